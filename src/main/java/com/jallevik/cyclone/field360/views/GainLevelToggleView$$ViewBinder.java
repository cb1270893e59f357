/*
 * Binds GainLevelToggleView's six child views by resource id and sends clicks on the two level
 * containers to enableHighLevel and enableLowLevel. ButterKnife.bind finds this class from the
 * target's class name and calls bind after the target has inflated its layout. unbind clears the
 * same fields, so the target stops holding the view hierarchy. Each findRequiredView throws an
 * exception naming the field if the id is missing from the layout, and castView throws the same
 * way when the type does not match.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class GainLevelToggleView$$ViewBinder<T extends GainLevelToggleView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.high_level_button, "field 'mHighLevel' and method 'enableHighLevel'");
        target.mHighLevel = (LinearLayout) finder.castView(view, R.id.high_level_button, "field 'mHighLevel'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled on the main thread, so a quick double tap calls enableHighLevel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enableHighLevel();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.low_level_button, "field 'mLowLevel' and method 'enableLowLevel'");
        target.mLowLevel = (LinearLayout) finder.castView(view, R.id.low_level_button, "field 'mLowLevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enableLowLevel();
            }
        });
        // The four text views get no click handlers; they only receive the title and second line
        // that the target's init splits from string resources.
        view = (View) finder.findRequiredView(source, R.id.high_level_button_title, "field 'mHighLevelTitle'");
        target.mHighLevelTitle = (TextView) finder.castView(view, R.id.high_level_button_title, "field 'mHighLevelTitle'");
        view = (View) finder.findRequiredView(source, R.id.high_level_button_second_line, "field 'mHighLevelSecondLine'");
        target.mHighLevelSecondLine = (TextView) finder.castView(view, R.id.high_level_button_second_line, "field 'mHighLevelSecondLine'");
        view = (View) finder.findRequiredView(source, R.id.low_level_button_title, "field 'mLowLevelTitle'");
        target.mLowLevelTitle = (TextView) finder.castView(view, R.id.low_level_button_title, "field 'mLowLevelTitle'");
        view = (View) finder.findRequiredView(source, R.id.low_level_button_second_line, "field 'mLowLevelSecondLine'");
        target.mLowLevelSecondLine = (TextView) finder.castView(view, R.id.low_level_button_second_line, "field 'mLowLevelSecondLine'");
    }

    @Override
    public void unbind(T target) {
        target.mHighLevel = null;
        target.mLowLevel = null;
        target.mHighLevelTitle = null;
        target.mHighLevelSecondLine = null;
        target.mLowLevelTitle = null;
        target.mLowLevelSecondLine = null;
    }
}
