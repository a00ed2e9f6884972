/*
 * Binds ID photo size entries into rows that show a title, electronic dimensions and print
 * dimensions, with load-more support from LoadMoreModule. The title is written once, then written
 * again depending on showTypeName. When showTypeName is true, the type name is added in
 * parentheses.
 */
package com.ralvaza.hpazo.auia.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.model.IdPhotoModel

class IdPhotoListAdapter : BaseQuickAdapter<IdPhotoModel, BaseViewHolder>(R.layout.item_id_photo_list), LoadMoreModule {
    private var showTypeName = false

    override fun convert(holder: BaseViewHolder, item: IdPhotoModel) {
        holder.setText(R.id.title, item.title)
        holder.setText(
            R.id.sizeElectronic,
            "" + item.electronicWidth + "" + item.electronicHeight + ""
        )
        holder.setText(
            R.id.sizePrint,
            "" + item.printingWidth + "" + item.printingHeight + "mm"
        )
        if (showTypeName) {
            holder.setText(R.id.title, item.title + "(" + item.typeName + ")")
        } else {
            holder.setText(R.id.title, item.title)
        }
    }

    /**
     * Rows already on screen keep their old title until rebound, because this setter does not
     * notify the adapter.
     */
    fun setShowTypeName(showTypeName: Boolean) {
        this.showTypeName = showTypeName
    }
}
