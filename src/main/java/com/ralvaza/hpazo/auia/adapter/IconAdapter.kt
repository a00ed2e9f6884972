/*
 * Shows drawable icons, each captioned by the string resource that has the same entry name and
 * package as the drawable.
 */
package com.ralvaza.hpazo.auia.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvaza.hpazo.auia.R

class IconAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_icon) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.image, item)
        // getIdentifier returns 0 when no string has the drawable's entry name.
        holder.setText(R.id.titleView, context.resources.run { getIdentifier(getResourceEntryName(item), "string", getResourcePackageName(item)) })
    }
}
