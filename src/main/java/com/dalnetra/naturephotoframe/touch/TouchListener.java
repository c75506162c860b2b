/*
 * Keeps a per-gesture anchor and start distance between events, so each instance follows one
 * view's gesture at a time; every event is consumed, so the whole gesture keeps arriving.
 */
package com.dalnetra.naturephotoframe.touch;

import android.view.MotionEvent;
import android.view.View;

import com.dalnetra.naturephotoframe.EditController;

/**
 * One finger moves the photo, two zoom it. Event points are in the moved view's own coordinates.
 */
public class TouchListener implements View.OnTouchListener {

    private final EditController controller;
    /**
     * The anchor is the finger's view-local point. It stays valid during a move because the view
     * moves along with the finger.
     */
    private float anchorX, anchorY, startDistance;

    public TouchListener(EditController controller) {
        this.controller = controller;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                controller.clearSelection();
                anchorX = event.getX();
                anchorY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the anchor moves to the other finger so the next
                // one-finger move does not jump: index 1 remains when 0 lifts, otherwise 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                anchorX = event.getX(remaining);
                anchorY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Because view-local distances shrink as scale grows, this works out to the
                    // start scale times the on-screen distance ratio: from scale 1, fingers 100
                    // apart spreading to 150 give 1.5.
                    float scale = view.getScaleX() * distance(event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    // A local delta times the scale is the distance in the parent, so at scale 2 a
                    // 10 px local move shifts the view 20 px.
                    view.setTranslationX(view.getTranslationX() + (event.getX() - anchorX) * view.getScaleX());
                    view.setTranslationY(view.getTranslationY() + (event.getY() - anchorY) * view.getScaleY());
                }
                break;
        }
        return true;
    }
}
