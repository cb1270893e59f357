/*
 * Wires the compensator toggle to its inflated layout. bind finds each of the three required
 * buttons by id and stores it in the target's matching field. It also gives each button a
 * debounced click listener that calls the target's enable method for that mode. unbind nulls the
 * three fields. The quoted strings name the field and method in the error raised when a view is
 * missing.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class PxxCompensatorToggleView$$ViewBinder<T extends com.jallevik.cyclone.field360.views.PxxCompensatorToggleView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.on_button, "field 'mOnButton' and method 'enableOn'");
        target.mOnButton = finder.castView(view, R.id.on_button, "field 'mOnButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.enableOn();
            }
        });
        view = finder.findRequiredView(source, R.id.off_button, "field 'mOffButton' and method 'enableOff'");
        target.mOffButton = finder.castView(view, R.id.off_button, "field 'mOffButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.enableOff();
            }
        });
        view = finder.findRequiredView(source, R.id.always_off_button, "field 'mAlwaysOffButton' and method 'enableAlwaysOff'");
        target.mAlwaysOffButton = finder.castView(view, R.id.always_off_button, "field 'mAlwaysOffButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.enableAlwaysOff();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the buttons.
     */
    @Override public void unbind(T target) {
        target.mOnButton = null;
        target.mOffButton = null;
        target.mAlwaysOffButton = null;
    }
}
