/*
 * Opens the job item's popup menu, anchored on the tapped button, and sends its item clicks to a
 * context-menu listener bound to the same job.
 */
package com.jallevik.cyclone.field360.listeners.job;

import android.content.Context;
import android.view.View;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.views.CustomContextMenu;

public class OnJobItemMenuButtonClickListener implements View.OnClickListener {

    private Context mContext;
    private Job mJob;

    public OnJobItemMenuButtonClickListener(Context context, Job job) {
        mContext = context;
        mJob = job;
    }

    @Override
    public void onClick(View view) {
        // A new menu and listener are built on every click, each tied to the job this listener was
        // constructed with.
        CustomContextMenu contextMenu = new CustomContextMenu(mContext, view, new OnJobBrowserItemContextMenuItemListener(mJob), R.menu.menu_job_browser_item);
        contextMenu.show();
    }

}
