/*
 * Supplies the bundles list that the setups drilldown shows first. The inherited intermediate list
 * fragment drives the list, while this subclass packs the job id into its arguments, builds the
 * adapter from the job's bundles and sets the header text.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.setups;

import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.setups.SetupDrilldownBundlesAdapter;
import com.jallevik.cyclone.field360.fragments.smallbrowser.DrilldownIntermediateBundlesListFragment;

/**
 * Implementation of the intermediate bundles list fragment specific to the setups browser
 */
public class SetupDrilldownBundlesFragment extends DrilldownIntermediateBundlesListFragment
{
    public static SetupDrilldownBundlesFragment newInstance(String jobUuid)
    {
        SetupDrilldownBundlesFragment fragment = new SetupDrilldownBundlesFragment();

        Bundle args = new Bundle();
        // The job id goes under the same "JobIdArgument" key that the content and setups fragments
        // also use.
        args.putString("JobIdArgument", jobUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected DrilldownListAdapter<com.jallevik.cyclone.field360.model.Bundle> makeAdapter()
    {
        // The adapter is fed from the inherited mJob, so mJob must already be loaded whenever the
        // base class asks for an adapter.
        return new SetupDrilldownBundlesAdapter(getActivity(), mJob.getBundles());
    }

    @Override
    protected void setTitle()
    {
        mHeaderTitle.setText(getString(R.string.string_setups));
    }
}
