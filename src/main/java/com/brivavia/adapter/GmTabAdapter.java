/*
 * Binds each tag string of a search result to the tv text view of an item_gm_tag row, one row per
 * tag.
 */
package com.brivavia.adapter;

import com.brivavia.R;

import java.util.List;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The tags of one search result.
 */
public class GmTabAdapter extends BaseRecyclerAdapter<String> {

    public GmTabAdapter(List<String> list) {
        super(R.layout.item_gm_tag, list);
    }

    @Override
    protected void bindView(BaseByViewHolder<String> holder, String tag, int position) {
        holder.setText(R.id.tv, tag);
    }
}
