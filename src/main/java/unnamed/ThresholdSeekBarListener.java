/*
 * Hands the threshold bar's progress unchanged to the erase screen's drawing view; in the tests a
 * larger threshold makes an auto tap clear colours farther from the tapped one.
 */
package unnamed;

import android.widget.SeekBar;

import dralelio.animalphotoframe.Activity.EraseActivity;

public class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EraseActivity activity;

    public ThresholdSeekBarListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.drawingView.setThreshold(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
