/*
 * Binds the bundle content fragment's view switcher, grid view and list view to its fields by
 * resource id, and clears all three fields on unbind. Unlike the header binder it extends no base
 * binder, so only these three views are handled.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.bundles;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class FullBrowserBundlesContentFragment$$ViewBinder<T extends FullBrowserBundlesContentFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error naming the field when the layout lacks the id, so
        // the layout must contain all three views.
        view = finder.findRequiredView(source, R.id.full_browser_views_switcher, "field 'mViewSwitcher'");
        target.mViewSwitcher = finder.castView(view, R.id.full_browser_views_switcher, "field 'mViewSwitcher'");
        view = finder.findRequiredView(source, R.id.full_browser_grid_view, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.full_browser_grid_view, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.full_browser_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.full_browser_list, "field 'mListView'");
    }

    @Override public void unbind(T target) {

        target.mViewSwitcher = null;
        target.mGridView = null;
        target.mListView = null;
    }
}
