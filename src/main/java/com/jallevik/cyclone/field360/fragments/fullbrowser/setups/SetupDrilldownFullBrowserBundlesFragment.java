/*
 * Intermediate drilldown list of one job's bundles, where the job is named by the id in the
 * fragment arguments. The adapter starts from mJob's bundles, and update runs the base update and
 * then gives the adapter the job's current bundle list.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.setups;

import com.jallevik.cyclone.field360.adapters.smallbrowser.setups.SetupDrilldownBundlesAdapter;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownIntermediateFullBrowserListFragment;
import com.jallevik.cyclone.field360.model.Bundle;

public class SetupDrilldownFullBrowserBundlesFragment extends DrilldownIntermediateFullBrowserListFragment<Bundle>
{
    public static SetupDrilldownFullBrowserBundlesFragment newInstance(String jobUuid)
    {
        SetupDrilldownFullBrowserBundlesFragment fragment = new SetupDrilldownFullBrowserBundlesFragment();

        android.os.Bundle args = new android.os.Bundle();
        args.putString("JobIdArgument", jobUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected SetupDrilldownBundlesAdapter makeAdapter()
    {
        return new SetupDrilldownBundlesAdapter(getActivity(), mJob.getBundles());
    }

    @Override
    public void update(String... data)
    {
        super.update(data);

        // The adapter is refilled after the base update, so the rows follow the job's bundles as
        // they are read at that point.
        mListAdapter.updateDataSet(mJob.getBundles());
    }
}
