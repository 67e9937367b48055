/*
 * Stand-in for the TitleBar library, which no registry serves: a back arrow on the left, the title
 * in the middle and a right title, whose taps go to an OnTitleBarListener.
 */
package com.hjq.bar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView left, title, right;

    public TitleBar(Context context) {
        super(context);
        left = add("‹", Gravity.START | Gravity.CENTER_VERTICAL);
        left.setTextSize(24);
        title = add("", Gravity.CENTER);
        title.setTextSize(17);
        right = add("", Gravity.END | Gravity.CENTER_VERTICAL);
    }

    private TextView add(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFF182438);
        view.setSingleLine(true);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public TitleBar setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        right.setText(text);
        return this;
    }

    public TitleBar setRightTitleColor(int color) {
        right.setTextColor(color);
        return this;
    }

    public TitleBar setRightTitleSize(float size) {
        right.setTextSize(size);
        return this;
    }

    /**
     * Only the left and right views report taps in this stub, while the library's TitleBar also
     * reports taps on the title through onTitleClick.
     */
    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        left.setOnClickListener(v -> listener.onLeftClick(this));
        right.setOnClickListener(v -> listener.onRightClick(this));
        return this;
    }
}
