/*
 * Popup menu built from a menu resource that returns the window to immersive full-screen mode when
 * the popup is dismissed.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.jallevik.cyclone.field360.util.SystemUtils;

public class CustomContextMenu extends PopupMenu {
  public CustomContextMenu(Context context, View anchor, OnMenuItemClickListener clickListener, int menuId) {
    super(context, anchor);
    // Inflating here means the menu is complete before the caller shows it.
    getMenuInflater().inflate(menuId, getMenu());
    setOnMenuItemClickListener(clickListener);
    setOnDismissListener(menu -> SystemUtils.openFullScreen(context));
  }
}
