/*
 * Binds a list of image resource ids to bottom-tab cells, using each id as the cell's icon and
 * showing a count badge only on the cell whose id equals R.mipmap.ic_tab_barber_normal.
 * setBadgeCount stores the count and redraws just that cell, and its convert call then reads the
 * stored count.
 */
package com.ralvaza.hpazo.auia.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvaza.hpazo.auia.R;

import java.util.List;

public class BadgeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * A count of zero or less hides the badge.
     */
    private int badgeCount = 0;

    public BadgeAdapter(List<Integer> dataList) {
        super(R.layout.viewholder_bottom_tab, dataList);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.icon_image,item);
        TextView textView = helper.getView(R.id.bagde);

        if (item==R.mipmap.ic_tab_barber_normal){
            if (badgeCount>0){
                textView.setVisibility(View.VISIBLE);
                // The shown text is capped, so a count of 150 shows "99+" and a count of 7 shows
                // "7".
                textView.setText(badgeCount>99 ? "99+" : ""+badgeCount);
            }else {
                textView.setVisibility(View.GONE);
            }
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int count){
        // Returning early on an unchanged count avoids redrawing the cell.
        if (badgeCount== count) return ;

        badgeCount = count;
        notifyItemChanged(getItemPosition(R.mipmap.ic_tab_barber_normal));
    }
}
