/*
 * Reacts to a choice in a bundle row's popup menu by posting an EventBus event for the bundle
 * captured at construction. The event is a delete request, a rename overlay request carrying the
 * current name, or an export wizard request. Handled ids return true, and unknown ids return false
 * so the click is left unconsumed.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.BundlesDeleteEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenRenameBundleOverlayEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenTruViewExportWizardOverlayEvent;
import com.jallevik.cyclone.field360.model.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnBundleItemContextMenuListener implements PopupMenu.OnMenuItemClickListener {
    private Bundle mBundle;

    public OnBundleItemContextMenuListener(Bundle bundle) {
        this.mBundle = bundle;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.bundle_browser_item_delete_menu:
                // The delete event carries a list of UUIDs, so the single bundle is wrapped in a
                // one-element list.
                List<String> bundlesToDelete = new ArrayList<>();
                bundlesToDelete.add(mBundle.getUuid());
                EventBus.getDefault().post(new BundlesDeleteEvent(bundlesToDelete));
                return true;
            case R.id.bundle_browser_item_rename_menu:
                EventBus.getDefault().post(new OpenRenameBundleOverlayEvent(mBundle.getUuid(), mBundle.getName()));
                return true;
            case R.id.bundle_browser_item_export_menu:
                EventBus.getDefault().post(new OpenTruViewExportWizardOverlayEvent(mBundle.getUuid()));
                return true;
            // Returning false tells the PopupMenu that this listener did not consume the click.
            default:
                return false;
        }
    }
}
