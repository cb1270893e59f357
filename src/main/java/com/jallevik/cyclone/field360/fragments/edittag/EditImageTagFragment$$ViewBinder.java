/*
 * Connects the image-tag editor's views to its fields and click handlers. bind looks up each
 * required view in the source, stores it on the target and wires its listener, and unbind clears
 * the same five fields. The photo sends clicks to onImageClick, and both capture buttons send
 * clicks to takeShoot, so either size of button starts the same capture flow.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

public class EditImageTagFragment$$ViewBinder<T extends EditImageTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so every one of
    // these five ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.edit_image_tag_photo, "field 'mPhoto' and method 'onImageClick'");
    target.mPhoto = finder.castView(view, R.id.edit_image_tag_photo, "field 'mPhoto'");
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_image_take_shoot_button, "field 'mPhotoButton' and method 'takeShoot'");
    target.mPhotoButton = finder.castView(view, R.id.edit_image_take_shoot_button, "field 'mPhotoButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takeShoot();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_image_take_shoot_small_button, "field 'mPhotoSmallButton' and method 'takeShoot'");
    target.mPhotoSmallButton = finder.castView(view, R.id.edit_image_take_shoot_small_button, "field 'mPhotoSmallButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takeShoot();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_image_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.edit_image_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.edit_image_description, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.edit_image_description, "field 'mDescriptionText'");
  }

  /**
   * Only the view fields are cleared here. The listeners set in bind remain on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mPhoto = null;
    target.mPhotoButton = null;
    target.mPhotoSmallButton = null;
    target.mNameText = null;
    target.mDescriptionText = null;
  }
}
