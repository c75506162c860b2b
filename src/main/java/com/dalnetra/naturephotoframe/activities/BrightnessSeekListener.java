/*
 * Forwards each change of the brightness slider to the editor's applyBrightness for the photo
 * view; touch start and stop are ignored.
 */
package com.dalnetra.naturephotoframe.activities;

import android.widget.SeekBar;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final ImageEditingActivity activity;

    public BrightnessSeekListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for programmatic changes too, because fromUser is not checked.
        activity.applyBrightness(activity.photoView, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
