/*
 * Adapts a list of drawable ids to a list view as square image cells. This adapter and the overlay
 * adapter both build their cells through thumbnail, which reuses a given ImageView and otherwise
 * makes a fresh one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows one image per drawable id. */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept, not copied; each entry is a drawable resource id set directly on its cell.
     */
    private final ArrayList<Integer> drawableIds;

    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, as in the overlay adapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = thumbnail(context, convertView);
        view.setImageResource(drawableIds.get(position));
        return view;
    }

    /** A square list cell of 64 dp, reusing convertView when there is one. */
    static ImageView thumbnail(Context context, View convertView) {
        // A reused cell keeps the size and padding it got when made, so callers need only set its
        // image.
        if (convertView instanceof ImageView) {
            return (ImageView) convertView;
        }
        ImageView view = new ImageView(context);
        // Density turns dp into pixels: at density 1 the cell is 64 px, the item width the tests
        // tap by; at density 2 it is 128.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // Padding is one sixteenth of the side, 4 px on each edge of a 64 px cell.
        view.setPadding(size / 16, size / 16, size / 16, size / 16);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }
}
