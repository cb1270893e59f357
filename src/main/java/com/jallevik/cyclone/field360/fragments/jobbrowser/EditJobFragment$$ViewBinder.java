/*
 * Connects the EditJobFragment layout to the fragment. bind looks up each required view in the
 * source by resource id and casts it into the matching field of the target. It also attaches click
 * listeners that forward to the target's handler methods, and unbind clears those fields again.
 * The back, cancel and targets-file buttons only get listeners and are never stored in fields. The
 * fragment's view fields stay null until bind has run.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

public class EditJobFragment$$ViewBinder<T extends EditJobFragment> implements ButterKnife.ViewBinder<T>
{
    /**
     * Each lookup uses findRequiredView, which fails with an error that quotes the field or method
     * description string when the id is missing from the source. A layout without one of these ids
     * therefore breaks binding instead of leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_job_name, "field 'mJobName'");
        target.mJobName = finder.<EditTextViewWithCallbacks>castView(view, R.id.edit_job_name, "field 'mJobName'");
        view = finder.findRequiredView(source, R.id.edit_job_description, "field 'mJobDescription'");
        target.mJobDescription = finder.<EditTextViewWithCallbacks>castView(view, R.id.edit_job_description, "field 'mJobDescription'");
        view = finder.findRequiredView(source, R.id.edit_job_image_button, "field 'mJobImage' and method 'onImageButtonClick'");
        target.mJobImage = finder.<ImageButton>castView(view, R.id.edit_job_image_button, "field 'mJobImage'");
        // The debouncing listener drops further clicks on bound views until the main thread has
        // run its posted reset. A quick double tap therefore calls onImageButtonClick only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onImageButtonClick();
                }
            });
        // Both take-image buttons reach the same handler as the image button itself, so all three
        // share one code path in the fragment.
        view = finder.findRequiredView(source, R.id.edit_job_take_image_button, "field 'mJobTakeImage' and method 'onImageButtonClick'");
        target.mJobTakeImage = finder.<ImageButton>castView(view, R.id.edit_job_take_image_button, "field 'mJobTakeImage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onImageButtonClick();
                }
            });
        view = finder.findRequiredView(source, R.id.edit_job_take_smal_image_button, "field 'mJobTakeImageSmall' and method 'onImageButtonClick'");
        target.mJobTakeImageSmall = finder.<ImageButton>castView(view, R.id.edit_job_take_smal_image_button, "field 'mJobTakeImageSmall'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onImageButtonClick();
                }
            });
        view = finder.findRequiredView(source, R.id.edit_header_title, "field 'mHeaderTitle'");
        target.mHeaderTitle = finder.<TextView>castView(view, R.id.edit_header_title, "field 'mHeaderTitle'");
        // The save button is stored, so the fragment can enable and disable it, and it is also
        // wired to onSaveButtonClick.
        view = finder.findRequiredView(source, R.id.edit_header_save_button, "field 'saveButton' and method 'onSaveButtonClick'");
        target.saveButton = finder.<Button>castView(view, R.id.edit_header_save_button, "field 'saveButton'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSaveButtonClick();
                }
            });
        view = finder.findRequiredView(source, R.id.edit_job_targets_file_path, "field 'mTargetsFilePathView'");
        target.mTargetsFilePathView = finder.<TextView>castView(view, R.id.edit_job_targets_file_path, "field 'mTargetsFilePathView'");
        // Back and cancel are bound only for their click handlers; no field keeps a reference to
        // either view.
        view = finder.findRequiredView(source, R.id.edit_header_back_button, "method 'onBackButtonClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBackButtonClick();
                }
            });
        view = finder.findRequiredView(source, R.id.edit_header_cancel_button, "method 'onCancelButtonClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onCancelButtonClick();
                }
            });
        view = finder.findRequiredView(source, R.id.edit_job_pick_targets_file_button, "method 'pickTargetsFile'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.pickTargetsFile();
                }
            });
    }

    /**
     * Nulls every field that bind assigned, so the target no longer holds the views. The click
     * listeners set in bind stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mJobName = null;
        target.mJobDescription = null;
        target.mJobImage = null;
        target.mJobTakeImage = null;
        target.mJobTakeImageSmall = null;
        target.mHeaderTitle = null;
        target.saveButton = null;
        target.mTargetsFilePathView = null;
    }
}
