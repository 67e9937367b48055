/*
 * Stand-in for the TitleBar library's listener (see com.hjq.bar.TitleBar).
 */
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
