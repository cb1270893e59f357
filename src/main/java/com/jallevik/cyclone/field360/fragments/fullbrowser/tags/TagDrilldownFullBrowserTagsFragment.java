/*
 * Lowest level of the tag drill-down, showing tags in a grid adapter and a list adapter. The tags
 * come from a bundle's setup, from an unlinked setup of the job, or from the whole job. The chosen
 * bundle and setup ids are written into the fragment arguments, so init() and refresh() rebuild
 * the same selection. mFixedMenu picks the fixed-menu path. Both adapters always receive the same
 * tags, setup and bundle. For deletion, the grid adapter's delete list is wrapped in a
 * TagsDeleteEvent and handed to a confirmation dialog.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.tags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.fullbrowser.tags.TagsDrilldownFullBrowserTagsGridAdapter;
import com.jallevik.cyclone.field360.adapters.fullbrowser.tags.TagsDrilldownFullBrowserTagsListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.TagsDeleteEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteComponentDialog;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownEndFullBrowserFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;

import java.util.List;

/**
 * The full browser tags fragment for the Tag Drill-down full-browser mode.
 *
 */
public class TagDrilldownFullBrowserTagsFragment extends DrilldownEndFullBrowserFragment<Tag> {

    /**
     * These ids are read back by init() and refresh(), and updateArguments overwrites them.
     */
    public static TagDrilldownFullBrowserTagsFragment newInstance(String jobUuid, String bundleUuid, String setupUuid) {

        TagDrilldownFullBrowserTagsFragment fragment = new TagDrilldownFullBrowserTagsFragment();
        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUuid);
        args.putString("BundleIdArgument", bundleUuid);
        args.putString("SetupIdArgument", setupUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Cache.getInstance().isInMultiSelectionMode()) {
            // Resuming while multi-selection is still active puts this fragment back into delete
            // mode.
            onEnterDeleteMode();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_full_browser_drilldown_tags;
    }

    @Override
    protected DrilldownListAdapter makeGridAdapter() {
        // The grid adapter receives setup and bundle both in its constructor and through the
        // setters.
        List<Tag> list = mSetup == null ? null : mSetup.getTags();
        TagsDrilldownFullBrowserTagsGridAdapter adapter = new TagsDrilldownFullBrowserTagsGridAdapter(getActivity(), list, mSetup, mBundle, null);
        adapter.setBundle(mBundle);
        adapter.setSetup(mSetup);
        return adapter;
    }

    @Override
    protected DrilldownListAdapter makeListAdapter() {
        List<Tag> list = mSetup == null ? null : mSetup.getTags();
        TagsDrilldownFullBrowserTagsListAdapter adapter = new TagsDrilldownFullBrowserTagsListAdapter(getActivity(), list, null);
        adapter.setBundle(mBundle);
        adapter.setSetup(mSetup);
        return adapter;
    }

    @Override
    protected List<Tag> getFullList() {
        // Returns null while no setup is resolved.
        return mSetup == null ? null : mSetup.getTags();
    }

    @Override
    public void update(boolean listIsEnabled, String... extra) {
        // The arguments are stored even when the adapters don't exist yet,
        // so that init() picks up the selected bundle and setup later
        updateArguments(extra[0], extra[1]);

        // Without adapters the view isn't shown yet; the data is then
        // loaded when the view is created
        if (mGridAdapter != null) {
            super.update(listIsEnabled, extra);

            // Update the job
            mJob = Cache.getInstance().getCurrentJob();
            // Update the setup
            mSetup = getSetup(mBundle, extra[1]);

            // Both adapters get the same list, so switching between grid and list shows the same
            // tags.
            mGridAdapter.updateDataSet(mSetup.getTags(), null);
            mListAdapter.updateDataSet(mSetup.getTags(), null);
            mListAdapter.setSetup(mSetup);
            mGridAdapter.setSetup(mSetup);
        }
    }

    public void update(int fixedMenuType, String setupUuid) {

        // Only the setup id is kept; the bundle id argument is reset to the default string.
        updateArguments(null, setupUuid);
        mFixedMenu = TagDrilldownFixedMenus.getFromPositionIndex(fixedMenuType);

        if (mGridAdapter != null) {
            // Unlinked setup: its tags are shown with no bundle attached to either adapter.
            if (mFixedMenu == TagDrilldownFixedMenus.UNLINKED_SETUPS) {
                Setup setup = Cache.getInstance().getCurrentJobSetup(setupUuid);

                mGridAdapter.updateDataSet(setup.getTags(), null);
                mListAdapter.updateDataSet(setup.getTags(), null);
                mListAdapter.setSetup(setup);
                mGridAdapter.setSetup(setup);
                mGridAdapter.setBundle(null);
                mListAdapter.setBundle(null);
                return;
            }

            // Job tags: every tag of the current job, with no setup or bundle. setupUuid is not
            // used on this path.
            if (mFixedMenu == TagDrilldownFixedMenus.JOB_TAGS) {
                Job job = Cache.getInstance().getCurrentJob();

                mGridAdapter.updateDataSet(job.getTags(), null);
                mGridAdapter.setSetup(null);
                mGridAdapter.setBundle(null);

                mListAdapter.updateDataSet(job.getTags(), null);
                mListAdapter.setSetup(null);
                mListAdapter.setBundle(null);
            }
        }
    }

    @Override
    public void init() {
        super.init();
        // Looks the setup up in mBundle as it stands after super.init().
        mSetup = getSetup(mBundle, getArguments().getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000"));
    }

    public boolean isListDisplayed() {
        // Reads the flag kept by the base class for which view is shown.
        return mIsListDisplayed;
    }

    public void refresh() {
        // The tags are read again from the current job, which a reload (after a delete) replaced.
        String bundleUuid = getArguments().getString("BundleIdArgument");
        String setupUuid = getArguments().getString("SetupIdArgument");
        // The fixed-menu path is taken only when a menu is set and the stored bundle id does not
        // resolve; otherwise the bundle path runs with the list flag set to true.
        if (mFixedMenu != null && getBundle(bundleUuid) == null) {
            update(mFixedMenu.getPosition(), setupUuid);
        } else {
            update(true, bundleUuid, setupUuid);
        }
        // Both adapters must already exist, because they are dereferenced here without a null
        // check.
        mGridAdapter.notifyDataSetChanged();
        mListAdapter.notifyDataSetChanged();
    }

    public void onCancelDeleteEvent(CancelDeleteEvent cancelDeleteEvent) {
        onCancelDelete();
    }

    public void onFireDeleteEvent() {

        // Only the grid adapter's delete list is used; the dialog carries it inside the
        // TagsDeleteEvent until the user confirms.
        List<String> componentList = mGridAdapter.getDeleteList();
        DeleteComponentDialog.newInstance(R.string.string_component_delete_title, R.string.string_yes, R.string.string_no, new TagsDeleteEvent(componentList)).show(getFragmentManager(), DeleteComponentDialog.TAG);
    }

    private void updateArguments(String bundleUuid, String setupUuid) {
        // A null id is stored as the default string, so the arguments never hold null for these
        // keys.
        getArguments().putString("BundleIdArgument",  bundleUuid == null ? "00000000-0000-0000-0000-000000000000" : bundleUuid);
        getArguments().putString("SetupIdArgument",  setupUuid == null ? "00000000-0000-0000-0000-000000000000"  : setupUuid);
    }
}
