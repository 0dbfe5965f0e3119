/*
 * Holds two static fields that carry a bitmap and a file path between activities, plus three fixed
 * colour-matrix filters for an ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shared state between the screens (the chosen photo and the last saved file) and the effects that
 * Edit_Activity names by number instead of writing their matrix inline.
 */
public class EffectUtils {
    /** The photo chosen in MainActivity; Edit_Activity copies it in onCreate. */
    public static Bitmap sourceBitmap;
    /** The file that Edit_Activity's Save wrote last; Share_Activity shows and shares it. */
    public static String savedImagePath;

    /** Sepia: a warm brown monochrome. */
    public static void applyEffect2(ImageView view) {
        // The red row's weights sum to 1.351, so bright pixels clip at 255 and the result is
        // lighter than a plain grey.
        ColorMatrixUtils.applyColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}, view);
    }

    /** Negative: each colour channel is inverted. */
    public static void applyEffect4(ImageView view) {
        // A channel value of 30 becomes -30 + 255 = 225; alpha is kept.
        ColorMatrixUtils.applyColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}, view);
    }

    /** Channel swap: red and blue trade places, so warm colours turn cool and back. */
    public static void applyEffect5(ImageView view) {
        ColorMatrixUtils.applyColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}, view);
    }
}
