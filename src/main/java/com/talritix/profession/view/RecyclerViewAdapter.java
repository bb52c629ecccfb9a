package com.talritix.profession.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic Adapter for {@link RecyclerView RecyclerViews}
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter {

    public List<T> items = new ArrayList<>();

    private int layoutId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * Creates a new Adapter for the given items
     *
     * @param items All objects to be displayed by this Adapter.
     */
    public RecyclerViewAdapter(List<T> items, int layoutId) {
        this.items.addAll(items);
        this.layoutId = layoutId;
    }

    /**
     * Replaces the items currently associated with this Adapter with the given new items.
     *
     * @param items The new items to be associated with this Adapter
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Called when a new ViewHolder should be created by this Adapter
     *
     * @param parent   The parent to which the new View will be added
     * @param viewType The type of the View to be created
     * @return a new ViewHolder
     */
    public RecyclerViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), viewType);
    }

    /**
     * Called by this Adapter to bind data to a {@link RecyclerViewHolder}
     *
     * @param holder   The holder to bind the data to
     * @param position the position the data is coming from
     */
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the Object at the given position
     *
     * @param position the position of the Item to be returned
     * @return the Item at the given position
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Creates a ViewHolder for the given parent and inflated item view
     *
     * @param parent         the parent ViewGroup
     * @param layoutResource the item view inflated from the layout resource
     * @param viewType       the viewType
     * @return the new ViewHolder
     */
    public abstract RecyclerViewHolder<T> inflateViewHolder(ViewGroup parent, View layoutResource, int viewType);

}
