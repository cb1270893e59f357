/*
 * Attaches the manual-exposure view to its layout. bind stores the required checkbox and number
 * field into the target and gives only the checkbox a debounced click handler, which calls
 * onManualExposureCheckBoxClick. unbind nulls both references.
 */
package com.jallevik.cyclone.field360.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class PxxManualExposureView$$ViewBinder<T extends com.jallevik.cyclone.field360.views.PxxManualExposureView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.manual_exposure_checkbox, "field 'mManualExposureCheckBox' and method 'onManualExposureCheckBoxClick'");
        target.mManualExposureCheckBox = finder.castView(view, R.id.manual_exposure_checkbox, "field 'mManualExposureCheckBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onManualExposureCheckBoxClick();
            }
        });
        // The number field gets no listener here; the target adds its own text watcher after
        // binding.
        target.mExposureValueTextView = finder.castView(finder.findRequiredView(source, R.id.manual_exposure_value, "field 'mExposureValueTextView'"), R.id.manual_exposure_value, "field 'mExposureValueTextView'");
    }

    @Override public void unbind(T target) {
        target.mManualExposureCheckBox = null;
        target.mExposureValueTextView = null;
    }
}
