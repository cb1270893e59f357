/*
 * Lists the job's bundles as the intermediate level of the tag drilldown, using one adapter whose
 * data is replaced with mJob's current bundles on each update.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.tags;

import com.jallevik.cyclone.field360.adapters.smallbrowser.tags.TagsDrilldownBundlesAdapter;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownIntermediateFullBrowserListFragment;
import com.jallevik.cyclone.field360.model.Bundle;

public class TagDrilldownFullBrowserBundlesFragment extends DrilldownIntermediateFullBrowserListFragment<Bundle>
{
  public static TagDrilldownFullBrowserBundlesFragment newInstance(String jobId)
  {
    TagDrilldownFullBrowserBundlesFragment fragment = new TagDrilldownFullBrowserBundlesFragment();
    android.os.Bundle args = new android.os.Bundle();
    args.putString("JobIdArgument", jobId);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected TagsDrilldownBundlesAdapter makeAdapter()
  {
    return new TagsDrilldownBundlesAdapter(getActivity(), mJob.getBundles());
  }

  @Override
  public void update(String... params)
  {
    super.update(params);

    // The base update runs first, and the list data is then replaced with mJob's bundles.
    mListAdapter.updateDataSet(mJob.getBundles());
  }
}
