/*
 * Stand-in for the ShapeView library's ShapeLinearLayout, which no registry serves: a LinearLayout
 * that its layout gives a shape background.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
