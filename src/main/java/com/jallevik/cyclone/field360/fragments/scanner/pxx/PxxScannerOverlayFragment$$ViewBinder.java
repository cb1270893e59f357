/*
 * Wires the views of the overlay fragment's inflated layout into its fields and attaches click
 * handlers to four buttons, then clears those fields again on unbind. bind looks up each required
 * view id in source through the Finder, casts it to the field's declared type and assigns it on
 * target. For the start-scan, imaging, HDR and double-scan buttons, the same found view also gets
 * a debounced listener that calls back into the fragment. unbind is meant to follow bind on the
 * same target and sets to null each of the nineteen fields that bind assigned.
 */
package com.jallevik.cyclone.field360.fragments.scanner.pxx;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.PxxImageResolutionToggleView;
import com.jallevik.cyclone.field360.views.PxxManualExposureView;
import com.jallevik.cyclone.field360.views.PxxMaxRangeToggleView;
import com.jallevik.cyclone.field360.views.PxxQualityView;
import com.jallevik.cyclone.field360.views.PxxScanResolutionView;
import com.jallevik.cyclone.field360.views.PxxSensitivityToggleView;
import com.jallevik.cyclone.field360.views.PxxWhiteBalanceView;
import com.jallevik.cyclone.field360.views.ShowAllView;
import com.jallevik.cyclone.field360.views.StrokeImageButton;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

/**
 * Binder
 */

public class PxxScannerOverlayFragment$$ViewBinder<T extends PxxScannerOverlayFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for each view that needs both a field and a click listener, so that view
        // is looked up once for both uses.
        View view;

        // Pattern for plain fields: find the view by id, then castView casts it to the declared
        // type and names the field in the error if the view's class does not match.
        target.mScrollView = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scroll_view, "field \'mScrollView\'"), R.id.scroll_view, "field \'mScrollView\'");
        target.mTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field \'mTitle\'"), R.id.title, "field \'mTitle\'");
        target.mSetupNameText = (EditTextViewWithCallbacks)finder.castView((View)finder.findRequiredView(source, R.id.setup_name_text, "field \'mSetupNameText\'"), R.id.setup_name_text, "field \'mSetupNameText\'");
        target.mUseAsTemplateCheckbox = (CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.use_as_template_checkbox, "field \'mUseAsTemplateCheckbox\'"), R.id.use_as_template_checkbox, "field \'mUseAsTemplateCheckbox\'");
        target.mProgressText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.progress_text, "field \'mProgressText\'"), R.id.progress_text, "field \'mProgressText\'");
        // The description names both the field and the handler, so a missing-id error points at
        // both uses of this id.
        view = finder.findRequiredView(source, R.id.start_scann_button, "field \'startScanButton\' and method \'startScan\'");
        target.startScanButton = (ImageButton)finder.castView(view, R.id.start_scann_button, "field \'startScanButton\'");
        // A debounced listener ignores a second tap that arrives while the first click is still
        // being dispatched, so startScan is not entered twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // startScan takes a plain View, so the clicked view is passed without the
                // castParam step the toggle handlers need.
                target.startScan(clicked);
            }
        });
        target.mShowAllView = (ShowAllView)finder.castView((View)finder.findRequiredView(source, R.id.show_all_view, "field \'mShowAllView\'"), R.id.show_all_view, "field \'mShowAllView\'");
        view = finder.findRequiredView(source, R.id.image_on_of_button, "field \'mImageOnOfButton\' and method \'toggleImage\'");
        target.mImageOnOfButton = (StrokeImageButton)finder.castView(view, R.id.image_on_of_button, "field \'mImageOnOfButton\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // castParam casts the clicked View to toggleImage's StrokeImageButton parameter,
                // naming the method and argument position if the cast fails.
                target.toggleImage(finder.<StrokeImageButton>castParam(clicked, "doClick", 0, "toggleImage", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.hdr_ldr_button, "field \'mHdrLdrButton\' and method \'onHdrLdrViewChanged\'");
        target.mHdrLdrButton = (StrokeImageButton)finder.castView(view, R.id.hdr_ldr_button, "field \'mHdrLdrButton\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This handler takes no argument; the fragment reads mHdrLdrButton itself.
                target.onHdrLdrViewChanged();
            }
        });
        view = finder.findRequiredView(source, R.id.double_scann_on_of_button, "field \'mDoubleScannOnOfButton\' and method \'toggleDoubleScann\'");
        target.mDoubleScannOnOfButton = (StrokeImageButton)finder.castView(view, R.id.double_scann_on_of_button, "field \'mDoubleScannOnOfButton\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleDoubleScann(finder.<StrokeImageButton>castParam(clicked, "doClick", 0, "toggleDoubleScann", 0));
            }
        });
        // The remaining views get no click handler here; the fragment attaches its own listeners
        // to the option views in its init.
        target.mMoreOptionsLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.more_options_layout, "field \'mMoreOptionsLayout\'"), R.id.more_options_layout, "field \'mMoreOptionsLayout\'");
        target.mMaxRangeView = (PxxMaxRangeToggleView)finder.castView((View)finder.findRequiredView(source, R.id.max_range_view, "field \'mMaxRangeView\'"), R.id.max_range_view, "field \'mMaxRangeView\'");
        target.mSensitivityView = (PxxSensitivityToggleView)finder.castView((View)finder.findRequiredView(source, R.id.sensitivity_view, "field \'mSensitivityView\'"), R.id.sensitivity_view, "field \'mSensitivityView\'");
        target.mResolutionView = (PxxScanResolutionView)finder.castView((View)finder.findRequiredView(source, R.id.resolution_view, "field \'mResolutionView\'"), R.id.resolution_view, "field \'mResolutionView\'");
        target.mQualityView = (PxxQualityView)finder.castView((View)finder.findRequiredView(source, R.id.quality_view, "field \'mQualityView\'"), R.id.quality_view, "field \'mQualityView\'");
        target.mImageSectionTitle = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.image_section_title, "field \'mImageSectionTitle\'"), R.id.image_section_title, "field \'mImageSectionTitle\'");
        target.mImageResolutionView = (PxxImageResolutionToggleView)finder.castView((View)finder.findRequiredView(source, R.id.image_resolution_view, "field \'mImageResolutionView\'"), R.id.image_resolution_view, "field \'mImageResolutionView\'");
        target.mManualExposureView = (PxxManualExposureView)finder.castView((View)finder.findRequiredView(source, R.id.manual_exposure_view, "field \'mManualExposureView\'"), R.id.manual_exposure_view, "field \'mManualExposureView\'");
        target.mWhiteBalanceView = (PxxWhiteBalanceView)finder.castView((View)finder.findRequiredView(source, R.id.white_balance_view, "field \'mWhiteBalanceView\'"), R.id.white_balance_view, "field \'mWhiteBalanceView\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the old views. The click
        // listeners set in bind are left on the views.
        target.mScrollView = null;
        target.mTitle = null;
        target.mSetupNameText = null;
        target.mUseAsTemplateCheckbox = null;
        target.mProgressText = null;
        target.startScanButton = null;
        target.mShowAllView = null;
        target.mImageOnOfButton = null;
        target.mHdrLdrButton = null;
        target.mDoubleScannOnOfButton = null;
        target.mMoreOptionsLayout = null;
        target.mMaxRangeView = null;
        target.mSensitivityView = null;
        target.mResolutionView = null;
        target.mQualityView = null;
        target.mImageSectionTitle = null;
        target.mImageResolutionView = null;
        target.mManualExposureView = null;
        target.mWhiteBalanceView = null;
    }
}
