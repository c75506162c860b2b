package com.dalnetra.naturephotoframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap over the picture, centred at first. In edit mode it shows a border and a delete corner.
 * One finger drags it, two fingers scale it. A touch that starts off the bitmap is not taken.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit();
    }

    private static final float CORNER = 24;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private float lastX, lastY, lastDistance;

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

    private RectF bounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF rect = bounds();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(rect.left, rect.top, CORNER, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        RectF rect = bounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && Math.hypot(x - rect.left, y - rect.top) <= CORNER) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (!rect.contains(x, y)) {
                    return false;
                }
                operationListener.onEdit();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(remaining);
                y = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float scale = distance(event) / lastDistance;
                    matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
                    lastDistance = distance(event);
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
