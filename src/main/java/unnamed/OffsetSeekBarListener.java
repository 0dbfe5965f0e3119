/*
 * Feeds the offset bar's progress to the erase screen's drawing view, recentred so that the bar's
 * middle gives zero; the tracking callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import dralelio.animalphotoframe.Activity.EraseActivity;

/** Both offset bars run from 0 to 600: the middle, 300, is no offset. */
public class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EraseActivity activity;

    public OffsetSeekBarListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 380 gives offset 80, and progress 220 gives -80.
        activity.drawingView.setOffset(progress - 300);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
