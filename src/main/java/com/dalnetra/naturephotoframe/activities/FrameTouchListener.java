package com.dalnetra.naturephotoframe.activities;

import android.view.MotionEvent;
import android.view.View;

// A touch on the frame also closes the bottom panel, then goes on to the photo below.
public class FrameTouchListener implements View.OnTouchListener {

    private final ImageEditingActivity activity;

    public FrameTouchListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.touchController.clearSelection();
        activity.bottomLayout.setVisibility(View.GONE);
        return false;
    }
}
