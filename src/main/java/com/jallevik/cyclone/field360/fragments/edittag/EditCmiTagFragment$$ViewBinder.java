/*
 * Binds the CMI edit fragment's five annotated fields to views in its inflated layout and attaches
 * click handlers to three of those views. unbind clears the fields again. Each lookup goes through
 * ButterKnife's Finder, and its description string names the field and method in the error raised
 * when a required view is missing or has the wrong type.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class EditCmiTagFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.edittag.EditCmiTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_cmi_tag_photo, "field 'mCmiPreview' and method 'onImageClick'");
    target.mCmiPreview = finder.castView(view, R.id.edit_cmi_tag_photo, "field 'mCmiPreview'");
    // DebouncingOnClickListener drops rapid repeated taps, so onImageClick runs once for a quick
    // burst of clicks on the preview image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_cmi_take_shoot_button, "field 'mCmiCaptureButton' and method 'capture'");
    target.mCmiCaptureButton = finder.castView(view, R.id.edit_cmi_take_shoot_button, "field 'mCmiCaptureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.capture();
      }
    });
    // The field is named for measuring but is bound to the small shoot-button id, and its click
    // calls measure.
    view = finder.findRequiredView(source, R.id.edit_cmi_take_shoot_small_button, "field 'mCmiMeasureSmallButton' and method 'measure'");
    target.mCmiMeasureSmallButton = finder.castView(view, R.id.edit_cmi_take_shoot_small_button, "field 'mCmiMeasureSmallButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.measure();
      }
    });
    // The name and description views are bound without click handlers. Their text changes reach
    // the fragment through the callbacks it registers itself.
    view = finder.findRequiredView(source, R.id.edit_cmi_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.edit_cmi_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.edit_cmi_description, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.edit_cmi_description, "field 'mDescriptionText'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mCmiPreview = null;
    target.mCmiCaptureButton = null;
    target.mCmiMeasureSmallButton = null;
    target.mNameText = null;
    target.mDescriptionText = null;
  }
}
