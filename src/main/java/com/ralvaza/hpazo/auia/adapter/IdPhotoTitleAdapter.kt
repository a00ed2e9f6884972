/*
 * Binds ID photo entries to rows that show only the title.
 */
package com.ralvaza.hpazo.auia.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.model.IdPhotoModel

class IdPhotoTitleAdapter : BaseQuickAdapter<IdPhotoModel, BaseViewHolder>(R.layout.item_id_photo_title) {
    override fun convert(holder: BaseViewHolder, item: IdPhotoModel) {
        holder.setText(R.id.titleView, item.title)
    }
}
