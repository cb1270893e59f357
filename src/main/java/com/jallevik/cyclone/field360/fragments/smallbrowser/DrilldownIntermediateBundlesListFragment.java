package com.jallevik.cyclone.field360.fragments.smallbrowser;

import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;

/**
 * Generic small drilldown browser fragment that shows the bundles of the current job.
 *
 */
public abstract class DrilldownIntermediateBundlesListFragment extends DrilldownIntermediateListFragment<Bundle>
{

    public Job mJob;

    @Override
    public void update(boolean useCache, String... menuId)
    {
        // always reload the bundles of the current job
        mJob = Cache.getInstance().getCurrentJob();
        // Reloads the job from the cache on every call, so a current job must be set before this
        // runs.
        mAdapter.updateDataSet(mJob.getBundles());
    }

    @Override
    public void refresh(boolean useCache)
    {
        // Refresh is an update without menu ids.
        update(useCache);
    }


    @Override
    public void init()
    {
        super.init();
        // Runs after super.init, so the back button stays hidden at this level.
        hideBackButton();
        mJob = Cache.getInstance().getCurrentJob();
    }
}
