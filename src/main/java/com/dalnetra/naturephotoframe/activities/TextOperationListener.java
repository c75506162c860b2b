/*
 * Handles one text sticker's callbacks. Delete removes it from the canvas and from the shared
 * stickerViews list, which holds text stickers too; edit selects it through selectTextView.
 */
package com.dalnetra.naturephotoframe.activities;

import com.dalnetra.naturephotoframe.view.StickerView;
import com.dalnetra.naturephotoframe.view.TextStickerView;

public class TextOperationListener implements StickerView.OperationListener {

    private final ImageEditingActivity activity;
    private final TextStickerView textView;

    public TextOperationListener(ImageEditingActivity activity, TextStickerView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onDeleteClick() {
        activity.canvasLayout.removeView(textView);
        activity.stickerViews.remove(textView);
    }

    @Override
    public void onEdit() {
        activity.selectTextView(textView);
    }
}
