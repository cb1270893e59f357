/*
 * Handles the setup row popup menu by posting an EventBus event for the setup captured at
 * construction. The event is a delete request, a rename request with the current name, an export
 * request, or a reset of the setup's position. Handled ids return true, and any other id returns
 * false so the click stays unconsumed.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.ResetSetupPositionEvent;
import com.jallevik.cyclone.field360.events.delete.SetupsDeleteEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenRenameSetupOverlayEvent;
import com.jallevik.cyclone.field360.events.overlays.OpenTruViewExportWizardOverlayEvent;
import com.jallevik.cyclone.field360.model.Setup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnSetupItemContextMenuListener implements PopupMenu.OnMenuItemClickListener {

    private Setup mSetup;

    public OnSetupItemContextMenuListener(Setup setup) {
        super();
        this.mSetup = setup;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.setup_browser_item_delete_menu:
                // The delete event carries a list of UUIDs, so the single setup goes into a
                // one-element list.
                List<String> setupsToDelete = new ArrayList<>();
                setupsToDelete.add(mSetup.getUuid());
                EventBus.getDefault().post(new SetupsDeleteEvent(setupsToDelete));
                return true;
            case R.id.setup_browser_item_rename_menu:
                EventBus.getDefault().post(new OpenRenameSetupOverlayEvent(mSetup.getUuid(), mSetup.getName()));
                return true;
            case R.id.setup_browser_item_export_menu:
                // Export uses the two-argument event, with a fixed constant string first and the
                // setup UUID second. The bundle menu, by contrast, passes only the bundle UUID.
                EventBus.getDefault().post(new OpenTruViewExportWizardOverlayEvent("00000000-0000-0000-0000-000000000000",
                        mSetup.getUuid()));
                return true;
            case R.id.setup_browser_item_reset_position_menu:
                // OnSetupMenuButtonClickListener hides this entry unless the native model reports
                // the reset as possible, so this case is only reachable in that state.
                EventBus.getDefault().post(new ResetSetupPositionEvent(mSetup.getUuid()));
                return true;
            default:
                return false;
        }
    }

}
