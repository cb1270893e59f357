/*
 * Binds the three views of a drill-down row holder: each is looked up by its layout ID as a
 * required view, cast to its field type and assigned, and unbind clears all three fields so the
 * holder stops referencing the views.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class DrilldownListAdapter$ViewHolder$$ViewBinder<T extends DrilldownListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when a required view is absent.
    view = finder.findRequiredView(source, R.id.item_root, "field 'mLayout'");
    target.mLayout = (RelativeLayout) finder.castView(view, R.id.item_root, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.item_title_text, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.item_title_text, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'mCount'");
    target.mCount = (TextView) finder.castView(view, R.id.count_text, "field 'mCount'");
  }

  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mTitle = null;
    target.mCount = null;
  }
}
