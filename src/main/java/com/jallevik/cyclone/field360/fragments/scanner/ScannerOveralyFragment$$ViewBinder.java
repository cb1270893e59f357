/*
 * Connects the scanner overlay fragment's annotated fields to their views and routes button clicks
 * to its handler methods. bind looks up each view by id in the source, casts it to the field's
 * type and stores it on the target. For the seven buttons that have handlers, it then puts a
 * DebouncingOnClickListener on the same view that forwards the click. unbind clears the same
 * thirteen fields. The switcher field mResolutionButton gets no click listener here, because the
 * fragment sets that listener itself in init.
 */
package com.jallevik.cyclone.field360.fragments.scanner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class ScannerOveralyFragment$$ViewBinder<T extends ScannerOveralyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from the source. The description string names
   * the field, and the method where there is one, in the error message. Each view is looked up
   * once and stored in `view`, so a handler is always attached to the same view object that was
   * assigned to the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.setup_name_text, "field 'mSetupNameText'");
    target.mSetupNameText = finder.castView(view, R.id.setup_name_text, "field 'mSetupNameText'");
    view = finder.findRequiredView(source, R.id.use_as_template_checkbox, "field 'mUseAsTemplateCheckbox'");
    target.mUseAsTemplateCheckbox = finder.castView(view, R.id.use_as_template_checkbox, "field 'mUseAsTemplateCheckbox'");
    view = finder.findRequiredView(source, R.id.progress_text, "field 'mProgressText'");
    target.mProgressText = finder.castView(view, R.id.progress_text, "field 'mProgressText'");
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button, "field 'mResolutionButton'");
    target.mResolutionButton = finder.castView(view, R.id.set_scann_resolution_button, "field 'mResolutionButton'");
    view = finder.findRequiredView(source, R.id.image_on_of_button, "field 'mImageOnOfButton' and method 'toggleImage'");
    target.mImageOnOfButton = finder.castView(view, R.id.image_on_of_button, "field 'mImageOnOfButton'");
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a quick double tap reaches
    // toggleImage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to StrokeImageButton for the handler's first parameter.
        // The method and parameter names and positions are used only to report a failed cast.
        target.toggleImage(
          finder.<com.jallevik.cyclone.field360.views.StrokeImageButton>castParam(p0, "doClick", 0, "toggleImage", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.double_scann_on_of_button, "field 'mDoubleScannOnOfButton' and method 'toggleDoubleScann'");
    target.mDoubleScannOnOfButton = finder.castView(view, R.id.double_scann_on_of_button, "field 'mDoubleScannOnOfButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleDoubleScann(
          finder.<com.jallevik.cyclone.field360.views.StrokeImageButton>castParam(p0, "doClick", 0, "toggleDoubleScann", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.vis_on_of_button, "field 'mVisOnOfButton' and method 'toggleVis'");
    target.mVisOnOfButton = finder.castView(view, R.id.vis_on_of_button, "field 'mVisOnOfButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleVis(
          finder.<com.jallevik.cyclone.field360.views.StrokeImageButton>castParam(p0, "doClick", 0, "toggleVis", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button01, "field 'mResolutionButton1' and method 'onResolution1'");
    target.mResolutionButton1 = finder.castView(view, R.id.set_scann_resolution_button01, "field 'mResolutionButton1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onResolution1 takes no argument, so the clicked view is dropped. The same holds for the
        // other two resolution options.
        target.onResolution1();
      }
    });
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button02, "field 'mResolutionButton2' and method 'onResolution2'");
    target.mResolutionButton2 = finder.castView(view, R.id.set_scann_resolution_button02, "field 'mResolutionButton2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResolution2();
      }
    });
    view = finder.findRequiredView(source, R.id.set_scann_resolution_button03, "field 'mResolutionButton3' and method 'onResolution3'");
    target.mResolutionButton3 = finder.castView(view, R.id.set_scann_resolution_button03, "field 'mResolutionButton3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResolution3();
      }
    });
    view = finder.findRequiredView(source, R.id.resolution_selection_layout, "field 'mResolutionSelectionLayout'");
    target.mResolutionSelectionLayout = finder.castView(view, R.id.resolution_selection_layout, "field 'mResolutionSelectionLayout'");
    view = finder.findRequiredView(source, R.id.start_scann_button, "field 'startScanButton' and method 'startScan'");
    target.startScanButton = finder.castView(view, R.id.start_scann_button, "field 'startScanButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // startScan receives the clicked view as it is, and uses it to post the delayed close.
        target.startScan(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so the fragment stops referencing views once they are
   * released. The click listeners remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSetupNameText = null;
    target.mUseAsTemplateCheckbox = null;
    target.mProgressText = null;
    target.mResolutionButton = null;
    target.mImageOnOfButton = null;
    target.mDoubleScannOnOfButton = null;
    target.mVisOnOfButton = null;
    target.mResolutionButton1 = null;
    target.mResolutionButton2 = null;
    target.mResolutionButton3 = null;
    target.mResolutionSelectionLayout = null;
    target.startScanButton = null;
  }
}
