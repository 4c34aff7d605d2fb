/*
 * Shows a list of Properties as rows of news_layout, each with a thumbnail, a title and a time
 * text. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the entry at that
 * position, loading the image path through Glide. A tap goes to the listener set through
 * SetOnItemClickListener, with the row's position. The fragment that shares the list appends pages
 * to it and then calls notifyDataSetChanged.
 */
package com.eltabex.alwatan.alwatan.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltabex.alwatan.alwatan.R;
import com.eltabex.alwatan.alwatan.models.Properties;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.PropertiesViewHolder> {



    private Context context = null;
    OnItemClickListener mItemClickListener;
    /**
     * The same list object the caller holds, so appended pages show after a notify.
     */
    private ArrayList<Properties> properties;

    public NewsAdapter(Context context, ArrayList<Properties> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public PropertiesViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        View v = LayoutInflater.from(context).inflate(
                R.layout.news_layout, parent, false);
        return new PropertiesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PropertiesViewHolder holder, final int position) {
        // Loads the entry's image path into the thumbnail each time the row is bound, so a
        // recycled row shows the new entry's image.
        Glide.with(context).load(properties.get(position).getImages_path()).into(holder.thumb);
        // Prefixes one space, so "Headline" shows as " Headline".
        if(holder.title!=null)
            holder.title.setText(" "+ properties.get(position).getTitle());
        holder.date.setText(properties.get(position).getdate());
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }


    public void SetOnItemClickListener(
            final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class PropertiesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView date;
        ImageView thumb;
        ImageView badge;
        TextView title;
        PropertiesViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.Time);

            thumb=itemView.findViewById(R.id.thumb);


            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition is read at click time, so a recycled row reports its current entry;
                // the fragment uses it to pick the entry's url.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
