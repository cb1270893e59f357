/*
 * Turns a click on a job's popup menu item into an EventBus event carrying the job the menu was
 * built for. The job is captured at construction, so each listener reports for exactly one job.
 */
package com.jallevik.cyclone.field360.listeners.job;

import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.job.JobItemDeleteContextMenuEvent;
import com.jallevik.cyclone.field360.events.job.JobItemEditContextMenuEvent;
import com.jallevik.cyclone.field360.model.Job;

import org.greenrobot.eventbus.EventBus;

public class OnJobBrowserItemContextMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private Job mJob;

    public OnJobBrowserItemContextMenuItemListener(Job job) {
        mJob = job;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Only the delete and edit item ids are handled, and returning true marks the click as
        // consumed. Any other id returns false, reporting the click as not handled.
        switch (item.getItemId()) {
            case R.id.job_browser_item_delete_menu:
                EventBus.getDefault().post(new JobItemDeleteContextMenuEvent(mJob));
                return true;
            case R.id.job_browser_item_edit_menu:
                EventBus.getDefault().post(new JobItemEditContextMenuEvent(mJob));
                return true;
            default:
                return false;
        }
    }

}
