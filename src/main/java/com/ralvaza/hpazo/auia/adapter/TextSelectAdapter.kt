/*
 * Shows the strings from ColorListProvider.getTextList as a single-choice list with the first
 * entry selected at start.
 */
package com.ralvaza.hpazo.auia.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.h.ColorListProvider

class TextSelectAdapter : SelectableAdapter<String, BaseViewHolder>(
    R.layout.item_id_photo_text,
    ColorListProvider.getTextList()
) {
    init {
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val textView = holder.getView<TextView>(R.id.textTitle)
        textView.text = item
        // The selection shows through the TextView's selected state, so the layout's
        // state-dependent styling marks the chosen entry.
        textView.isSelected = selectedPosition == getItemPosition(item)
    }
}
