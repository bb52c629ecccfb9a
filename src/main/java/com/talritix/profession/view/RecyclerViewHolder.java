package com.talritix.profession.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Generic ViewHolder for {@link RecyclerViewAdapter RecyclerViewAdapters}
 */
public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Creates a new RecyclerViewHolder for the given item View
     *
     * @param parent The already inflated item View
     */
    public RecyclerViewHolder(View parent) {
        super(parent);
    }

    /**
     * Binds the given Object to this ViewHolder
     *
     * @param object the Object to be bound
     */
    public abstract void bind(T object, int position);

}
