/*
 * Renders photo records as list rows showing name, data-type label and creation time, and loads
 * each row's picture from its file path with Glide. A hidden flag, first taken from the user's VIP
 * status and changeable through setHidden, hides the swipe-delete view on each row that is bound.
 */
package com.ralvaza.hpazo.auia.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvaza.hpazo.auia.R;
import com.ralvaza.hpazo.auia.util.UserManager;
import com.ralvaza.hpazo.auia.model.PhotoEntity;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<PhotoEntity, BaseViewHolder> {
    private boolean hidden = false;

    public PhotoAdapter(List<PhotoEntity> dataList) {
        super(R.layout.viewholder_photo_list, dataList);
        hidden = UserManager.getInstance().isVip();
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoEntity item) {
        helper.setGone(R.id.swipe_delete_view, hidden);

        helper.setText(R.id.tv_size, "规格:"+item.getName())
                .setText(R.id.tv_dataType_name, "功能："+ PhotoEntity.getDataTypeName(item.getDataType()))
                .setText(R.id.tv_time, "创建时间："+item.getTime());


        Glide.with(getContext())
                .load(item.getFilePath())
                .into((ImageView) helper.getView(R.id.iv_photo));
    }

    /**
     * Rows already on screen keep their old state; the new value applies when rows are bound
     * again.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
