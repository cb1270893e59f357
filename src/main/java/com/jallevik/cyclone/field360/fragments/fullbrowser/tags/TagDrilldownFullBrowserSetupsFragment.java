/*
 * Middle level of the tag drill-down: lists setups taken either from one bundle or, for the
 * unlinked-setups fixed menu, from the current job. mBundle and mFixedMenu record the source.
 * Choosing a bundle clears the fixed menu, and choosing a fixed menu removes the bundle from the
 * adapter. init() resolves the starting bundle from the fragment arguments.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.tags;

import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.tags.TagsDrilldownSetupsAdapter;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownIntermediateFullBrowserListFragment;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;

import java.util.List;

/**
 * The full browser setups fragment for the Tag Drill-down full-browser mode.
 *
 */
public class TagDrilldownFullBrowserSetupsFragment extends DrilldownIntermediateFullBrowserListFragment<Setup> {

    /**
     * The currently selected bundle.
     */
    private Bundle mBundle;

    /**
     * The currently selected fixed menu.
     * If this is not null, then the {@link #mBundle} shouldn't be used.
     */
    private TagDrilldownFixedMenus mFixedMenu;

    @Override
    protected DrilldownListAdapter makeAdapter() {
        // With no bundle resolved, the adapter starts with a null list.
        List<Setup> list = mBundle == null ? null : mBundle.getSetups();
        return new TagsDrilldownSetupsAdapter(getActivity(), list);
    }

    /**
     * Creates a new instance of the class
     */
    public static TagDrilldownFullBrowserSetupsFragment newInstance(String jobUuid, String bundleUuid) {
        TagDrilldownFullBrowserSetupsFragment fragment = new TagDrilldownFullBrowserSetupsFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("JobIdArgument", jobUuid);
        args.putString("BundleIdArgument", bundleUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void update(String... bundleUuid) {
        super.update(bundleUuid);
        mBundle = getBundle(bundleUuid[0]);
        mListAdapter.setBundle(mBundle);
        mListAdapter.updateDataSet(mBundle.getSetups());
        mFixedMenu = null;
    }

    @Override
    public void update(int fixedMenuType) {
        // Get the fixed menu
        mFixedMenu = TagDrilldownFixedMenus.getFromPositionIndex(fixedMenuType);
        mListAdapter.setBundle(null);
        // Other fixed menu types leave the adapter's previous setups in place.
        if (mFixedMenu == TagDrilldownFixedMenus.UNLINKED_SETUPS) {
            Job currentJob = Cache.getInstance().getCurrentJob();
            mListAdapter.updateDataSet(currentJob.getSetups());
        }
    }

    @Override
    public void init() {
        super.init();
        mBundle = getBundle(getArguments().getString("BundleIdArgument", "00000000-0000-0000-0000-000000000000"));
    }

    public void refresh() {
        // Does nothing before the adapter has been created.
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }
}
