/*
 * Hosts a three-level drill-down of bundles, setups and tags in one child container, showing one
 * child fragment at a time and swapping them with slide animations. mCurrentFragment records which
 * child is shown. Search, sort, view switching, refresh and delete-mode calls go to the tags child
 * only while it is the one shown. Selections from the bundles browser or the scene view drive
 * navigation: a bundle leads to setups, a fixed menu leads to setups or tags, and a setup or tag
 * leads to tags, while deselecting a bundle returns to bundles. onCreateView builds the child
 * manager and all three children, so every navigation method depends on it having run first.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.tags;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownFragmentPositions;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBrowserBaseContentFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.SDKVersionUtils;

/**
 * The Tag Drill-down Full Browser content
 */
public class TagDrilldownFullBrowserContentFragment extends FullBrowserBaseContentFragment {

    /**
     * Child fragment manager taken in onCreateView; every navigation transaction goes through it.
     */
    private FragmentManager mFragmentManager;

    /**
     * The tags fragment, the lowest level of the drill-down hierarchy.
     */
    private TagDrilldownFullBrowserTagsFragment mTagsFragment;

    /**
     * The setups fragment
     */
    private TagDrilldownFullBrowserSetupsFragment mSetupsFragment;

    /**
     * The bundles fragment.
     */
    private TagDrilldownFullBrowserBundlesFragment mBundlesFragment;

    /**
     * Level currently shown (BUNDLES, SETUPS or TAGS), updated after each navigation; most
     * forwarding methods check it against TAGS before calling the tags child.
     */
    private DrilldownFragmentPositions mCurrentFragment;

    /**
     * Position of the last fixed menu chosen, or -1 after a bundle is chosen; onSetupSelected
     * passes it to the tags child when the setup has no bundle.
     */
    private int mFixedMenyType;

    @Override
    protected void setAdapters() {
        // This is the base adapters, which are not needed here.
        // Each lowest-level fragment has adapters
    }

    /**
     * Creates a new instance of this class
     */
    public static TagDrilldownFullBrowserContentFragment newInstance(final String jobUuid, boolean isListDisplayed) {

        // The job id stored here is read back in onCreateView to build mJob and the children.
        TagDrilldownFullBrowserContentFragment fragment = new TagDrilldownFullBrowserContentFragment();
        Bundle args = new Bundle();
        args.putBoolean("ListDisplayedArgument", isListDisplayed);
        args.putString("JobIdArgument", jobUuid);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_full_browser_drilldown_container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // The default string is used if the argument was never set.
        String jobUuid = getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
        mJob = new Job(jobUuid);

        mFragmentManager = getChildFragmentManager();

        // The tags child starts with default bundle and setup ids; its real ids arrive later
        // through update().
        mTagsFragment = TagDrilldownFullBrowserTagsFragment.newInstance(jobUuid, "00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000000");

        FragmentTransaction transaction = mFragmentManager.beginTransaction().add(R.id.fragment_container, mTagsFragment);
        SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);

        // The setups and bundles fragments are instantiated up front as well,
        // ending with the bundles fragment shown
        mSetupsFragment = TagDrilldownFullBrowserSetupsFragment.newInstance(jobUuid, "00000000-0000-0000-0000-000000000000");
        // replace() removes the tags child from the container, and the next replace removes the
        // setups child, so only the bundles child stays attached.
        transaction = mFragmentManager.beginTransaction().replace(R.id.fragment_container, mSetupsFragment);
        SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);

        mBundlesFragment = TagDrilldownFullBrowserBundlesFragment.newInstance(jobUuid);
        transaction = mFragmentManager.beginTransaction().replace(R.id.fragment_container, mBundlesFragment);
        SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);

        // Matches the bundles child that the last transaction left in the container.
        mCurrentFragment = DrilldownFragmentPositions.BUNDLES;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Cache.getInstance().isInMultiSelectionMode()) {
            // Restore delete mode while multi-selection is still active
            onEnterDeleteMode();
        }
    }

    @Override
    public void updateAdapters() {
        // Not needed right now. We only need the fully functional adapters
        // in the Tags fragment here
    }

    @Override
    public void switchViews() {
        // View switching only applies at the tags level; it is ignored at the other levels.
        if (mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        mTagsFragment.switchViews();
    }

    @Override
    public boolean isListDisplayed() {
        // Reports false at the bundles and setups levels, since only the tags child can show a
        // list.
        if (mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return false;
        return mTagsFragment.isListDisplayed();
    }

    @Override
    public void onItemVisibilityChanged(SceneSelectedItem item, boolean visible) {
        // Nothing needed here
    }

    /**
     * Called when a bundle is selected from the bundles browser.
     */
    public void onBundleSelected(String bundleUuid) {
        // Ignore calls while the fragment is not attached
        if(!isAdded() || isDetached() || isRemoving()){
            return;
        }
        // Clears any earlier fixed-menu choice, because the setups now come from a bundle.
        mFixedMenyType = -1;
        FragmentTransaction transaction;
        // The animation direction follows navigation: moving forward from bundles slides in from
        // the right; arriving from any other level slides in from the left, as a step back.
        if (mCurrentFragment == DrilldownFragmentPositions.BUNDLES) {
            transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                    .replace(R.id.fragment_container, mSetupsFragment);

        } else {
            transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.small_browser_enter_from_left, R.animator.small_browser_exit_to_right)
                    .replace(R.id.fragment_container, mSetupsFragment);

        }
        // The transaction runs at once, so the setups child is already in the container when its
        // list is reloaded on the next line.
        SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
        mSetupsFragment.update(bundleUuid);

        mCurrentFragment = DrilldownFragmentPositions.SETUPS;
    }

    /**
     * Called when a fixed menu is selected from the bundles browser.
     */
    public void onFixedMenuSelected(int fixedMenuType) {
        // Ignore calls while the fragment is not attached
        if(!isAdded() || isDetached() || isRemoving()){
            return;
        }
        mFixedMenyType = fixedMenuType;
        // At the bundles level only two menus navigate: UNLINKED_SETUPS opens the job's setups,
        // and JOB_TAGS skips the setups level and shows every job tag. Any other type only updates
        // mFixedMenyType.
        if (mCurrentFragment == DrilldownFragmentPositions.BUNDLES) {
            if (mFixedMenyType == TagDrilldownFixedMenus.UNLINKED_SETUPS.getPosition()) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                        .replace(R.id.fragment_container, mSetupsFragment);
                SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
                mSetupsFragment.update(fixedMenuType);
                mCurrentFragment = DrilldownFragmentPositions.SETUPS;
            } else if (mFixedMenyType == TagDrilldownFixedMenus.JOB_TAGS.getPosition()) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                        .replace(R.id.fragment_container, mTagsFragment);
                SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
                // A null setup id is passed because the job-tags list does not depend on a setup.
                mTagsFragment.update(mFixedMenyType, null);
                mCurrentFragment = DrilldownFragmentPositions.TAGS;
            }
        } else {
            // At any other level, every menu type goes back to the setups child with a backward
            // animation.
            FragmentTransaction transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.small_browser_enter_from_left, R.animator.small_browser_exit_to_right)
                    .replace(R.id.fragment_container, mSetupsFragment);
            SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
            mSetupsFragment.update(fixedMenuType);
            mCurrentFragment = DrilldownFragmentPositions.SETUPS;
        }
    }

    public void onBundles() {
        // Ignore calls while the fragment is not attached
        if(!isAdded() || isDetached() || isRemoving()){
            return;
        }
        // This is the only transition that uses plain commit() without executing pending
        // transactions, so mCurrentFragment changes before the swap has run.
        mFragmentManager.beginTransaction().setCustomAnimations(R.animator.overlay_enter_from_left, R.animator.overlay_exit_to_right)
                .replace(R.id.fragment_container, mBundlesFragment).commit();

        mCurrentFragment = DrilldownFragmentPositions.BUNDLES;
    }

    public void onSetupSelected(String bundleUuid, String setupUuid) {
        // Ignore calls while the fragment is not attached
        if(!isAdded() || isDetached() || isRemoving()){
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction().setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                .replace(R.id.fragment_container, mTagsFragment);
        SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);

        // A null bundle means the setup came from a fixed menu, so the tags child is given the
        // stored menu type rather than a bundle.
        if (bundleUuid == null) {
            mTagsFragment.update(mFixedMenyType, setupUuid);
        } else {
            // true is passed as the list flag to the tags child's bundle update.
            mTagsFragment.update(true, bundleUuid, setupUuid);
        }

        mCurrentFragment = DrilldownFragmentPositions.TAGS;
    }

    @Override
    public void onSearchKey(String searchKey) {
        if (mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        if (mTagsFragment != null) {
            mTagsFragment.onSearchKey(searchKey);
        }
    }

    @Override
    public void onSort(SortBy sortByButton, SortOrder sortOrderButton) {
        if (mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        if (mTagsFragment != null) {
            mTagsFragment.onSort(sortByButton, sortOrderButton);
        }
    }

    @Override
    public void onCancelDelete() {
        if (mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        if (mTagsFragment != null) {
            mTagsFragment.onCancelDelete();
        }
    }

    @Override
    public void onEnterDeleteMode() {
        if (mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        if (mTagsFragment != null) {
            mTagsFragment.onEnterDeleteMode();
        }
    }

    /**
     * Called when an item is selected from the unified scene view
     */
    @Override
    public void onItemSelected(SceneSelectedItem selectedItem) {
        // Unlinked setups and their tags pass a null bundle so that onSetupSelected takes the
        // fixed-menu path. Selecting a tag opens the tags of its setup, then refreshes them.
        if (selectedItem.isBundle()) {
            onBundleSelected(selectedItem.getBundleUuid());
        } else if (selectedItem.isSetup()) {
            if (selectedItem.isUnlinkedSetup()) {
                onSetupSelected(null, selectedItem.getSetupUuid());
            } else {
                onSetupSelected(selectedItem.getBundleUuid(), selectedItem.getSetupUuid());
            }
        } else if (selectedItem.isTag()) {
            if (selectedItem.isUnlinkedSetup()) {
                onSetupSelected(null, selectedItem.getSetupUuid());
            } else {
                onSetupSelected(selectedItem.getBundleUuid(), selectedItem.getSetupUuid());
            }
            // refresh() reads the stored ids again and notifies both tag adapters.
            if(mTagsFragment != null){
                mTagsFragment.refresh();
            }
        }
    }

    /**
     * Called when an item is deselected from the unified scene view
     */
    @Override
    public void onItemDeselected(SceneSelectedItem selectedItem) {
        // Deselecting a bundle returns to the bundles level. Deselecting a setup or tag keeps the
        // current level and only refreshes the setups list.
        if (selectedItem.isBundle()) {
            onBundles();
        } else if (selectedItem.isSetup()) {
            mSetupsFragment.refresh();
        } else if (selectedItem.isTag()) {
            mSetupsFragment.refresh();
        }
    }

    @Override
    public void refresh(boolean isListDisplayed) {
        // The isListDisplayed flag is not used; only the tags level is refreshed.
        if (mCurrentFragment == DrilldownFragmentPositions.TAGS) {
            mTagsFragment.refresh();
        }
    }

    @Override
    public void onFireDeleteEvent() {
        if (mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        // Opens the tags child's delete confirmation for its current delete list.
        mTagsFragment.onFireDeleteEvent();
    }

    @Override
    public void onCancelDeleteEvent(CancelDeleteEvent cancelDeleteEvent) {
        // Unlike onCancelDelete, this is forwarded at any level, as long as the tags child exists.
        if (mTagsFragment != null) {
            mTagsFragment.onCancelDeleteEvent(cancelDeleteEvent);
        }
    }

    public void addToDeleteList(Tag tag) {
        // Tags are added to or removed from the delete list only while the tags level is shown; at
        // other levels the call is dropped.
        if (mCurrentFragment == DrilldownFragmentPositions.TAGS) {
            mTagsFragment.addToDeleteList(tag);
        }
    }

    public void removeFromDeleteList(Tag tag) {
        if (mCurrentFragment == DrilldownFragmentPositions.TAGS) {
            mTagsFragment.removeFromDeleteList(tag);
        }
    }
}
