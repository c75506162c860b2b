/*
 * Takes the selected sticker and the selected text sticker out of edit mode, each only when it is
 * set. The references themselves are left in place.
 */
package com.dalnetra.naturephotoframe.activities;

import com.dalnetra.naturephotoframe.EditController;

public class ImageEditController implements EditController {

    private final ImageEditingActivity activity;

    public ImageEditController(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearSelection() {
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setInEdit(false);
        }
        if (activity.selectedText != null) {
            activity.selectedText.setInEdit(false);
        }
    }
}
