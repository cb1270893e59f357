/*
 * Handles a tap on a drill-down browser row by posting one EventBus event, chosen by the adapter's
 * mode and by the row's selected state captured at construction. In delete mode the tap toggles
 * the data object's membership in the delete list. Otherwise it posts a deselect or select event,
 * and selecting a positioned tag that is not a job tag also posts a locate request.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.view.View;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.components.OnBrowserItemDeselectedEvent;
import com.jallevik.cyclone.field360.events.components.OnBrowserItemSelectedEvent;
import com.jallevik.cyclone.field360.events.dataviews.LocateTagEvent;
import com.jallevik.cyclone.field360.events.delete.AddToDeleteListEvent;
import com.jallevik.cyclone.field360.events.delete.RemoveFromDeleteListEvent;
import com.jallevik.cyclone.field360.model.DataObject;
import com.jallevik.cyclone.field360.model.Tag;

import org.greenrobot.eventbus.EventBus;

public class OnBrowserItemClickListener implements View.OnClickListener {

    private DrilldownListAdapter mAdapter;
    private SceneSelectedItem mItem;
    /**
     * Captured at construction and never updated here, so repeated clicks on the same listener
     * post the same select or deselect event.
     */
    private boolean mIsSelected;
    private DataObject mDataObject;

    public OnBrowserItemClickListener(DrilldownListAdapter adapter, DataObject dataObject, SceneSelectedItem item, boolean isSelected) {
        this.mAdapter = adapter;
        this.mItem = item;
        this.mIsSelected = isSelected;
        this.mDataObject = dataObject;
    }

    @Override
    public void onClick(View view) {
        // Delete mode takes precedence over selection, so while it is active clicks never select
        // or deselect.
        if (mAdapter.isInDeleteMode()) {
            if (mAdapter.getDeleteMap().containsKey(mDataObject)) {
                EventBus.getDefault().post(new RemoveFromDeleteListEvent(mDataObject));
            } else {
                EventBus.getDefault().post(new AddToDeleteListEvent(mDataObject));
            }
        } else if (mIsSelected) {
            EventBus.getDefault().post(new OnBrowserItemDeselectedEvent(mItem));
        } else {
            EventBus.getDefault().post(new OnBrowserItemSelectedEvent(mItem));

            // The Tag cast is evaluated only after isTag() and !isJobTag() pass, so mDataObject is
            // expected to be a Tag for such items. LocateTagEvent is always posted after the
            // select event.
            if (mItem.isTag() && !mItem.isJobTag() && ((Tag) mDataObject).hasPosition()) {
                EventBus.getDefault().post(new LocateTagEvent());
            }
        }
    }
}
