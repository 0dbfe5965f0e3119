/*
 * Wraps colour matrices as view colour filters, and adds overlay entries built from two resource
 * ids to a list.
 */
package unnamed;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ColorMatrixUtils {
    /** Sets a 4x5 row-major colour matrix as the view's colour filter. */
    public static void applyColorMatrix(float[] matrix, ImageView view) {
        // Replaces any filter set earlier, so effects and brightness don't stack.
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void addOverlay(int thumbRes, int bgRes, ArrayList<OverlayItem> items) {
        items.add(new OverlayItem(thumbRes, bgRes));
    }
}
