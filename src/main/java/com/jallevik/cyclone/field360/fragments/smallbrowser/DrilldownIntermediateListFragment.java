/*
 * Intermediate levels only navigate, so init hides the delete and sort buttons. The subclass
 * supplies the adapter, which setContentListAdapter creates on the first call and reattaches to
 * the list on every call.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser;

import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.model.VisibleDataObject;

/**
 * Generic small drilldown browser fragment for intermediate levels.
 *
 */
public abstract class DrilldownIntermediateListFragment<T extends VisibleDataObject> extends DrilldownListFragment<T>
{

    @Override
    protected void setContentListAdapter()
    {
        if (mAdapter == null) {
            mAdapter = makeAdapter();
        }
        mContentList.setAdapter(mAdapter);
    }

    protected abstract DrilldownListAdapter<T> makeAdapter();


    @Override
    public void init()
    {
        hideDeleteButton();
        hideSortButton();
    }

}
