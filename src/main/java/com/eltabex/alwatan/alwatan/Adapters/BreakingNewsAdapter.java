/*
 * Shows a list of Properties as rows of breaking_news_layout, each with a title and a time text.
 * RecyclerView calls onCreateViewHolder to inflate a row and then onBindViewHolder to fill it from
 * the list entry at that position. A tap on a row goes to the listener set through
 * SetOnItemClickListener, together with the row's position.
 */
package com.eltabex.alwatan.alwatan.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltabex.alwatan.alwatan.R;
import com.eltabex.alwatan.alwatan.models.Properties;

import java.util.ArrayList;

public class BreakingNewsAdapter extends RecyclerView.Adapter<BreakingNewsAdapter.PropertiesViewHolder> {



    private Context context = null;
    OnItemClickListener mItemClickListener;
    /**
     * Held by reference: the caller's later adds and clears show up once the adapter is notified.
     */
    private ArrayList<Properties> properties;

    public BreakingNewsAdapter(Context context, ArrayList<Properties> properties) {
        this.context = context;
        this.properties = properties;
    }

    @Override
    public PropertiesViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        View v = LayoutInflater.from(context).inflate(
                R.layout.breaking_news_layout, parent, false);
        return new PropertiesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PropertiesViewHolder holder, int position) {

        // The title gets one leading space, so "Headline" shows as " Headline". A row whose layout
        // has no title view shows only the time.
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
        TextView title;
        PropertiesViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.Time);

            // Each row is its own click handler. The listener field is read at click time, so a
            // listener set after rows exist still gets clicks.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
