/*
 * Shows the setups of one bundle, or of a fixed menu such as unlinked setups, as the end list of
 * the setups drilldown. The state lives in the inherited mBundle and mFixedMenu. init loads the
 * bundle named in the arguments, the two update overloads switch between bundle and fixed-menu
 * content and reload the adapter, and setTitle derives the header from whichever is set. Data
 * comes from the Cache singleton's current job, and the sort, delete and back actions become
 * events built from the adapter's state.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.setups;

import android.os.Bundle;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.setups.SetupsDrilldownSetupsAdapter;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.events.delete.DeleteEvent;
import com.jallevik.cyclone.field360.events.delete.SetupsDeleteEvent;
import com.jallevik.cyclone.field360.events.sort.SetupSortEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.fragments.smallbrowser.DrilldownEndListFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Concrete implementation of the base drilldown end list fragment class which is contained inside the drilldown fragment which is contained in the small scene browser
 *
 */
public class SetupDrilldownSetupsFragment extends DrilldownEndListFragment<Setup>
{
    public static SetupDrilldownSetupsFragment newInstance(String jobUuid, String bundleUuid)
    {
        SetupDrilldownSetupsFragment fragment = new SetupDrilldownSetupsFragment();

        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUuid);
        args.putString("BundleIdArgument", bundleUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected BrowserEvent getBackEvent()
    {
        // Going back posts an event that returns the drilldown to the bundles list.
        return new SetupDrilldownBundlesEvent();
    }

    @Override
    protected DrilldownListAdapter<Setup> makeAdapter()
    {
        // When a fixed menu is shown, mBundle is null, so the adapter starts with null data until
        // update supplies a data set.
        List<Setup> data = (mBundle == null) ? null : mBundle.getSetups();
        DrilldownListAdapter<Setup> adapter = new SetupsDrilldownSetupsAdapter(getActivity(), data, null, null);
        adapter.setBundle(mBundle);

        return adapter;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Delete mode is re-entered on resume while the cache still reports multi-selection mode.
        if(Cache.getInstance().isInMultiSelectionMode())
        {
            onEnterDeleteMode();
        }
    }

    @Override
    public void refresh(boolean addBackCallback)
    {
        // A bundle takes precedence over a fixed menu, and when neither is set nothing is
        // refreshed.
        if(mBundle != null)
        {
            update(addBackCallback, mBundle.getUuid());
        }
        else if(mFixedMenu != null)
        {
            update(addBackCallback, mFixedMenu.getPosition());
        }
    }

    @Override
    public void update(boolean addBackCallback, String... uuid)
    {
        //update the contained bundle
        mBundle = Cache.getInstance().getCurrentJobBundle(uuid[0]);

        if(mBundle == null)
        {
            // An id with no matching bundle in the current job falls back to the unlinked setups
            // fixed menu.
            update(addBackCallback, SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
            return;
        }

        ((SetupsDrilldownSetupsAdapter)mAdapter).updateDataSet(mBundle.getSetups(),
                                                               null,
                                                               (addBackCallback) ? this::setSelected : null);

        // Only the bundle path calls the base update, while the fixed-menu overload sets its own
        // title.
        super.update(addBackCallback, uuid);
    }

    @Override
    public void update(boolean addBackCallback, int position)
    {
        mFixedMenu = SetupDrilldownFixedMenus.getFromPositionIndex(position);
        // Clearing mBundle makes refresh, getContentData and setTitle follow the fixed menu
        // instead.
        mBundle = null;
        mAdapter.setBundle(mBundle);

        // Only unlinked setups loads new data here. For any other menu the adapter keeps its
        // current data and only the title changes.
        if(mFixedMenu == SetupDrilldownFixedMenus.UNLINKED_SETUPS)
        {
            // The unlinked setups list combines the job's setups with its queue of remote setup
            // imports.
            Job data = Cache.getInstance().getCurrentJob();
            ((SetupsDrilldownSetupsAdapter)mAdapter).updateDataSet(data.getSetups(),
                                                                   data.getRemoteSetupsImportQueue(),
                                                                   (addBackCallback) ?  this::setSelected : null);
        }

        //set the title
        setTitle();
    }

    @Override
    public void init()
    {
        // This end list always offers a back button, whose event leads to the bundles list.
        hasBackButton = true;

        String bundleUuid = getArguments().getString("BundleIdArgument", "00000000-0000-0000-0000-000000000000");
        // The bundle is resolved before the base init runs, and an unknown id leaves mBundle null.
        mBundle = Cache.getInstance().getCurrentJobBundle(bundleUuid);

        super.init();
    }

    @Override
    public List<Setup> getContentData()
    {
        // Without a bundle, the content falls back to every setup of the current job.
        return (mBundle != null) ? mBundle.getSetups() : Cache.getInstance().getCurrentJob().getSetups();
    }

    @Override
    public Map<Setup, String> getDeleteMap()
    {
        // The delete selection is the shared cache's map, not state held by this fragment.
        return Cache.getInstance().getSetupsDeleteMap();
    }

    /**
     * notification of a setup having become visible or invisbile
     * @param item      represents a setup
     * @param visible   true if becoming visible, false if becoming invisible
     */
    public void onSetupVisibilityChanged(SceneSelectedItem item, boolean visible)
    {
        mAdapter.setItemVisibility(item, visible);
    }

    @Override
    protected void setTitle()
    {
        //set the title
        if(mFixedMenu != null)
        {
            // A fixed-menu label wins over a bundle name when both are set.
            mHeaderTitle.setText(mFixedMenu.getLabel());
        }
        else if(mBundle != null)
        {
            mHeaderTitle.setText(mBundle.getName());
        }
        else
        {
            // The header is cleared when neither a menu nor a bundle is set.
            mHeaderTitle.setText("");
        }
    }

    @Override
    protected SortEvent getSortEvent()
    {
        return new SetupSortEvent(mAdapter.getSortBy(), mAdapter.getSortOrder());
    }

    @Override
    protected DeleteEvent getDeleteEvent()
    {
        return new SetupsDeleteEvent(mAdapter.getDeleteList());
    }

    public void updateScanDownloadProgress(String setupUuid, float scanProgress)
    {
        ((SetupsDrilldownSetupsAdapter)mAdapter).updateDownloadProgress(setupUuid, (int)scanProgress);
    }

    public void updateProcessingStarted(String setupUuid, float scanProgress)
    {
        ((SetupsDrilldownSetupsAdapter)mAdapter).updateProcessingStarted(setupUuid);
    }
}
