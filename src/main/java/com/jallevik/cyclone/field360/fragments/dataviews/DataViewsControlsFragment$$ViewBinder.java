/*
 * Wires DataViewsControlsFragment to its inflated layout. bind looks up each required view by
 * resource id and casts it into the matching fragment field. For seven of those views it also
 * attaches a click listener that forwards to a fragment method, and unbind clears the same fields.
 * The superclass binder runs first in both directions, so base-class fields are handled before
 * these. bind must run before any of the fields are used, and after unbind every field set here is
 * null until bind runs again.
 */
package com.jallevik.cyclone.field360.fragments.dataviews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.base.BaseControlsFragment$$ViewBinder;

/**
 * The type parameter ties the binder to DataViewsControlsFragment or a subclass, so each
 * assignment below can reach the fragment's protected and package-private fields directly.
 */
public class DataViewsControlsFragment$$ViewBinder<T extends DataViewsControlsFragment> extends BaseControlsFragment$$ViewBinder<T> {
  /**
   * source is the inflated root view handed to ButterKnife.bind; finder knows how to search it for
   * ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base binder first, so the base-class fields are in place before the fragment-specific ones.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, quoting the description string, when the id is missing from the
    // layout. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.data_views_action_buttons_layer, "field 'mActionButtonsLayout'");
    target.mActionButtonsLayout = finder.castView(view, R.id.data_views_action_buttons_layer, "field 'mActionButtonsLayout'");
    view = finder.findRequiredView(source, R.id.data_views_view_modes_button, "field 'mColorModeMenu'");
    target.mColorModeMenu = finder.castView(view, R.id.data_views_view_modes_button, "field 'mColorModeMenu'");
    view = finder.findRequiredView(source, R.id.data_views_view_ir_button, "field 'mIrButton' and method 'switchIrMode'");
    target.mIrButton = finder.castView(view, R.id.data_views_view_ir_button, "field 'mIrButton'");
    // The debouncing listener drops a further click that arrives before it re-enables itself on
    // the next main-thread loop. This keeps a quick double tap from calling the fragment method
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.switchIrMode();
      }
    });
    view = finder.findRequiredView(source, R.id.data_views_camera_mode_switcher, "field 'mCameraModeSwitcher'");
    target.mCameraModeSwitcher = finder.castView(view, R.id.data_views_camera_mode_switcher, "field 'mCameraModeSwitcher'");
    view = finder.findRequiredView(source, R.id.data_views_camera_position_switcher, "field 'mCameraPositionMenu'");
    target.mCameraPositionMenu = finder.castView(view, R.id.data_views_camera_position_switcher, "field 'mCameraPositionMenu'");
    view = finder.findRequiredView(source, R.id.data_views_alignment_mode_camera_switcher, "field 'mAlignmentModeCameraPositionSwitcher'");
    target.mAlignmentModeCameraPositionSwitcher = finder.castView(view, R.id.data_views_alignment_mode_camera_switcher, "field 'mAlignmentModeCameraPositionSwitcher'");
    view = finder.findRequiredView(source, R.id.data_views_visibility_filter_switcher, "field 'mVisibilityFilterSwitcher'");
    target.mVisibilityFilterSwitcher = finder.castView(view, R.id.data_views_visibility_filter_switcher, "field 'mVisibilityFilterSwitcher'");
    view = finder.findRequiredView(source, R.id.data_views_next_bubbleview, "field 'mNextBubbleview' and method 'nextBubbleview'");
    target.mNextBubbleview = finder.castView(view, R.id.data_views_next_bubbleview, "field 'mNextBubbleview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.nextBubbleview();
      }
    });
    view = finder.findRequiredView(source, R.id.data_views_privious_bubbleview, "field 'mPreviousBubbleview' and method 'previousBubbleview'");
    target.mPreviousBubbleview = finder.castView(view, R.id.data_views_privious_bubbleview, "field 'mPreviousBubbleview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.previousBubbleview();
      }
    });
    view = finder.findRequiredView(source, R.id.data_views_tag, "field 'mTagButton' and method 'openTaggingActions'");
    target.mTagButton = finder.castView(view, R.id.data_views_tag, "field 'mTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openTaggingActions();
      }
    });
    view = finder.findRequiredView(source, R.id.data_views_open_scanner_overlay, "field 'mScannerOverlayButton' and method 'openScannerOveraly'");
    target.mScannerOverlayButton = finder.castView(view, R.id.data_views_open_scanner_overlay, "field 'mScannerOverlayButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openScannerOveraly();
      }
    });
    view = finder.findRequiredView(source, R.id.data_views_link, "field 'mLinkButton' and method 'openLinkingMap'");
    target.mLinkButton = finder.castView(view, R.id.data_views_link, "field 'mLinkButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openLinkingMap();
      }
    });
    view = finder.findRequiredView(source, R.id.data_views_measure, "field 'mMeasureButton' and method 'startMeasuring'");
    target.mMeasureButton = finder.castView(view, R.id.data_views_measure, "field 'mMeasureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startMeasuring();
      }
    });
    // modeButtons is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.mode_buttons, "field 'modeButtons'");
    target.modeButtons = view;
    view = finder.findRequiredView(source, R.id.data_views_linking_setups_layout, "field 'mLinkingSetupsLayout'");
    target.mLinkingSetupsLayout = finder.castView(view, R.id.data_views_linking_setups_layout, "field 'mLinkingSetupsLayout'");
    view = finder.findRequiredView(source, R.id.data_view_selected_item, "field 'mSelectedItemTextView'");
    target.mSelectedItemTextView = finder.castView(view, R.id.data_view_selected_item, "field 'mSelectedItemTextView'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    // Base-class fields are cleared first, mirroring the order used in bind.
    super.unbind(target);

    target.mActionButtonsLayout = null;
    target.mColorModeMenu = null;
    target.mIrButton = null;
    target.mCameraModeSwitcher = null;
    target.mCameraPositionMenu = null;
    target.mAlignmentModeCameraPositionSwitcher = null;
    target.mVisibilityFilterSwitcher = null;
    target.mNextBubbleview = null;
    target.mPreviousBubbleview = null;
    target.mTagButton = null;
    target.mScannerOverlayButton = null;
    target.mLinkButton = null;
    target.mMeasureButton = null;
    target.modeButtons = null;
    target.mLinkingSetupsLayout = null;
    target.mSelectedItemTextView = null;
  }
}
