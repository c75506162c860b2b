/*
 * Lists feed items as padded text rows showing each item's name; a tap opens the item's link with
 * an ACTION_VIEW intent.
 */
package com.dalnetra.naturephotoframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

// Items are the feed's objects: {"name": ..., "link": ...}
public class RelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList items;

    public RelatedAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setPadding(24, 24, 24, 24);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every entry must be a JSONObject; any other type fails this cast.
        final JSONObject item = (JSONObject) items.get(position);
        ((TextView) holder.itemView).setText(item.optString("name"));
        // The listener is set on every bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing link gives an empty string to Uri.parse.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.optString("link"))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
