/*
 * Opens a bundle row's overflow menu by building a CustomContextMenu from the bundle browser menu
 * resource. The menu is wired to an OnBundleItemContextMenuListener for the same bundle, its
 * rename entry is hidden for PXX jobs, and then it is shown.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.views.CustomContextMenu;

public class OnBundleMenuButtonClickListener implements View.OnClickListener {

    private Context mContext;
    private Bundle mBundle;
    private Job.Type mJobType;

    public OnBundleMenuButtonClickListener(Context context, Job.Type jobType, Bundle bundle) {
        this.mContext = context;
        this.mBundle = bundle;
        this.mJobType = jobType;
    }

    @Override
    public void onClick(View view) {
        CustomContextMenu contextMenu = new CustomContextMenu(mContext, view, new OnBundleItemContextMenuListener(mBundle), R.menu.menu_bundle_browser_item);

        // Visibility is set in both branches because a fresh menu is built on each click. Only
        // rename depends on job type; delete and export keep whatever the resource defines.
        MenuItem item = contextMenu.getMenu().findItem(R.id.bundle_browser_item_rename_menu);
        if (mJobType == Job.Type.PXX) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }

        contextMenu.show();
    }
}
