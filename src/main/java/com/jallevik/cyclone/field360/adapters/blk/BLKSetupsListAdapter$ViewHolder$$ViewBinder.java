/*
 * Connects the four fields of BLKSetupsListAdapter.ViewHolder to the views of a list row.
 * findRequiredView finds each id and fails with the quoted field name if the view is missing.
 * castView converts it to RelativeLayout, TextView or CheckBox. The check box here is a plain
 * CheckBox, so list rows cannot animate selection.
 */
package com.jallevik.cyclone.field360.adapters.blk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class BLKSetupsListAdapter$ViewHolder$$ViewBinder<T extends BLKSetupsListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup. Each view is stored in its field before the next id is found.
        View view;
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        //noinspection unchecked,ResourceType
        target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.component_title, "field 'mTitle'");
        //noinspection unchecked,ResourceType
        target.mTitle = (TextView) finder.castView(view, R.id.component_title, "field 'mTitle'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.component_metadata, "field 'mMetaData'");
        //noinspection unchecked,ResourceType
        target.mMetaData = (TextView) finder.castView(view, R.id.component_metadata, "field 'mMetaData'");
        //noinspection ResourceType
        view = (View) finder.findRequiredView(source, R.id.delete_checkbox, "field 'mCheckBox'");
        //noinspection unchecked,ResourceType
        target.mCheckBox = (CheckBox) finder.castView(view, R.id.delete_checkbox, "field 'mCheckBox'");
    }

    /**
     * Clears exactly the fields that bind sets, so the holder keeps no reference to the row's
     * views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mRootLayout = null;
        target.mTitle = null;
        target.mMetaData = null;
        target.mCheckBox = null;
    }
}
