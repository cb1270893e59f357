/*
 * Connects the settings overlay fragment's fields to the widgets in its inflated layout, sends
 * taps on six of them to the fragment's handlers, and clears the fields again on unbind. For each
 * widget, bind finds the view by resource id with findRequiredView, which fails if the view is
 * absent, then casts it and stores it in the matching field. Clickable widgets also get a
 * DebouncingOnClickListener that forwards the tap. The quoted descriptions are used only in error
 * messages when a view is missing or has the wrong type.
 */
package com.jallevik.cyclone.field360.fragments.scanner.blk;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.StrokeImageButton;

public class BLKScannerPushButtonSettingsOverlayFragment$$ViewBinder<T extends BLKScannerPushButtonSettingsOverlayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each listener must be attached right
   * after its own lookup and before the next one replaces view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button, "field 'mResolutionButton'");
    target.mResolutionButton = finder.castView(view, R.id.set_scann_resolution_button, "field 'mResolutionButton'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.image_on_of_button, "field 'mImageOnOfButton' and method 'toggleImage'");
    target.mImageOnOfButton = finder.castView(view, R.id.image_on_of_button, "field 'mImageOnOfButton'");
    // The debouncing listener keeps a quick double tap from calling toggleImage twice, which would
    // toggle the button back to where it started.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // castParam hands toggleImage the clicked view as a StrokeImageButton, so the handler
        // toggles that same instance; a view of any other type raises an error naming doClick and
        // toggleImage.
        target.toggleImage(finder.<StrokeImageButton>castParam(p0, "doClick", 0, "toggleImage", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.hdr_ldr_button, "field 'mHdrLdrButton' and method 'onHdrLdrViewChanged'");
    target.mHdrLdrButton = finder.castView(view, R.id.hdr_ldr_button, "field 'mHdrLdrButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Same pattern as the imaging button: the HDR handler receives the tapped button itself
        // and toggles its state.
        target.onHdrLdrViewChanged(finder.<StrokeImageButton>castParam(p0, "doClick", 0, "onHdrLdrViewChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button01, "field 'mResolutionButton1' and method 'onResolution1'");
    target.mResolutionButton1 = finder.castView(view, R.id.set_scann_resolution_button01, "field 'mResolutionButton1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The three resolution handlers take no parameters, so the tapped view is dropped and only
        // the call is forwarded.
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
    // These widgets have no click handler, so they only need the lookup and cast.
    view = finder.findRequiredView(source, R.id.resolution_selection_layout, "field 'mResolutionSelectionLayout'");
    target.mResolutionSelectionLayout = finder.castView(view, R.id.resolution_selection_layout, "field 'mResolutionSelectionLayout'");
    view = finder.findRequiredView(source, R.id.scann_delay_view, "field 'mScannDelayView'");
    target.mScannDelayView = finder.castView(view, R.id.scann_delay_view, "field 'mScannDelayView'");
    view = finder.findRequiredView(source, R.id.exposure_view, "field 'mExposureView'");
    target.mExposureView = finder.castView(view, R.id.exposure_view, "field 'mExposureView'");
    view = finder.findRequiredView(source, R.id.infrared_title_layout, "field 'mInfraRedSection'");
    target.mInfraRedSection = finder.castView(view, R.id.infrared_title_layout, "field 'mInfraRedSection'");
    view = finder.findRequiredView(source, R.id.emissivity_view, "field 'mEmissivityView'");
    target.mEmissivityView = finder.castView(view, R.id.emissivity_view, "field 'mEmissivityView'");
    view = finder.findRequiredView(source, R.id.gain_level_view, "field 'mGainLevelView'");
    target.mGainLevelView = finder.castView(view, R.id.gain_level_view, "field 'mGainLevelView'");
    view = finder.findRequiredView(source, R.id.save_settings_button, "field 'mSaveButton' and method 'onSave'");
    target.mSaveButton = finder.castView(view, R.id.save_settings_button, "field 'mSaveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Save is debounced too, so a double tap triggers only one write-and-close.
        target.onSave();
      }
    });
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to views from a destroyed
   * layout; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mResolutionButton = null;
    target.mImageOnOfButton = null;
    target.mHdrLdrButton = null;
    target.mResolutionButton1 = null;
    target.mResolutionButton2 = null;
    target.mResolutionButton3 = null;
    target.mResolutionSelectionLayout = null;
    target.mScannDelayView = null;
    target.mExposureView = null;
    target.mInfraRedSection = null;
    target.mEmissivityView = null;
    target.mGainLevelView = null;
    target.mSaveButton = null;
  }
}
