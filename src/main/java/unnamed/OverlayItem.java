/*
 * Pairs two drawable resource ids: the list shows thumbRes, and a tap shows bgRes.
 */
package unnamed;

/** One overlay frame: the thumbnail shown in the list and the frame drawn over the photo. */
public class OverlayItem {
    public final int thumbRes;
    public final int bgRes;

    public OverlayItem(int thumbRes, int bgRes) {
        this.thumbRes = thumbRes;
        this.bgRes = bgRes;
    }
}
