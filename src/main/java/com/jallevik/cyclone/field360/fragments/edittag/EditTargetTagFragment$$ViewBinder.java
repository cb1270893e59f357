/*
 * Wires the fragment's seven view fields to views found by id and attaches click handlers. bind
 * looks up each required view, casts it to the field's type and assigns it; the photo view
 * forwards clicks to onImageClick and both shoot buttons forward to takeShoot. unbind nulls the
 * same seven fields so the fragment drops its view references.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.AutoCompleteAlwaysTextView;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

public class EditTargetTagFragment$$ViewBinder<T extends EditTargetTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView reports a type mismatch using its own description.
    view = finder.findRequiredView(source, R.id.edit_target_tag_photo, "field 'mPhoto' and method 'onImageClick'");
    target.mPhoto = finder.<ImageButton>castView(view, R.id.edit_target_tag_photo, "field 'mPhoto'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_target_take_shoot_button, "field 'mPhotoButton' and method 'takeShoot'");
    target.mPhotoButton = finder.<ImageButton>castView(view, R.id.edit_target_take_shoot_button, "field 'mPhotoButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takeShoot();
      }
    });
    // The small and large shoot buttons share the takeShoot handler.
    view = finder.findRequiredView(source, R.id.edit_target_take_shoot_small_button, "field 'mPhotoSmallButton' and method 'takeShoot'");
    target.mPhotoSmallButton = finder.<ImageButton>castView(view, R.id.edit_target_take_shoot_small_button, "field 'mPhotoSmallButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takeShoot();
      }
    });
    // The remaining four views only get fields, with no listeners.
    view = finder.findRequiredView(source, R.id.edit_target_name, "field 'mNameText'");
    target.mNameText = finder.<AutoCompleteAlwaysTextView>castView(view, R.id.edit_target_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.edit_target_world_coordinates, "field 'mWorldCoordinatesTextView'");
    target.mWorldCoordinatesTextView = finder.<TextView>castView(view, R.id.edit_target_world_coordinates, "field 'mWorldCoordinatesTextView'");
    view = finder.findRequiredView(source, R.id.edit_target_type, "field 'mTargetTypeTextView'");
    target.mTargetTypeTextView = finder.<TextView>castView(view, R.id.edit_target_type, "field 'mTargetTypeTextView'");
    view = finder.findRequiredView(source, R.id.edit_target_description, "field 'mDescriptionText'");
    target.mDescriptionText = finder.<EditTextViewWithCallbacks>castView(view, R.id.edit_target_description, "field 'mDescriptionText'");
  }

  /**
   * Click listeners set in bind stay on the views; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.mPhoto = null;
    target.mPhotoButton = null;
    target.mPhotoSmallButton = null;
    target.mNameText = null;
    target.mWorldCoordinatesTextView = null;
    target.mTargetTypeTextView = null;
    target.mDescriptionText = null;
  }
}
