/*
 * Maps the seek bar position to a uniform colour offset and applies it to the editor's photo view
 * as a colour filter, leaving the bitmap itself untouched.
 */
package unnamed;

import android.widget.SeekBar;

import dralelio.animalphotoframe.Activity.Edit_Activity;

/**
 * Makes the photo lighter or darker: the middle of the bar leaves it as it is, each end adds or
 * takes away up to 255 on every colour channel.
 */
public class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final Edit_Activity activity;

    public BrightnessChangeListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With max 100, progress 50 gives 0, 75 gives 127.5 and 0 gives -255.
        float shift = 255f * (2 * progress - seekBar.getMax()) / seekBar.getMax();
        ColorMatrixUtils.applyColorMatrix(new float[]{
                1, 0, 0, 0, shift,
                0, 1, 0, 0, shift,
                0, 0, 1, 0, shift,
                0, 0, 0, 1, 0}, activity.editedImage);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
