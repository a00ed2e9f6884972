/*
 * Shows image resource ids as selectable cells, giving the cell at selectedPosition the
 * material_blue_50 background and every other cell packgound_bg. Selection tracking and redraws
 * come from SelectableAdapter.
 */
package com.ralvaza.hpazo.auia.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvaza.hpazo.auia.R;

import java.util.List;

@SuppressLint("SetTextI18n")
public class ImageSelectAdapter extends SelectableAdapter<Integer, BaseViewHolder> {

    public ImageSelectAdapter(List<Integer> dataList) {
        super(R.layout.item_image_select, dataList);
        // The first item starts as the selected one.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The position is looked up from the item value, not taken from the holder.
        int position = getItemPosition(item);
        if (selectedPosition == position){
            helper.setBackgroundResource(R.id.list_item, R.color.material_blue_50);
        }else{
            helper.setBackgroundResource(R.id.list_item, R.color.packgound_bg);
        }
        helper.setImageResource(R.id.icon_image,item);

    }

    public void setSearchText(String key){

    }
}
