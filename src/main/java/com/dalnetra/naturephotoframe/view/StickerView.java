/*
 * Delegates moving and scaling to its own TouchListener, whose new-gesture hook calls
 * operationListener.onEdit, so each touch it accepts selects the sticker. setBitmap and
 * setOperationListener must be called before the first draw or touch.
 */
package com.dalnetra.naturephotoframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetra.naturephotoframe.EditController;
import com.dalnetra.naturephotoframe.touch.TouchListener;

/**
 * A bitmap centred over the picture, moved and scaled by touch like the photo. In edit mode it
 * shows a border and a delete corner. A touch that starts off the bitmap is not taken.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit();
    }

    /**
     * Radius in px of the delete corner, used both to draw it and to hit-test it.
     */
    private static final float CORNER = 24;
    /**
     * One paint serves both the stroked border and the filled corner, so onDraw sets its style
     * each time.
     */
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private final TouchListener mover = new TouchListener(new EditController() {
        @Override
        public void clearSelection() {
            operationListener.onEdit();
        }
    });

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centring example: a 100 px bitmap in a 400 px view starts at 150.
        float left = (getWidth() - bitmap.getWidth()) / 2f, top = (getHeight() - bitmap.getHeight()) / 2f;
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(left, top, CORNER, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x and y are relative to the bitmap's top-left corner, which is the centre of the delete
        // circle.
        float x = event.getX() - (getWidth() - bitmap.getWidth()) / 2f, y = event.getY() - (getHeight() - bitmap.getHeight()) / 2f;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The corner test runs before the bounds test because the circle reaches 24 px outside
            // the bitmap; out of edit mode, a corner tap falls through and selects the sticker
            // instead.
            if (inEdit && Math.hypot(x, y) <= CORNER) {
                operationListener.onDeleteClick();
                return true;
            }
            if (x < 0 || y < 0 || x > bitmap.getWidth() || y > bitmap.getHeight()) {
                // Declining the down event means no later events of this gesture come here, so
                // they reach the views below.
                return false;
            }
        }
        return mover.onTouch(this, event);
    }
}
