/*
 * Subclasses ESGraphicsView without adding behaviour; its only constructor is the two-argument one
 * that layout inflation calls.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;

import com.mivivan.espresso.framework.ESGraphicsView;

public class GraphicsView extends ESGraphicsView {
    public GraphicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
