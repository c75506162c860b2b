package com.dalnetra.naturephotoframe.view;

import android.content.Context;

/**
 * A sticker that holds the text image made by AddTextActivity.
 */
public class TextStickerView extends StickerView {

    public TextStickerView(Context context) {
        super(context);
    }
}
