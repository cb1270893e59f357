/*
 * Binds the views of a BaseActivity's layout to its fields through a ButterKnife finder, and
 * connects three of those views to click handlers on the activity. bind first lets the parent
 * binder fill the inherited fields, then looks up each view by resource id, casts it to the
 * field's type, and wraps handlers in debouncing listeners. unbind clears the same seven fields
 * after the parent has cleared its own, so the activity keeps no view references once unbound.
 */
package com.jallevik.cyclone.field360.activities.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.ScannerStatusView;

public class BaseActivity$$ViewBinder<T extends BaseActivity> extends AppCompatBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so the fields it owns are set before this class adds its
        // own.
        super.bind(finder, target, source);

        View view;
        target.mRootLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'mRootLayout'"), R.id.root, "field 'mRootLayout'");
        // One lookup serves both the field and the click listener, so the error text names both
        // uses if the view is absent.
        view = (View) finder.findRequiredView(source, R.id.app_bar_back_button, "method 'onApplicationBarBackButtonClick'");
        target.mBackButton = (ImageButton) finder.castView(view, R.id.app_bar_back_button, "field 'mBackButton'");
        // The debouncing listener drops rapid repeated taps, so a double tap does not call
        // onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onApplicationBarBackButtonClick(clickedView);
            }
        });
        // Optional lookups leave the field null when the layout has no such view, which matches
        // the @Nullable fields.
        target.mApplicationBarTitle = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.app_bar_title, null), R.id.app_bar_title, "field 'mApplicationBarTitle'");
        target.mScannerStatus = (ScannerStatusView) finder.castView((View) finder.findOptionalView(source, R.id.app_bar_scanner_status, null), R.id.app_bar_scanner_status, "field 'mScannerStatus'");
        view = (View) finder.findRequiredView(source, R.id.app_bar_info_button, "method 'onInfoViewButtonClick'");
        target.mInfoViewButton = (ImageButton) finder.castView(view, R.id.app_bar_info_button, "field 'mInfoViewButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onInfoViewButtonClick();
            }
        });
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
        // This container has no typed field cast, because infoViewParentContainer is declared as a
        // plain View.
        view = (View) finder.findRequiredView(source, R.id.info_view_parent_container, "field 'infoViewParentContainer' and method 'onInfoViewParentContainerClick'");
        target.infoViewParentContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onInfoViewParentContainerClick(clickedView);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Every field set in bind is cleared here, so a new field added to bind needs a matching
        // line.
        target.mRootLayout = null;
        target.mBackButton = null;
        target.mApplicationBarTitle = null;
        target.mScannerStatus = null;
        target.mInfoViewButton = null;
        target.mProgressBar = null;
        target.infoViewParentContainer = null;
    }
}
