/*
 * Makes the share screen's text field focusable in touch mode when it is touched. Returning false
 * lets the field still handle that same touch.
 */
package com.dalnetra.naturephotoframe.activities;

import android.view.MotionEvent;
import android.view.View;

public class ShareTextTouchListener implements View.OnTouchListener {

    private final ImageSaveFinalActivity activity;

    public ShareTextTouchListener(ImageSaveFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.shareText.setFocusableInTouchMode(true);
        return false;
    }
}
