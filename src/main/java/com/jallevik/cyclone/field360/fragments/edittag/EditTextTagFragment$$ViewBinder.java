/*
 * Wires EditTextTagFragment's views once its layout is inflated. Each required view is looked up
 * by ID in the source and cast into the matching fragment field. The label-list and scan buttons
 * get click listeners that call the fragment's showLabelPicker and scanBarcode. unbind clears the
 * three view fields again, so the fragment holds no views after teardown.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.view.View;

import butterknife.ButterKnife;

public class EditTextTagFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.edittag.EditTextTagFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error naming the quoted field description if the layout
        // has no view with this ID, so a layout change that drops an ID shows up at bind time.
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_text_tag_text, "field 'mText'");
        target.mText = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_text_tag_text, "field 'mText'");
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_text_tag_name, "field 'mNameText'");
        target.mNameText = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_text_tag_name, "field 'mNameText'");
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_text_tag_show_labels_list, "field 'mShowLabelsList' and method 'showLabelPicker'");
        target.mShowLabelsList = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_text_tag_show_labels_list, "field 'mShowLabelsList'");
        // The listener goes on the same view just cast into mShowLabelsList, and ButterKnife's
        // debouncing listener filters out rapid repeat clicks.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.showLabelPicker();
                    }
                });
        // The scan button is looked up only to attach its listener; no field keeps it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_text_tag_text_scan_button, "method 'scanBarcode'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.scanBarcode();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind stay on the views; only the fragment's field references are
        // dropped.
        target.mText = null;
        target.mNameText = null;
        target.mShowLabelsList = null;
    }
}
