/*
 * Binds the overlay screen's app bar views into their fields after the base binder has bound the
 * inherited ones, and clears them again on unbind. bind looks up three required views by ID, casts
 * each to its field type, and gives the back button a debounced click listener that calls onClose.
 * unbind runs the base unbind first and then nulls the same three fields.
 */
package com.jallevik.cyclone.field360.activities.overlay;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.AppCompatBaseActivity$$ViewBinder;
import com.jallevik.cyclone.field360.views.ScannerStatusView;

public class TransparentActivity$$ViewBinder<T extends TransparentActivity> extends AppCompatBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with this description if the layout lacks the ID, so the
        // activity's layout must contain the back button, scanner status and info button.
        view = finder.findRequiredView(source, R.id.app_bar_back_button, "field 'mCloseButton' and method 'onClose'");
        target.mCloseButton = finder.castView(view, R.id.app_bar_back_button, "field 'mCloseButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClose(clickedView);
            }
        });
        target.mScannerStatusView = finder.castView(finder.findRequiredView(source, R.id.app_bar_scanner_status, "field 'mScannerStatusView'"), R.id.app_bar_scanner_status, "field 'mScannerStatusView'");
        target.mInfoButton = finder.castView(finder.findRequiredView(source, R.id.app_bar_info_button, "field 'mInfoButton'"), R.id.app_bar_info_button, "field 'mInfoButton'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mCloseButton = null;
        target.mScannerStatusView = null;
        target.mInfoButton = null;
    }
}
