/*
 * Builds the erase screen's two DrawingViews from the editor's photo, sized to fit the layout
 * while keeping the photo's aspect ratio. Both views share one placement so they line up pixel for
 * pixel. The overlay is added first, so it sits beneath the editable view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dralelio.animalphotoframe.Activity.Edit_Activity;
import dralelio.animalphotoframe.Activity.EraseActivity;
import dralelio.animalphotoframe.R;
import dralelio.animalphotoframe.subfile.DrawingView;

/**
 * Runs once main_rel has its size: shows the editor's photo in a drawing view fitted and centred
 * in main_rel, with the original faintly behind it for restore mode, and ties undo and redo to the
 * drawing view's history.
 */
public class EraseLayoutRunnable implements Runnable {
    private final EraseActivity activity;

    public EraseLayoutRunnable(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RelativeLayout layout = activity.mainLayout;
        Bitmap photo = Edit_Activity.sourceBitmap;
        // Picks the smaller ratio so the whole photo fits: a 2000x1000 photo in a 1080x1500 layout
        // gives 0.54 and 1080x540. Keeping the ratio matters because DrawingView maps touches with
        // a single width-based scale.
        float fit = Math.min((float) layout.getWidth() / photo.getWidth(), (float) layout.getHeight() / photo.getHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Math.round(photo.getWidth() * fit), Math.round(photo.getHeight() * fit));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        activity.overlayView = new DrawingView(activity, photo);
        activity.overlayView.setAlpha(0.3f);
        activity.overlayView.setVisibility(View.GONE);
        layout.addView(activity.overlayView, params);
        activity.drawingView = new DrawingView(activity, photo);
        // A copy of the params, so the two views don't share one LayoutParams object.
        layout.addView(activity.drawingView, new RelativeLayout.LayoutParams(params));

        final ImageView undo = activity.findViewById(R.id.iv_Undo);
        final ImageView redo = activity.findViewById(R.id.iv_Redo);
        // Both buttons start disabled because the new history is empty; addStep enables undo on
        // the first step.
        undo.setEnabled(false);
        redo.setEnabled(false);
        activity.drawingView.undoRedoListener = new DrawingView.UndoRedoListener() {
            @Override
            public void enableUndo(boolean enabled) {
                undo.setEnabled(enabled);
            }

            @Override
            public void enableRedo(boolean enabled) {
                redo.setEnabled(enabled);
            }
        };
    }
}
