/*
 * Stand-in for the TabBar library's TabBarView, which no registry serves: a row of tabs, each an
 * icon over its name; a tap selects the tab and tells the listener, unless the listener answers
 * true, which keeps the current tab.
 */
package com.kongzue.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TabBarView extends LinearLayout {
    private List<Tab> tabs;
    private int selected;
    private OnTabChangeListener listener;

    public interface OnTabChangeListener {
        boolean onTabChanged(View view, int index);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabBarView setTab(List<Tab> tabs) {
        this.tabs = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.addView(new ImageView(getContext()), new LayoutParams((int) (24 * getResources().getDisplayMetrics().density),
                    (int) (24 * getResources().getDisplayMetrics().density)));
            TextView name = new TextView(getContext());
            name.setText(tabs.get(i).name);
            name.setTextSize(11);
            name.setGravity(Gravity.CENTER);
            item.addView(name);
            int index = i;
            item.setOnClickListener(v -> {
                if (listener != null && listener.onTabChanged(v, index)) return;
                select(index);
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(selected);
        return this;
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            item.setSelected(i == index);
            ((ImageView) item.getChildAt(0)).setImageDrawable(i == index ? tabs.get(i).focusIcon : tabs.get(i).icon);
            ((TextView) item.getChildAt(1)).setTextColor(i == index ? 0xFF27A7FA : 0xFF8A94A6);
        }
    }

    public TabBarView setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
        return this;
    }
}
