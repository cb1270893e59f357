/*
 * Opens a setup row's overflow menu by building a CustomContextMenu from the setup browser menu
 * resource, tied to an OnSetupItemContextMenuListener for the same setup. It adjusts entry
 * visibility and then shows the menu. The reset-position entry follows a native data-model query
 * for this setup, and rename and delete are hidden for PXX jobs.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.views.CustomContextMenu;

public class OnSetupMenuButtonClickListener implements View.OnClickListener {

    private Context mContext;
    private Setup mSetup;
    private Job.Type mJobType;

    public OnSetupMenuButtonClickListener(Context context, Job.Type jobType, Setup setup) {
        this.mContext = context;
        this.mSetup = setup;
        this.mJobType = jobType;
    }

    @Override
    public void onClick(View view) {
        CustomContextMenu contextMenu = new CustomContextMenu(mContext, view, new OnSetupItemContextMenuListener(mSetup),
                R.menu.menu_setup_browser_item);

        MenuItem resetPositionMenuItem = contextMenu.getMenu().findItem(R.id.setup_browser_item_reset_position_menu);
        // The native query runs on every click, so the entry reflects the model's state at the
        // moment the menu opens rather than when the row was bound.
        if (ESDataModel.nativeIsResetSetupPositionPossible(mSetup.getUuid())) {
            resetPositionMenuItem.setVisible(true);
        } else {
            resetPositionMenuItem.setVisible(false);
        }

        MenuItem renameItem = contextMenu.getMenu().findItem(R.id.setup_browser_item_rename_menu);
        MenuItem deleteItem = contextMenu.getMenu().findItem(R.id.setup_browser_item_delete_menu);

        // Export stays governed by the menu resource for every job type; only rename and delete
        // are switched here.
        if (mJobType == Job.Type.PXX) {
            renameItem.setVisible(false);
            deleteItem.setVisible(false);
        } else {
            renameItem.setVisible(true);
            deleteItem.setVisible(true);
        }

        contextMenu.show();
    }
}
