/*
 * Connects LicensesFragment to its layout. bind finds the license_contents view in the source,
 * casts it to TextView and stores it in mLicenseContents. unbind clears that field again.
 */
package com.jallevik.cyclone.field360.fragments.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class LicensesFragment$$ViewBinder <T extends LicensesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the given field description when the id is not in the
        // source.
        target.mLicenseContents = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.license_contents, "field 'mLicenseContents'"), R.id.license_contents, "field 'mLicenseContents'");
    }

    @Override
    public void unbind(T target) {
        target.mLicenseContents = null;
    }
}
