/*
 * Connects DataViewsFragment's mPointCloudView field to the point_cloud_view view. bind finds the
 * required view in source and casts it to GraphicsView, and unbind sets the field back to null.
 */
package com.jallevik.cyclone.field360.fragments.dataviews;

import android.view.View;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.GraphicsView;

public class DataViewsFragment$$ViewBinder<T extends DataViewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.point_cloud_view, "field 'mPointCloudView'");
    target.mPointCloudView = (GraphicsView) finder.castView(view, R.id.point_cloud_view, "field 'mPointCloudView'");
  }

  @Override
  public void unbind(T target) {
    target.mPointCloudView = null;
  }
}
