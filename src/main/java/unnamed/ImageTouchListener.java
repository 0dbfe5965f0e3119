/*
 * Turns a one-finger drag into translation and a two-finger spread into uniform scale on whatever
 * view it is set on. Drags are measured in raw screen coordinates, because the view's own
 * coordinates shift as the view moves, and the last raw point is kept between events. A pinch
 * remembers the finger distance and view scale at the second finger's down and scales relative to
 * them on each move.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and zooms it with two, through its translation and
 * scale, so that the views it holds move and zoom with it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * Raw screen point of the previous event, the reference for the next drag step.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Screen distance and view scale when the second finger went down; a zero distance skips
     * scaling.
     */
    private float startDistance;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = screenDistance(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startDistance > 0) {
                        // Example: fingers 40 px apart at scale 1 spreading to 80 px apart give 1
                        // * 80 / 40 = 2.
                        float scale = startScale * screenDistance(view, event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                }
                // Updated after pinch moves too, so a later one-finger move does not jump.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on dragging from where it is.
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                // The raw point is the first pointer's; the kept pointer's view-space offset from
                // it, times the scale, gives its screen position.
                lastRawX = event.getRawX() + (event.getX(kept) - event.getX()) * view.getScaleX();
                lastRawY = event.getRawY() + (event.getY(kept) - event.getY()) * view.getScaleY();
                break;
        }
        // Always consumes the event, so the later moves and ups of the gesture keep arriving here.
        return true;
    }

    /** The distance between the first two fingers on the screen; event points are in the view's unscaled space. */
    private static float screenDistance(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }
}
