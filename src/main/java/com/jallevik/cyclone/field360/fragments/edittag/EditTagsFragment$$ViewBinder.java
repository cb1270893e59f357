/*
 * Binds the views of the edit-tags layout onto an EditTagsFragment and wires their clicks to its
 * handler methods. bind looks up each view by id in source, casts it to the field's widget type
 * and stores it on the target, then attaches a click listener that calls the matching handler.
 * unbind nulls the stored fields again. All seven tag-type buttons route to selectTagTab and pass
 * the clicked view itself, so the fragment tells the tabs apart by comparing that view with its
 * fields. bind must run before any handler or field is used; the fragment calls it right after
 * inflating its layout.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

/**
 * Generic over T, so any EditTagsFragment subclass is bound by the same code, which writes
 * directly to its non-private fields.
 */
public class EditTagsFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.edittag.EditTagsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup: each block finds, casts and stores a view, and attaches a
    // listener to that same view, before the next lookup overwrites it.
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent from source, so a
    // layout missing any of these ids stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.edit_header_title, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.edit_header_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.edit_header_save_button, "field 'saveButton' and method 'onSaveButtonClick'");
    target.saveButton = finder.<Button>castView(view, R.id.edit_header_save_button, "field 'saveButton'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_header_save_and_attach_button, "field 'saveAndAttachButton' and method 'onSaveAndAttachButtonClick'");
    target.saveAndAttachButton = finder.<Button>castView(view, R.id.edit_header_save_and_attach_button, "field 'saveAndAttachButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndAttachButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_edit_tags_tag_cmi_button, "field 'mSelectCmiTagButton' and method 'selectTagTab'");
    target.mSelectCmiTagButton = finder.<ImageButton>castView(view, R.id.fragment_edit_tags_tag_cmi_button, "field 'mSelectCmiTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageButton for selectTagTab's parameter, and the
        // strings only label the error raised if that cast fails. The fragment receives the same
        // view instance it stored, which its identity comparisons rely on.
        target.selectTagTab(finder.<ImageButton>castParam(p0, "doClick", 0, "selectTagTab", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_edit_tags_tag_image_button, "field 'mSelectImageTagButton' and method 'selectTagTab'");
    target.mSelectImageTagButton = finder.<ImageButton>castView(view, R.id.fragment_edit_tags_tag_image_button, "field 'mSelectImageTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTagTab(finder.<ImageButton>castParam(p0, "doClick", 0, "selectTagTab", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_edit_tags_tag_video_button, "field 'mSelectVideoTagButton' and method 'selectTagTab'");
    target.mSelectVideoTagButton = finder.<ImageButton>castView(view, R.id.fragment_edit_tags_tag_video_button, "field 'mSelectVideoTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTagTab(finder.<ImageButton>castParam(p0, "doClick", 0, "selectTagTab", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_edit_tags_tag_file_button, "field 'mSelectFileTagButton' and method 'selectTagTab'");
    target.mSelectFileTagButton = finder.<ImageButton>castView(view, R.id.fragment_edit_tags_tag_file_button, "field 'mSelectFileTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTagTab(finder.<ImageButton>castParam(p0, "doClick", 0, "selectTagTab", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_edit_tags_tag_audio_button, "field 'mSelectAudioTagButton' and method 'selectTagTab'");
    target.mSelectAudioTagButton = finder.<ImageButton>castView(view, R.id.fragment_edit_tags_tag_audio_button, "field 'mSelectAudioTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTagTab(finder.<ImageButton>castParam(p0, "doClick", 0, "selectTagTab", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_edit_tags_tag_text_button, "field 'mSelectTextTagButton' and method 'selectTagTab'");
    target.mSelectTextTagButton = finder.<ImageButton>castView(view, R.id.fragment_edit_tags_tag_text_button, "field 'mSelectTextTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTagTab(finder.<ImageButton>castParam(p0, "doClick", 0, "selectTagTab", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_edit_tags_tag_target_button, "field 'mSelectTargetTagButton' and method 'selectTagTab'");
    target.mSelectTargetTagButton = finder.<ImageButton>castView(view, R.id.fragment_edit_tags_tag_target_button, "field 'mSelectTargetTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTagTab(finder.<ImageButton>castParam(p0, "doClick", 0, "selectTagTab", 0));
      }
    });
    // The back button is only listened to, not stored, so it has no field and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.edit_header_back_button, "method 'onBackButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the fields bind filled; the listeners attached in bind are left on the
    // views.
    target.mTitle = null;
    target.saveButton = null;
    target.saveAndAttachButton = null;
    target.mSelectCmiTagButton = null;
    target.mSelectImageTagButton = null;
    target.mSelectVideoTagButton = null;
    target.mSelectFileTagButton = null;
    target.mSelectAudioTagButton = null;
    target.mSelectTextTagButton = null;
    target.mSelectTargetTagButton = null;
  }
}
