/*
 * Last level of the tag drill-down. It lists the tags of one setup in a bundle, the tags of an
 * unlinked setup, or every tag of the current job, and adds sorting and multi-selection delete
 * through the inherited end-list fragment. The bundle path goes through update(boolean, String...)
 * with bundle and setup UUIDs. The fixed-menu path goes through update(int, String) with a menu
 * position and clears mBundle. The inherited mBundle and mFixedMenu fields then decide refresh,
 * the back target and the title, while the delete state lives in the shared Cache delete map.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.tags;

import android.os.Bundle;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.tags.TagsDrilldownTagsAdapter;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownUnlinkedSetupsSelectedEvent;
import com.jallevik.cyclone.field360.events.delete.DeleteEvent;
import com.jallevik.cyclone.field360.events.delete.TagsDeleteEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.events.sort.TagSortEvent;
import com.jallevik.cyclone.field360.fragments.smallbrowser.DrilldownEndListFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;

import java.util.List;
import java.util.Map;

public class TagDrilldownTagsFragment extends DrilldownEndListFragment<Tag> {

    /**
     * Setup whose tags are listed. It is null for JOB_TAGS or when initDataItems finds no bundle.
     */
    private Setup mSetup;
    /**
     * Current job, reread from the cache on each initDataItems.
     */
    public Job mJob;

    public static TagDrilldownTagsFragment newInstance(String jobUuid, String bundleUuid, String setupUuid){
        TagDrilldownTagsFragment fragment = new TagDrilldownTagsFragment();

        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUuid);
        args.putString("BundleIdArgument", bundleUuid);
        args.putString("SetupIdArgument", setupUuid);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the list in delete mode on resume while the cache reports multi-selection is
        // active.
        if(Cache.getInstance().isInMultiSelectionMode()) {
            onEnterDeleteMode();
        }
    }

    @Override
    protected BrowserEvent getBackEvent() {
        // Unlinked setups go back to that setup list, job tags to the bundle list, and bundle mode
        // to that bundle's setups. Null is returned only for a fixed menu other than these two.
        if(mFixedMenu != null) {
            if(mFixedMenu == TagDrilldownFixedMenus.UNLINKED_SETUPS) {
                return new TagDrilldownUnlinkedSetupsSelectedEvent();
            }
            else if(mFixedMenu == TagDrilldownFixedMenus.JOB_TAGS) {
                return new TagDrilldownBundlesEvent();
            }
        }
        else {
            // With no fixed menu, mBundle must be non-null here.
            return new TagDrilldownOneBundleSelectedEvent(mBundle.getUuid());
        }

        return null;
    }

    @Override
    protected DrilldownListAdapter<Tag> makeAdapter() {
        List<Tag> tags = mSetup == null ? null : mSetup.getTags();
        return new TagsDrilldownTagsAdapter(getActivity(), tags, mSetup, mBundle, null);
    }

    @Override
    public void refresh(boolean updateSelected) {
        if(isAdded()
                && !isDetached()
                && !isRemoving()) {
            // Bundle mode also needs mSetup, since its UUID is read without a check.
            if (mBundle != null) {
                update(updateSelected, mBundle.getUuid(), mSetup.getUuid());
            } else if (mFixedMenu != null) {
                // For JOB_TAGS mSetup is null, so a null setup UUID is passed on.
                String sUuid = mSetup == null ? null : mSetup.getUuid();
                update(mFixedMenu.getPosition(), sUuid);
            }
        }
    }

    @Override
    public void update(boolean selfCall,String... args) {
        // args[0] is the bundle UUID and args[1] the setup UUID. The setup must be found, because
        // getTags is called on it. The setSelected callback is passed only for a self call.
        initDataItems(args[0], args[1]);
        mAdapter.updateDataSet(mSetup.getTags(), selfCall ? this::setSelected: null);
        mAdapter.setSetup(mSetup);
        // The inherited update runs after the adapter already holds the new tags and setup.
        super.update(selfCall, args);
    }

    public void update(int position, String sUUID) {

        // A position matching neither branch below still clears mBundle and resets the title, but
        // leaves the list data as it was.
        mFixedMenu = TagDrilldownFixedMenus.getFromPositionIndex(position);

        mBundle = null;

        if(mFixedMenu == TagDrilldownFixedMenus.UNLINKED_SETUPS) {
            // An unlinked setup is looked up by its UUID alone, without a bundle.
            mSetup = Cache.getInstance().getCurrentJobSetup(sUUID);
            mAdapter.updateDataSet(mSetup.getTags(), this::setSelected);
            mAdapter.setSetup(mSetup);
            mAdapter.setBundle(null);
        } else if(mFixedMenu == TagDrilldownFixedMenus.JOB_TAGS) {
            Job job = Cache.getInstance().getCurrentJob();
            mAdapter.updateDataSet(job.getTags(), this::setSelected);
            mAdapter.setSetup(null);
            mAdapter.setBundle(null);
            mSetup = null;
        }
        setTitle();
    }

    @Override
    public void init() {
        hasBackButton = true;
        // The back flag and the data items are set before super.init() runs.
        initDataItems(getArguments().getString("BundleIdArgument", "00000000-0000-0000-0000-000000000000"),
                getArguments().getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000"));
        super.init();
    }

    @Override
    public List<Tag> getContentData() {
        // Without a setup, the content falls back to every tag of the current job.
        return mSetup != null ? mSetup.getTags() : Cache.getInstance().getCurrentJob().getTags();
    }

    @Override
    public Map<Tag, String> getDeleteMap() {
        // The delete map lives in the shared Cache, not in this fragment.
        return Cache.getInstance().getTagsDeleteMap();
    }

    private void initDataItems(String bundlUuid, String setupUuid) {
        mJob = Cache.getInstance().getCurrentJob();
        // mBundle is assigned inside the condition. If no bundle is found, mSetup is cleared, so
        // this path reaches a setup only through its bundle.
        if((mBundle = Cache.getInstance().getCurrentJobBundle(bundlUuid)) == null){
            mSetup = null;
        }
        else {
            mSetup = Cache.getInstance().getCurrentJobSetup(bundlUuid, setupUuid);
        }
    }

    public void onTagVisibilityChanged(SceneSelectedItem selectedItem, boolean iShown) {
        mAdapter.setItemVisibility(selectedItem, iShown);
    }

    @Override
    protected void setTitle() {
        if(mSetup != null) {
            mHeaderTitle.setText(mSetup.getName());
        }
        else if(mFixedMenu != null) {
            mHeaderTitle.setText(mFixedMenu.getLabel());
        }
    }

    @Override
    protected SortEvent getSortEvent() {
        // The event carries the adapter's current sort field and order.
        return new TagSortEvent(mAdapter.getSortBy(), mAdapter.getSortOrder());
    }

    @Override
    protected DeleteEvent getDeleteEvent() {
        // The event carries the tags the adapter has collected for deletion.
        return new TagsDeleteEvent(mAdapter.getDeleteList());
    }
}
