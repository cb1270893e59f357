/*
 * Connects the scanner overlay fragment to its inflated layout. For each view ID it looks up the
 * view, casts it to the type of the matching fragment field, and stores it in that field; for six
 * of the views it also installs a click listener that calls a fragment handler. `bind` must run
 * before the fragment touches any of these fields. `unbind` clears every field again, so views
 * from a destroyed layout are not held.
 */
package com.jallevik.cyclone.field360.fragments.scanner.blk;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.StrokeImageButton;

/**
 * The type parameter lets the same binder serve `BLKScannerOverlayFragment` and any subclass,
 * since each field and handler is reached through `target`.
 */
public class BLKScannerOverlayFragment$$ViewBinder<T extends BLKScannerOverlayFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // `view` is reused for every lookup. Each field assignment and each `setOnClickListener` call
    // acts on the view found just before it, so the pairs of statements must stay together.
    View view;
    // `findRequiredView` fails at bind time if the ID is missing from `source`. The quoted
    // description names the field, and optionally the method, in that failure message. `castView`
    // does the same for a view of the wrong type.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.setup_name_text, "field 'mSetupNameText'");
    target.mSetupNameText = finder.castView(view, R.id.setup_name_text, "field 'mSetupNameText'");
    view = finder.findRequiredView(source, R.id.use_as_template_checkbox, "field 'mUseAsTemplateCheckbox'");
    target.mUseAsTemplateCheckbox = finder.castView(view, R.id.use_as_template_checkbox, "field 'mUseAsTemplateCheckbox'");
    view = finder.findRequiredView(source, R.id.progress_text, "field 'mProgressText'");
    target.mProgressText = finder.castView(view, R.id.progress_text, "field 'mProgressText'");
    // One lookup serves both the `startScanButton` field and the `startScan` click handler, which
    // is why the description names both.
    view = finder.findRequiredView(source, R.id.start_scann_button, "field 'startScanButton' and method 'startScan'");
    target.startScanButton = finder.castView(view, R.id.start_scann_button, "field 'startScanButton'");
    // `DebouncingOnClickListener` drops further clicks that arrive before its debounce resets.
    // This keeps a fast double tap from calling `startScan` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.startScan(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button, "field 'mResolutionButton'");
    target.mResolutionButton = finder.castView(view, R.id.set_scann_resolution_button, "field 'mResolutionButton'");
    view = finder.findRequiredView(source, R.id.image_on_of_button, "field 'mImageOnOfButton' and method 'toggleImage'");
    target.mImageOnOfButton = finder.castView(view, R.id.image_on_of_button, "field 'mImageOnOfButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // `toggleImage` takes a `StrokeImageButton`, not a plain `View`. `castParam` converts the
        // clicked view and reports argument 0 of `doClick` and of `toggleImage` if the cast fails.
        target.toggleImage(
          finder.<StrokeImageButton>castParam(p0, "doClick", 0, "toggleImage", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.hdr_ldr_button, "field 'mHdrLdrButton' and method 'onHdrLdrViewChanged'");
    target.mHdrLdrButton = finder.castView(view, R.id.hdr_ldr_button, "field 'mHdrLdrButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is discarded here, because `onHdrLdrViewChanged` reads `mHdrLdrButton`
        // directly.
        target.onHdrLdrViewChanged();
      }
    });
    // The three numbered resolution buttons each call their own handler. Those handlers pass index
    // 0, 1 and 2 respectively into the fragment's shared selection logic.
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button01, "field 'mResolutionButton1' and method 'onResolution1'");
    target.mResolutionButton1 = finder.castView(view, R.id.set_scann_resolution_button01, "field 'mResolutionButton1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onResolution1();
      }
    });
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button02, "field 'mResolutionButton2' and method 'onResolution2'");
    target.mResolutionButton2 = finder.castView(view, R.id.set_scann_resolution_button02, "field 'mResolutionButton2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onResolution2();
      }
    });
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button03, "field 'mResolutionButton3' and method 'onResolution3'");
    target.mResolutionButton3 = finder.castView(view, R.id.set_scann_resolution_button03, "field 'mResolutionButton3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onResolution3();
      }
    });
    // The remaining views are bound as fields only. The fragment itself registers their listeners
    // in `init`.
    view = finder.findRequiredView(source, R.id.resolution_selection_layout, "field 'mResolutionSelectionLayout'");
    target.mResolutionSelectionLayout = finder.castView(view, R.id.resolution_selection_layout, "field 'mResolutionSelectionLayout'");
    view = finder.findRequiredView(source, R.id.flash_button, "field 'mFlashButton'");
    target.mFlashButton = finder.castView(view, R.id.flash_button, "field 'mFlashButton'");
    view = finder.findRequiredView(source, R.id.show_all_view, "field 'mShowAllView'");
    target.mShowAllView = finder.castView(view, R.id.show_all_view, "field 'mShowAllView'");
    view = finder.findRequiredView(source, R.id.more_options_layout, "field 'mMoreOptionsLayout'");
    target.mMoreOptionsLayout = finder.castView(view, R.id.more_options_layout, "field 'mMoreOptionsLayout'");
    view = finder.findRequiredView(source, R.id.infrared_title_layout, "field 'mInfraredTitleLayout'");
    target.mInfraredTitleLayout = finder.castView(view, R.id.infrared_title_layout, "field 'mInfraredTitleLayout'");
    view = finder.findRequiredView(source, R.id.exposure_view, "field 'mExposureView'");
    target.mExposureView = finder.castView(view, R.id.exposure_view, "field 'mExposureView'");
    view = finder.findRequiredView(source, R.id.emissivity_view, "field 'mEmissivityView'");
    target.mEmissivityView = finder.castView(view, R.id.emissivity_view, "field 'mEmissivityView'");
    view = finder.findRequiredView(source, R.id.gain_level_view, "field 'mGainLevelView'");
    target.mGainLevelView = finder.castView(view, R.id.gain_level_view, "field 'mGainLevelView'");
  }

  /**
   * Sets every field assigned in `bind` to null, including the six that have click listeners. The
   * listeners themselves are not removed from the views.
   */
  @Override
  public void unbind(T target) {
    target.mScrollView = null;
    target.mSetupNameText = null;
    target.mUseAsTemplateCheckbox = null;
    target.mProgressText = null;
    target.startScanButton = null;
    target.mResolutionButton = null;
    target.mImageOnOfButton = null;
    target.mHdrLdrButton = null;
    target.mResolutionButton1 = null;
    target.mResolutionButton2 = null;
    target.mResolutionButton3 = null;
    target.mResolutionSelectionLayout = null;
    target.mFlashButton = null;
    target.mShowAllView = null;
    target.mMoreOptionsLayout = null;
    target.mInfraredTitleLayout = null;
    target.mExposureView = null;
    target.mEmissivityView = null;
    target.mGainLevelView = null;
  }
}
