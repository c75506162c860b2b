/*
 * Reuses StickerAdapter's image cells and tints each with the colour filter for its position. The
 * same static filter is the one EffectItemClickListener applies to the photo, so each thumbnail
 * matches its result.
 */
package com.dalnetra.naturephotoframe.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class EffectAdapter extends StickerAdapter {

    // saturation, hue turn in degrees, red, green and blue scale (a negative scale inverts the channel)
    private static final float[][] EFFECTS = {
            {1, 0, 1, 1, 1}, {0, 0, 1, 1, 1}, {0, 0, 1.07f, 0.74f, 0.43f}, {1, 0, -1, -1, -1},
            {1, 60, 1, 1, 1}, {1, 120, 1, 1, 1}, {1, 180, 1, 1, 1}, {1, 240, 1, 1, 1},
            {1, 300, 1, 1, 1}, {2, 0, 1, 1, 1}, {0.5f, 0, 1, 1, 1}, {3, 0, 1, 1, 1},
            {1, 0, 1.3f, 1, 1}, {1, 0, 1, 1, 1.3f}, {1, 0, 1, 1.3f, 1}, {0, 0, 0.6f, 0.8f, 1.2f},
            {0, 0, -1, -1, -1}, {1.5f, 0, 1.2f, 1.1f, 0.9f}
    };

    public EffectAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    /**
     * Builds saturation, then a rotation about the red axis, then per-channel scaling; each
     * postConcat takes effect after the earlier steps. Valid positions are 0 to 17, and any other
     * throws.
     */
    public static ColorMatrixColorFilter filter(int position) {
        float[] effect = EFFECTS[position];
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(effect[0]);
        ColorMatrix hue = new ColorMatrix();
        hue.setRotate(0, effect[1]);
        matrix.postConcat(hue);
        float[] scale = new float[20];
        for (int channel = 0; channel < 3; channel++) {
            // Cells 0, 6 and 12 are the red, green and blue diagonal of the 4x5 matrix, and cells
            // 4, 9 and 14 are their offsets.
            scale[channel * 6] = effect[2 + channel];
            // A negative scale gets offset 255 so the channel inverts: with scale -1, a red of 200
            // becomes -200 + 255 = 55.
            scale[channel * 5 + 4] = effect[2 + channel] < 0 ? 255 : 0;
        }
        // Cell 18 keeps alpha unchanged.
        scale[18] = 1;
        matrix.postConcat(new ColorMatrix(scale));
        return new ColorMatrixColorFilter(matrix);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) super.getView(position, convertView, parent);
        imageView.setColorFilter(filter(position));
        return imageView;
    }
}
