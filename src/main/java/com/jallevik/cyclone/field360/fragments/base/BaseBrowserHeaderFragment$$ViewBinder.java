/*
 * Wires BaseBrowserHeaderFragment's fields and click handlers to views in the source. bind looks
 * each view up by id. Required lookups carry a description naming the field and method, used in
 * the error when the view is missing; the list button is looked up as optional. Buttons get
 * debouncing click listeners: back calls onBackButtonClick and the list button calls
 * onBrowserHeaderListButtonClick. Sort, search and close-search all share
 * onBrowserHeaderActionButtonsClick, which tells them apart by view id. unbind nulls every field
 * that bind set.
 */
package com.jallevik.cyclone.field360.fragments.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.views.edittextview.EditTextViewWithCallbacks;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

public class BaseBrowserHeaderFragment$$ViewBinder <T extends BaseBrowserHeaderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // target is final so the anonymous listeners can call it, and view is reused for each
        // lookup that also needs a listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.full_browser_back_button, "field 'mHeaderBackButton' and method 'onBackButtonClick'");
        target.mHeaderBackButton = (ImageButton) finder.castView(view, R.id.full_browser_back_button, "field 'mHeaderBackButton'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has
        // been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackButtonClick();
            }
        });

        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.browser_header_title, "field 'mTitle'"), R.id.browser_header_title, "field 'mTitle'");

        // The list button may be absent from the layout, and the null description marks it
        // optional, so view and mListButton can be null here.
        view = (View) finder.findOptionalView(source, R.id.browser_header_list_button, null);
        target.mListButton = (ImageButton) finder.castView(view, R.id.browser_header_list_button, "field 'mListButton'");
        // A listener is attached only when the button exists, so a layout without it still binds.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onBrowserHeaderListButtonClick(clickedView);
                }
            });
        }

        // Sort and search (below) register the same handler and pass the clicked view so the
        // handler can switch on its id.
        view = (View) finder.findRequiredView(source, R.id.browser_header_sort_button, "field 'mSortButton' and method 'onBrowserHeaderActionButtonsClick'");
        target.mSortButton = (ImageButton) finder.castView(view, R.id.browser_header_sort_button, "field 'mSortButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBrowserHeaderActionButtonsClick(clickedView);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.browser_header_search_button, "field 'mSearchButton' and method 'onBrowserHeaderActionButtonsClick'");
        target.mSearchButton = (ImageButton) finder.castView(view, R.id.browser_header_search_button, "field 'mSearchButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBrowserHeaderActionButtonsClick(clickedView);
            }
        });

        target.mSearchLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.browser_header_search_layout, "field 'mSearchLayout'"), R.id.browser_header_search_layout, "field 'mSearchLayout'");

        target.mSearchText = (EditTextViewWithCallbacks) finder.castView((View) finder.findRequiredView(source, R.id.browser_header_search_edit_text, "field 'mSearchText'"), R.id.browser_header_search_edit_text, "field 'mSearchText'");

        // mDivider is stored as a plain View, so no cast is needed.
        target.mDivider = (View) finder.findRequiredView(source, R.id.browser_header_divider, "field 'mDivider'");

        target.selectAllCheckBox = (AnimatedCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.select_all_checkbox, "field 'selectAllCheckBox'"), R.id.select_all_checkbox, "field 'selectAllCheckBox'");
        target.selectAll = (View) finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
        target.selectedCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.selected_count, "field 'selectedCount'"), R.id.selected_count, "field 'selectedCount'");

        // The close-search button has no field; only its click handler is bound, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.browser_header_close_search_button, "method 'onBrowserHeaderActionButtonsClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBrowserHeaderActionButtonsClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mHeaderBackButton = null;
        target.mTitle = null;
        target.mListButton = null;
        target.mSortButton = null;
        target.mSearchButton = null;
        target.mSearchLayout = null;
        target.mSearchText = null;
        target.mDivider = null;
        target.selectAllCheckBox = null;
        target.selectAll = null;
        target.selectedCount = null;
    }
}
