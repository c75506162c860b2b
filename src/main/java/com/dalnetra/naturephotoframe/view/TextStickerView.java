/*
 * Adds nothing to StickerView; the type alone marks text stickers.
 */
package com.dalnetra.naturephotoframe.view;

import android.content.Context;

public class TextStickerView extends StickerView {

    public TextStickerView(Context context) {
        super(context);
    }
}
