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

/**
 * Related items ({"name": ..., "link": ...}); a tap opens the item's link.
 */
public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.Holder> {

    private final Context context;
    private final ArrayList items;

    public RelatedAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setPadding(24, 24, 24, 24);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final JSONObject item = (JSONObject) items.get(position);
        ((TextView) holder.itemView).setText(item.optString("name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.optString("link"))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
