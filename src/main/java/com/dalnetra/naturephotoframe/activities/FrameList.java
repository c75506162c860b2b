package com.dalnetra.naturephotoframe.activities;

import android.graphics.Bitmap;

import com.dalnetra.naturephotoframe.R;

// The frames, and the choice handed from MainActivity to ImageEditingActivity.
public class FrameList {

    public static final int[] frames = {R.mipmap.frame_1, R.mipmap.frame_2, R.mipmap.frame_3};
    public static int frameResId = frames[0];
    public static Bitmap pickedBitmap;
}
