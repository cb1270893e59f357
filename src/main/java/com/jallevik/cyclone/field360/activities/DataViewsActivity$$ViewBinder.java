/*
 * Finds the three view-switch buttons and their edge views in the target's layout and stores them
 * in the target's fields. It also routes a click on any of the buttons to the target's single
 * click handler. bind runs the parent binder first, so inherited fields are filled before these.
 * unbind clears the parent's fields first and then nulls every field this class set, so the target
 * no longer refers to these views after teardown.
 */
package com.jallevik.cyclone.field360.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.BaseActivity$$ViewBinder;

/**
 * Binds the annotated views and click listeners of {@link DataViewsActivity}.
 */
@SuppressWarnings("all")
public class DataViewsActivity$$ViewBinder<T extends DataViewsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every layout
    // this activity can inflate must contain each of these ids.
    view = finder.findRequiredView(source, R.id.app_bar_map_view_button, "field 'mMapViewButton' and method 'onApplicationBarViewsActionsClick'");
    // castView converts the found view to the field's Button type, and the description names the
    // field if that conversion fails.
    target.mMapViewButton = finder.castView(view, R.id.app_bar_map_view_button, "field 'mMapViewButton'");
    // All three buttons share one handler, which tells them apart by view id. The debouncing
    // listener filters out rapid repeated clicks before they reach it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onApplicationBarViewsActionsClick(view);
        }
      });
    // Edge views are bound as plain View with no cast and no listener.
    target.mMapViewButtonLeftEdge = finder.findRequiredView(source, R.id.app_bar_bubble_map_view_button_left_edge, "field 'mMapViewButtonLeftEdge'");
    view = finder.findRequiredView(source, R.id.app_bar_bubble_view_button, "field 'mBubbleViewButton' and method 'onApplicationBarViewsActionsClick'");
    target.mBubbleViewButton = finder.castView(view, R.id.app_bar_bubble_view_button, "field 'mBubbleViewButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onApplicationBarViewsActionsClick(view);
        }
      });
    target.mBubbleViewButtonLeftEdge = finder.findRequiredView(source, R.id.app_bar_bubble_view_button_left_edge, "field 'mBubbleViewButtonLeftEdge'");
    target.mBubbleViewButtonRightEdge = finder.findRequiredView(source, R.id.app_bar_bubble_view_button_right_edge, "field 'mBubbleViewButtonRightEdge'");
    view = finder.findRequiredView(source, R.id.app_bar_point_cloud_view_button, "field 'mPointCloudViewButton' and method 'onApplicationBarViewsActionsClick'");
    target.mPointCloudViewButton = finder.castView(view, R.id.app_bar_point_cloud_view_button, "field 'mPointCloudViewButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onApplicationBarViewsActionsClick(view);
        }
      });
    target.mPointCloudViewButtonRightEdge = finder.findRequiredView(source, R.id.app_bar_point_cloud_view_button_right_edge, "field 'mPointCloudViewButtonRightEdge'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mMapViewButton = null;
    target.mMapViewButtonLeftEdge = null;
    target.mBubbleViewButton = null;
    target.mBubbleViewButtonLeftEdge = null;
    target.mBubbleViewButtonRightEdge = null;
    target.mPointCloudViewButton = null;
    target.mPointCloudViewButtonRightEdge = null;
  }
}
