/*
 * Adds a new StickerView for the tapped sticker to the editor's canvas and to its stickerViews
 * list, then selects it. Delete removes it from both, and edit selects it again.
 */
package com.dalnetra.naturephotoframe.activities;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.dalnetra.naturephotoframe.view.StickerView;

public class StickerItemClickListener implements AdapterView.OnItemClickListener {

    private final ImageEditingActivity activity;

    public StickerItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final StickerView stickerView = new StickerView(activity);
        // List entries are drawable resource ids, decoded afresh for each sticker added.
        stickerView.setBitmap(BitmapFactory.decodeResource(activity.getResources(), (Integer) activity.stickerItems.get(position)));
        activity.canvasLayout.addView(stickerView);
        activity.stickerViews.add(stickerView);
        activity.selectStickerView(stickerView);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                activity.canvasLayout.removeView(stickerView);
                // The layout and the list change together, so they stay in step.
                activity.stickerViews.remove(stickerView);
            }

            @Override
            public void onEdit() {
                activity.selectStickerView(stickerView);
            }
        });
    }
}
