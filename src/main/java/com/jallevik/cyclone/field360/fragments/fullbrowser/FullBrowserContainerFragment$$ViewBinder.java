/*
 * Binds the collapse button for FullBrowserContainerFragment. bind finds the required view by id
 * and attaches a debounced click listener that calls the target's onCollapseFullBrowser.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

/**
 * {@link ButterKnife.ViewBinder} for {@link FullBrowserContainerFragment}
 */
public class FullBrowserContainerFragment$$ViewBinder<T extends FullBrowserContainerFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the given description if the layout has no
        // small_browser_collapse_button, so the layout and this id must stay in step.
        view = finder.findRequiredView(source, R.id.small_browser_collapse_button, "method 'onCollapseFullBrowser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCollapseFullBrowser();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
