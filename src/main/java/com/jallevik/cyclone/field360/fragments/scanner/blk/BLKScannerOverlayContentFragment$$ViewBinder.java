/*
 * Binds the overlay content fragment's views and click handlers by resource id, filling its view
 * fields and routing taps on the close, tab, import and delete buttons to its handler methods.
 * bind must run once the layout is inflated and before any field is used, and unbind clears the
 * same eight fields when the views go away.
 */
package com.jallevik.cyclone.field360.fragments.scanner.blk;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallevik.cyclone.field360.R;

public class BLKScannerOverlayContentFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.scanner.blk.BLKScannerOverlayContentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up in source, cast to its field's type and stored on target;
   * clickable ones also get a listener that calls the matching method on target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error, so a layout change without a matching id fails
    // here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.blk_overlay_title, "field 'mOveralyTitle'");
    target.mOveralyTitle = finder.castView(view, R.id.blk_overlay_title, "field 'mOveralyTitle'");
    view = finder.findRequiredView(source, R.id.blk_overlay_close_button, "field 'mCloseButton' and method 'onClose'");
    target.mCloseButton = finder.castView(view, R.id.blk_overlay_close_button, "field 'mCloseButton'");
    // DebouncingOnClickListener drops taps that arrive before it has re-enabled itself on the main
    // thread, so a quick double tap calls onClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClose();
      }
    });
    view = finder.findRequiredView(source, R.id.blk_overlay_scanner_control, "field 'mScannerControllTab' and method 'onScannerControlTab'");
    target.mScannerControllTab = finder.castView(view, R.id.blk_overlay_scanner_control, "field 'mScannerControllTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onScannerControlTab();
      }
    });
    view = finder.findRequiredView(source, R.id.blk_overlay_setup_browser, "field 'mSetupBrowserTab' and method 'onSetupBrowserTab'");
    target.mSetupBrowserTab = finder.castView(view, R.id.blk_overlay_setup_browser, "field 'mSetupBrowserTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSetupBrowserTab();
      }
    });
    view = finder.findRequiredView(source, R.id.blk_overlay_subtitle, "field 'mSubTitle'");
    target.mSubTitle = finder.castView(view, R.id.blk_overlay_subtitle, "field 'mSubTitle'");
    view = finder.findRequiredView(source, R.id.blk_overlay_number_of_selected, "field 'mNumberOfSelectedText'");
    target.mNumberOfSelectedText = finder.castView(view, R.id.blk_overlay_number_of_selected, "field 'mNumberOfSelectedText'");
    view = finder.findRequiredView(source, R.id.blk_overlay_import_button, "field 'mImportButton' and method 'onImport'");
    target.mImportButton = finder.castView(view, R.id.blk_overlay_import_button, "field 'mImportButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImport();
      }
    });
    view = finder.findRequiredView(source, R.id.blk_overlay_delete_button, "field 'mDeleteButton' and method 'onDelete'");
    target.mDeleteButton = finder.castView(view, R.id.blk_overlay_delete_button, "field 'mDeleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  /**
   * Nulling the fields drops references to views that no longer belong to a live layout; the click
   * listeners remain on those views.
   */
  @Override public void unbind(T target) {
    target.mOveralyTitle = null;
    target.mCloseButton = null;
    target.mScannerControllTab = null;
    target.mSetupBrowserTab = null;
    target.mSubTitle = null;
    target.mNumberOfSelectedText = null;
    target.mImportButton = null;
    target.mDeleteButton = null;
  }
}
