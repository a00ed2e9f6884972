/*
 * Binds size choices for a single-choice list that starts with nothing selected. The row at
 * selectedPosition gets the checked background and every other row the normal one.
 */
package com.ralvaza.hpazo.auia.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.model.IdPhotoModel

class IdPhotoSizeAdapter :
    SelectableAdapter<IdPhotoModel, BaseViewHolder>(R.layout.item_id_photo_size) {
    init {
        // With -1 no position matches, so every row starts with the normal background.
        selectedPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: IdPhotoModel) {
        val position = getItemPosition(item)
        if (position == selectedPosition) {
            holder.setBackgroundResource(
                R.id.linearLayout,
                R.mipmap.bg_dialog_size_checked
            )
        } else {
            holder.setBackgroundResource(
                R.id.linearLayout,
                R.mipmap.bg_dialog_size_normal
            )
        }
        holder.setText(R.id.sizeTitle, item.title)
        holder.setText(
            R.id.size,
            "" + item.electronicWidth + "" + item.electronicHeight + ""
        )
    }
}
