/*
 * Records the tapped effect position on the editor and shows a filtered copy of currentBitmap in
 * photoView, leaving currentBitmap as it was.
 */
package com.dalnetra.naturephotoframe.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;

import com.dalnetra.naturephotoframe.adapter.EffectAdapter;

// Bakes the effect into a copy of currentBitmap, so effects don't stack.
public class EffectItemClickListener implements AdapterView.OnItemClickListener {

    private final ImageEditingActivity activity;

    public EffectItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        Bitmap source = activity.currentBitmap;
        // A fresh ARGB_8888 bitmap of the same size; position 0 gives back the plain photo because
        // its filter is the identity.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(EffectAdapter.filter(position));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        activity.photoView.setImageBitmap(bitmap);
    }
}
