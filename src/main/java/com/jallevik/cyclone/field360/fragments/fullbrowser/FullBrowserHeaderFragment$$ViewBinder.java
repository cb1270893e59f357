/*
 * Wires the delete button of a full-browser header after the base header's views are bound. It
 * stores the button in the fragment's mDeleteButton field and routes its clicks to
 * fireDeleteEvent. On unbind it clears that field after the base unbinding.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.base.BaseBrowserHeaderFragment$$ViewBinder;

public class FullBrowserHeaderFragment$$ViewBinder<T extends FullBrowserHeaderFragment> extends BaseBrowserHeaderFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.browser_header_delete_button, "field 'mDeleteButton' and method 'fireDeleteEvent'");
        target.mDeleteButton = finder.castView(view, R.id.browser_header_delete_button, "field 'mDeleteButton'");
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a double tap fires a single delete event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.fireDeleteEvent();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mDeleteButton = null;
    }
}
