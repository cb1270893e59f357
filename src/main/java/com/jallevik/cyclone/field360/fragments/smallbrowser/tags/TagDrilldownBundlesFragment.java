/*
 * Supplies the first level of the tag drill-down: a list of every bundle of the current job, built
 * through the inherited list fragment's makeAdapter and setTitle hooks. The factory stores the job
 * UUID under "JobIdArgument", the same key the container and the other tag drill-down fragments
 * use.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.tags;

import android.os.Bundle;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.tags.TagsDrilldownBundlesAdapter;
import com.jallevik.cyclone.field360.fragments.smallbrowser.DrilldownIntermediateBundlesListFragment;

public class TagDrilldownBundlesFragment extends DrilldownIntermediateBundlesListFragment {

    public static TagDrilldownBundlesFragment newInstance(String jobUuid){
        TagDrilldownBundlesFragment fragment = new TagDrilldownBundlesFragment();

        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUuid);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DrilldownListAdapter<com.jallevik.cyclone.field360.model.Bundle> makeAdapter() {
        // mJob is inherited and must be non-null here, since getBundles is called on it directly.
        return new TagsDrilldownBundlesAdapter(getActivity(), mJob.getBundles());
    }

    @Override
    protected void setTitle() {
        // The header shows the fixed tags label instead of a job or bundle name.
        mHeaderTitle.setText(getString(R.string.string_tags));
    }
}
