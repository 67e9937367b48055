/*
 * Draws each category tab's title and marks one position as chosen. setSelect moves the mark and
 * redraws every row, so the old and new tabs both update.
 */
package com.brivavia.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.brivavia.R;
import com.brivavia.bean.YxTabBean;

import java.util.List;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The child category tabs; the chosen one is drawn in blue and bold.
 */
public class TabsAdapter extends BaseRecyclerAdapter<YxTabBean.DataBean> {
    /**
     * Position of the chosen tab. It starts at 0, so the first tab is chosen until setSelect is
     * called.
     */
    private int selected;

    public TabsAdapter(List<YxTabBean.DataBean> list) {
        super(R.layout.item_tabs, list);
    }

    public void setSelect(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(BaseByViewHolder<YxTabBean.DataBean> holder, YxTabBean.DataBean bean, int position) {
        TextView tab = holder.getView(R.id.tv);
        tab.setText(bean.getTitle());
        // setSelected also lets any state-based background of the row follow the choice. The
        // colour and typeface below are set directly.
        tab.setSelected(position == selected);
        tab.setTextColor(position == selected ? 0xFF27A7FA : 0xFF657086);
        tab.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
