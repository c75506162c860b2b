/*
 * A Gallery, the platform's horizontally scrolling list, with only the constructor that layout
 * inflation needs.
 */
package com.dalnetra.naturephotoframe.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
