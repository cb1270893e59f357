/*
 * Connects the image-resolution toggle to its layout. bind looks up the 640, 960 and 1920 buttons
 * by id, each of which must exist, and casts each into the target field of the same name. It also
 * attaches a debounced click listener that calls the target's matching enable method. unbind
 * releases the three field references. The quoted descriptions identify the field and method when
 * a lookup or cast fails.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class PxxImageResolutionToggleView$$ViewBinder<T extends com.jallevik.cyclone.field360.views.PxxImageResolutionToggleView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_640_button, "field 'mImage640' and method 'enable640'");
        target.mImage640 = finder.castView(view, R.id.img_640_button, "field 'mImage640'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.enable640();
            }
        });
        view = finder.findRequiredView(source, R.id.img_960_button, "field 'mImage960' and method 'enable960'");
        target.mImage960 = finder.castView(view, R.id.img_960_button, "field 'mImage960'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.enable960();
            }
        });
        view = finder.findRequiredView(source, R.id.img_1920_button, "field 'mImage1920' and method 'enable1920'");
        target.mImage1920 = finder.castView(view, R.id.img_1920_button, "field 'mImage1920'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.enable1920();
            }
        });
    }

    /**
     * Leaves the listeners on the buttons and drops only the target's references, so the buttons
     * must not be used through the target afterwards.
     */
    @Override public void unbind(T target) {
        target.mImage640 = null;
        target.mImage960 = null;
        target.mImage1920 = null;
    }
}
