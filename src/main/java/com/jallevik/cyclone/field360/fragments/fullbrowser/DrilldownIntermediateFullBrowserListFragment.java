package com.jallevik.cyclone.field360.fragments.fullbrowser;

import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.cache.Cache;

/**
 * Generic class that holds list-only intermediate drilldown menus
 */
public abstract class DrilldownIntermediateFullBrowserListFragment<T extends VisibleDataObject>
        extends DrilldownFullBrowserListFragment<T>
{
    // Model objects
    public Job mJob;

    @Override
    protected void setContentListAdapter()
    {
        // Set the list adapter
        if( mListAdapter == null )
        {
            // Built only once, so a recreated view reuses the same adapter.
            mListAdapter = makeAdapter();
        }

        mContentList.setAdapter( mListAdapter );
    }

    protected abstract DrilldownListAdapter<T> makeAdapter();

    /**
     * Assigns this class's public mJob, which hides the inherited one. The base onCreateView still
     * sets the inherited field from the arguments.
     */
    @Override
    public void init()
    {
        // Get the current job
        mJob = Cache.getInstance().getCurrentJob();
    }

    @Override
    public void update( String... uuids )
    {
        // Get the current job
        mJob = Cache.getInstance().getCurrentJob();
    }
}
