/*
 * Stand-in for the TabBar library's Tab, which no registry serves: a tab's name, icon and the icon
 * it shows while selected.
 */
package com.kongzue.tabbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class Tab {
    final String name;
    final Drawable icon;
    Drawable focusIcon;

    public Tab(Context context, String name, int iconResId) {
        this.name = name;
        this.icon = ContextCompat.getDrawable(context, iconResId);
        this.focusIcon = icon;
    }

    public Tab setFocusIcon(Context context, int iconResId) {
        focusIcon = ContextCompat.getDrawable(context, iconResId);
        return this;
    }
}
