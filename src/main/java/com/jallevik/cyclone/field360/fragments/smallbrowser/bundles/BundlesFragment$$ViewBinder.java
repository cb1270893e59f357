/*
 * Adds the content list to the header bindings: bind first fills the shared header fields through
 * the parent binder and then resolves the required list view, and unbind clears the parent fields
 * before the list.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.bundles;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.smallbrowser.SmallBrowserFragment$$ViewBinder;

public class BundlesFragment$$ViewBinder<T extends BundlesFragment> extends SmallBrowserFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.small_browser_content_list, "field 'mContentList'");
    target.mContentList = finder.castView(view, R.id.small_browser_content_list, "field 'mContentList'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mContentList = null;
  }
}
