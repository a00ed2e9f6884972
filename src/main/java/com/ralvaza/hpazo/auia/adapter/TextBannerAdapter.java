/*
 * Feeds a banner carousel with strings. onCreateHolder inflates a text cell and keeps its TextView
 * in a TextHolder, and onBindView writes the string at each position into that view. The position
 * and size arguments are unused.
 */
package com.ralvaza.hpazo.auia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TextBannerAdapter extends BannerAdapter<String,TextBannerAdapter.TextHolder> {
    public TextBannerAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public void onBindView(TextHolder holder, String data, int position, int size) {
        holder.textView.setText(data);
    }

    @Override
    public TextHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_text,parent, false);
        return new TextHolder(view);
    }

    /**
     * Keeps the TextView found once at creation, so binding avoids repeated view searches.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public TextHolder(@NonNull View view) {
            super(view);
            this.textView = view.findViewById(R.id.tv_text);
        }
    }

}
