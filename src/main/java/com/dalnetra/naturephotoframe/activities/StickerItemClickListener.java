package com.dalnetra.naturephotoframe.activities;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dalnetra.naturephotoframe.view.StickerView;

/**
 * Adds the tapped sticker onto the picture, selected.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {

    private final ImageEditingActivity activity;

    public StickerItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final StickerView stickerView = new StickerView(activity);
        stickerView.setBitmap(BitmapFactory.decodeResource(activity.getResources(), (Integer) activity.stickerItems.get(position)));
        activity.canvasLayout.addView(stickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        activity.stickerViews.add(stickerView);
        activity.selectStickerView(stickerView);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                activity.canvasLayout.removeView(stickerView);
                activity.stickerViews.remove(stickerView);
            }

            @Override
            public void onEdit() {
                activity.selectStickerView(stickerView);
            }
        });
    }
}
