/*
 * Feeds a banner carousel with drawable resource ids. onCreateHolder inflates an image cell and
 * keeps its ImageView in an ImageHolder, and onBindView sets that view's image from the id at the
 * bound position. The position and size arguments are not used.
 */
package com.ralvaza.hpazo.auia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<Integer,ImageBannerAdapter.ImageHolder> {

    public ImageBannerAdapter(List<Integer> datas) {
        super(datas);
    }

    @Override
    public void onBindView(ImageHolder holder, Integer data, int position, int size) {
        holder.imageView.setImageResource(data);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_image,parent, false);
        return new ImageHolder(view);
    }

    /**
     * Stores the ImageView found once at creation, so each bind skips searching the view tree.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ImageHolder(@NonNull View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv_image);
        }
    }

}
