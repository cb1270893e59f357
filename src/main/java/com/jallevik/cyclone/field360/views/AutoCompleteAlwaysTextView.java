/*
 * Auto-complete text field that passes the filter test whatever the length of the typed text. The
 * constructors only forward to the platform widget.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class AutoCompleteAlwaysTextView extends AutoCompleteTextView {
  public AutoCompleteAlwaysTextView(Context context) {
    super(context);
  }

  public AutoCompleteAlwaysTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoCompleteAlwaysTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public AutoCompleteAlwaysTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public AutoCompleteAlwaysTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Resources.Theme popupTheme) {
    super(context, attrs, defStyleAttr, defStyleRes, popupTheme);
  }

  /**
   * Returning true replaces the threshold check of AutoCompleteTextView, so even an empty field
   * counts as enough to filter.
   */
  @Override
  public boolean enoughToFilter() {
    return true;
  }
}
