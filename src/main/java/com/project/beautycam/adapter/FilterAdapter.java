/*
 * Binds each MagicFilterType of a fixed array to an item: its name, and the item's picture tinted
 * through getColorMatrix. Clicks go to the listener, if one is set, with the filter at the item's
 * position at click time.
 */
package com.project.beautycam.adapter;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.beautycam.R;
import com.project.beautycam.filter.filter.helper.MagicFilterType;

/**
 * The filter strip: each item shows the filter's name and a sample picture drawn through its
 * transform. A tap reports the filter.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private final Context context;
    private final MagicFilterType[] filters;
    /**
     * Null until set.
     */
    private onFilterChangeListener onFilterChangeListener;

    public FilterAdapter(Context context, MagicFilterType[] filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, int position) {
        MagicFilterType type = filters[position];
        // Keeps the first letter and lowercases the rest: SKINWHITEN shows as Skinwhiten, and
        // N1977 stays N1977.
        holder.name.setText(type.name().charAt(0) + type.name().substring(1).toLowerCase());
        // getColorMatrix returns a new matrix on each bind, so no two holders share one.
        holder.thumb.setColorFilter(new ColorMatrixColorFilter(type.getColorMatrix()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, so a moved item reports its
                // current filter; NO_POSITION, for an item being removed, is ignored.
                int position = holder.getAdapterPosition();
                if (onFilterChangeListener != null && position != RecyclerView.NO_POSITION) {
                    onFilterChangeListener.onFilterChanged(filters[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    /**
     * Passing null makes taps do nothing.
     */
    public void setOnFilterChangeListener(onFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        FilterHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.filter_thumb);
            name = itemView.findViewById(R.id.filter_name);
        }
    }

    public interface onFilterChangeListener {
        void onFilterChanged(MagicFilterType filterType);
    }
}
