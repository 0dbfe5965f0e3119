/*
 * Shows its picture in a FIT_CENTER ImageView, so the picture scales inside the sticker without
 * distortion as the sticker is resized.
 */
package dralelio.animalphotoframe.subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** A sticker that shows a picture: a drawable, or a bitmap such as rendered text. */
public class StickerImageView extends DemoStickerView {
    // No initializer: getMainView sets it while the superclass constructor runs.
    private ImageView image;

    public StickerImageView(Context context, StickerEventListener listener) {
        super(context, listener);
    }

    @Override
    protected View getMainView() {
        // Returns the same view if asked again, so the sticker keeps a single ImageView.
        if (image == null) {
            image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return image;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
