/*
 * An adapter over a list of drawable resource ids that shows each one as an ImageView; each item's
 * id is its position.
 */
package com.dalnetra.naturephotoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList items;

    public StickerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call; convertView is not reused.
        ImageView imageView = new ImageView(context);
        // Entries must be Integer resource ids, or this cast fails.
        imageView.setImageResource((Integer) items.get(position));
        return imageView;
    }
}
