/*
 * Builds a draggable, resizable sticker as a FrameLayout of four layers: the subclass's main view,
 * a border over it, and two corner controls on top. The constructor sizes everything from the
 * screen density and calls getMainView before any subclass field is set. Drags on the body are
 * handled in onTouchEvent, and resizes by the resize control's own touch listener. Both gestures
 * share the down-position fields and reset them on their own ACTION_DOWN. Deletion and
 * bring-to-front go through a StickerEventListener, whose defaults act directly on the view tree.
 */
package dralelio.animalphotoframe.subfile;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dralelio.animalphotoframe.R;

/**
 * A sticker on the photo: its main view inside a border, with a delete control at the top left and
 * a resize control at the bottom right. It starts in the middle of its frame with its controls
 * shown. Dragging the sticker moves it; a tap reaches its click listener.
 */
public abstract class DemoStickerView extends FrameLayout {
    /** Told what happens to a sticker; each method has the sticker's own default handling. */
    public interface StickerEventListener {
        /** Its delete control was tapped: takes the sticker off the frame. */
        default void onStickerDeleted(DemoStickerView sticker) {
            ViewGroup parent = (ViewGroup) sticker.getParent();
            if (parent != null) {
                parent.removeView(sticker);
            }
        }

        /** A finger went down on the sticker: puts it above the other stickers. */
        default void onStickerTouched(DemoStickerView sticker) {
            sticker.bringToFront();
        }
    }

    private final StickerEventListener listener;
    private final View border;
    private final ImageView deleteControl;
    private final ImageView resizeControl;
    private final int minSize;
    private final int touchSlop;
    /**
     * Raw screen position where the current drag or resize began; shared by both gestures.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Raw position of the last applied move, so each move adds only its own step.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Set once the finger has gone past touchSlop from the down point, and kept until the next
     * ACTION_DOWN.
     */
    private boolean dragging;
    private int resizeStartSize;

    protected DemoStickerView(Context context, StickerEventListener listener) {
        super(context);
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        // Corner controls are 28dp. At density 2 that is 56px, so minSize is 112px and the
        // starting sticker is 280px square.
        int control = (int) (28 * density);
        minSize = 2 * control;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new LayoutParams((int) (140 * density), (int) (140 * density), Gravity.CENTER));

        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half-control margins put the border's corners at the controls' centres, so each control
        // sits half over the border.
        inner.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(getMainView(), inner);
        border = new View(context);
        border.setBackgroundResource(R.drawable.sticker_border);
        // The border and controls are added after the main view, so they draw above it and the
        // controls get touches first.
        addView(border, new LayoutParams(inner));

        deleteControl = new ImageView(context);
        deleteControl.setImageResource(R.drawable.sticker_delete);
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DemoStickerView.this.listener.onStickerDeleted(DemoStickerView.this);
            }
        });
        addView(deleteControl, new LayoutParams(control, control, Gravity.TOP | Gravity.START));

        resizeControl = new ImageView(context);
        resizeControl.setImageResource(R.drawable.sticker_resize);
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the whole resize gesture on the control, so the sticker
                // body never treats it as a drag.
                resize(event);
                return true;
            }
        });
        addView(resizeControl, new LayoutParams(control, control, Gravity.BOTTOM | Gravity.END));
    }

    /** The view that shows the sticker itself; called once, from the constructor. */
    protected abstract View getMainView();

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the layout unchanged, so hiding the controls doesn't
        // move the main view.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteControl.setVisibility(visibility);
        resizeControl.setVisibility(visibility);
    }

    /** A drag past the touch slop moves the sticker; a touch that stays put is a click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because translation moves the view's own coordinate
                // frame during a drag.
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                listener.onStickerTouched(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Adds only the step since the last move: last raw x 300 and now 312 moves the
                    // sticker 12px right.
                    setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * The sticker stays centred where it is, so a growth of d moves the resize control by d / 2
     * along each axis; the size follows dx + dy for the control to stay under the finger.
     */
    private void resize(MotionEvent event) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            // The start size is taken from the width alone; the sticker is kept square by setting
            // the height to the same value below.
            resizeStartSize = params.width;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Starting at 280px, a finger 20px right and 10px down gives 310px. Dragging far
            // enough up or left stops at minSize.
            int size = Math.max(minSize, (int) (resizeStartSize + event.getRawX() - downRawX + event.getRawY() - downRawY));
            params.width = size;
            params.height = size;
            setLayoutParams(params);
        }
    }
}
