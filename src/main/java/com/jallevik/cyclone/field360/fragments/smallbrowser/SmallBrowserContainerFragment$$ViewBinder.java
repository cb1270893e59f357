/*
 * Binds the small browser's expand button to its fragment: bind looks up the required view, stores
 * it in expandButton and routes its debounced clicks to onExpandSmallBrowser, while unbind clears
 * the field again.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class SmallBrowserContainerFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.smallbrowser.SmallBrowserContainerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so the failure message shows what
        // needed the view if it is missing.
        view = finder.findRequiredView(source, R.id.small_browser_expand_button, "field 'expandButton' and method 'onExpandSmallBrowser'");
        target.expandButton = finder.castView(view, R.id.small_browser_expand_button, "field 'expandButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onExpandSmallBrowser();
          }
        });
    }

    @Override public void unbind(T target) {
        target.expandButton = null;
    }
}
