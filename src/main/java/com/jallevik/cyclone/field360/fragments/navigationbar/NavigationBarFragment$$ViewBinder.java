/*
 * Wires a NavigationBarFragment to its inflated layout: bind looks up each required view in source
 * by resource id, casts it to the field's type and stores it on the target, then attaches click
 * listeners that forward to the target's handlers. The four tab buttons share
 * onNavigationBarTabsClick, which gets the clicked view so it can tell them apart by id. The auto
 * exposure button calls onAutoExsposureClick with no argument. unbind clears the same ten fields,
 * so it belongs after bind and before the target's views are dropped.
 */
package com.jallevik.cyclone.field360.fragments.navigationbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class NavigationBarFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.navigationbar.NavigationBarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws an exception naming the field or method when the id is absent, so one
   * missing view stops binding partway, with the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.navigation_bar_setups_button, "field 'mSetupsButton' and method 'onNavigationBarTabsClick'");
    // castView checks the view's class, so a view of another type under this id fails here with
    // the quoted description rather than at a later use.
    target.mSetupsButton = (ImageButton) finder.castView(view, R.id.navigation_bar_setups_button, "field 'mSetupsButton'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous
    // debounced click is released, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNavigationBarTabsClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.navigation_bar_bundles_button, "field 'mBundlesButton' and method 'onNavigationBarTabsClick'");
    target.mBundlesButton = (ImageButton) finder.castView(view, R.id.navigation_bar_bundles_button, "field 'mBundlesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNavigationBarTabsClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.navigation_bar_tags_button, "field 'mTagsButton' and method 'onNavigationBarTabsClick'");
    target.mTagsButton = (ImageButton) finder.castView(view, R.id.navigation_bar_tags_button, "field 'mTagsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNavigationBarTabsClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.navigation_bar_settings_button, "field 'mSettingsButton' and method 'onNavigationBarTabsClick'");
    target.mSettingsButton = (ImageButton) finder.castView(view, R.id.navigation_bar_settings_button, "field 'mSettingsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNavigationBarTabsClick(p0);
      }
    });
    // The auto exposure handler takes no view, so the clicked view is not passed on.
    view = (View) finder.findRequiredView(source, R.id.navigation_bar_exposure_auto_button, "field 'mAutoExposureButton' and method 'onAutoExsposureClick'");
    target.mAutoExposureButton = (ImageButton) finder.castView(view, R.id.navigation_bar_exposure_auto_button, "field 'mAutoExposureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAutoExsposureClick();
      }
    });
    // These remaining views are required but get no listener; the fragment attaches the seek bar
    // listeners itself in onCreateView.
    target.mExposureLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.navigation_bar_exposure_layout, "field 'mExposureLayout'"), R.id.navigation_bar_exposure_layout, "field 'mExposureLayout'");
    target.mVerticalExposureSeekBar = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.navigation_bar_exposure_seek_bar, "field 'mVerticalExposureSeekBar'"), R.id.navigation_bar_exposure_seek_bar, "field 'mVerticalExposureSeekBar'");
    target.mPointSizeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.navigation_bar_point_size_layout, "field 'mPointSizeLayout'"), R.id.navigation_bar_point_size_layout, "field 'mPointSizeLayout'");
    target.mVerticalPointSizeSeekBar = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.navigation_bar_point_size_seek_bar, "field 'mVerticalPointSizeSeekBar'"), R.id.navigation_bar_point_size_seek_bar, "field 'mVerticalPointSizeSeekBar'");
    target.rootView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'rootView'"), R.id.root, "field 'rootView'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mSetupsButton = null;
    target.mBundlesButton = null;
    target.mTagsButton = null;
    target.mSettingsButton = null;
    target.mAutoExposureButton = null;
    target.mExposureLayout = null;
    target.mVerticalExposureSeekBar = null;
    target.mPointSizeLayout = null;
    target.mVerticalPointSizeSeekBar = null;
    target.rootView = null;
  }
}
