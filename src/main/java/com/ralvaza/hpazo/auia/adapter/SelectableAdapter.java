/*
 * Adds one tracked selected position to a quick adapter; subclasses read selectedPosition in
 * convert to style the chosen row.
 */
package com.ralvaza.hpazo.auia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at 0 as an int field default unless a subclass sets it.
     */
    protected int selectedPosition;

    public SelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectableAdapter(int layoutResId, List<T> dataList) {
        super(layoutResId, dataList);
    }

    public T getSelectedItem(){
        // A position out of range, such as -1 or 3 on a three-item list, returns null instead of
        // throwing.
        if (selectedPosition>=0 && selectedPosition<getDefItemCount()) return getItem(selectedPosition);
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) return false;

        if (selectedPosition>getItemCount()-1) return false;

        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;

        // Both the old and the new rows are redrawn, so the old styling is cleared and the new one
        // drawn.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
        return true;
    }
}
