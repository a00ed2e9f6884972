/*
 * Binds color swatches for a single-choice list, with the first swatch selected at start. A swatch
 * holding several colors shows its drawable resource and no border. A single-color swatch is
 * filled with that color and shows a border only when it is white.
 */
package com.ralvaza.hpazo.auia.adapter

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.model.ColorModel

class ColorAdapter : SelectableAdapter<ColorModel, BaseViewHolder>(R.layout.item_color) {
    init {
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: ColorModel) {
        val position = getItemPosition(item)
        // The checkmark shows only on the row at selectedPosition.
        holder.setVisible(R.id.checkImageView, position == selectedPosition)

        if (item.colorAry.size > 1) {
            holder.setBackgroundResource(R.id.relativeLayout, item.resId)
            holder.setGone(R.id.border, true)
        } else {
            // An empty colorAry also reaches this branch, and indexing [0] then throws.
            holder.setBackgroundColor(R.id.relativeLayout, item.colorAry[0])
            // Only a white swatch keeps its border visible
            holder.setGone(R.id.border, item.colorAry[0] != Color.WHITE)
        }
    }

}
