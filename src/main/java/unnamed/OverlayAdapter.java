/*
 * Adapts a list of overlay items to a list view, showing each as a square cell made by the sticker
 * adapter's shared thumbnail builder. The list is kept, not copied, so changes to it show once the
 * adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows each overlay's thumbnail. */
public class OverlayAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<OverlayItem> items;

    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = StickerAdapter.thumbnail(context, convertView);
        view.setImageResource(items.get(position).thumbRes);
        return view;
    }
}
