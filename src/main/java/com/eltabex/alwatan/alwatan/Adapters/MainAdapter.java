/*
 * Shows a list of Properties as rows of news_home_layout, each with a thumbnail image, a title and
 * a time text. RecyclerView inflates a row in onCreateViewHolder and fills it in onBindViewHolder
 * from the entry at that position, and Glide loads the entry's image path into the thumbnail. A
 * tap on a row goes to the listener set through SetOnItemClickListener, with the row's position.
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

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.PropertiesViewHolder> {



    private Context context = null;
    OnItemClickListener mItemClickListener;
    /**
     * Held by reference, so entries the caller adds show after the adapter is notified;
     * getItemCount reads the size each time.
     */
    private ArrayList<Properties> properties;

    public MainAdapter(Context context, ArrayList<Properties> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public PropertiesViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        View v = LayoutInflater.from(context).inflate(
                R.layout.news_home_layout, parent, false);
        return new PropertiesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PropertiesViewHolder holder, final int position) {
        // Glide is given the image path for this position each time the row is bound, so a
        // recycled row gets the new entry's image.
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


            // The click handler is set once per inflated row, and the listener field is checked
            // only when a click happens.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition is read at click time, so a recycled row reports the entry it shows
                // now.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
