/*
 * Hosts three child fragments (bundles, setups, tags) in one container and moves between them as
 * the user drills down, with mCurrentFragment recording which one is showing. Each navigation
 * method replaces the container content with a slide animation and commits and executes the
 * transaction through SDKVersionUtils. Only then does it push the new bundle, setup or fixed-menu
 * position into the child through update. mFixedMenyType carries a chosen fixed menu from
 * onFixedMenuSelected to onSetupSelected, and onBundleSelected resets it to -1. Sort, delete-mode
 * and delete-list calls reach the tags child only while it is current.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.tags;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownFragmentPositions;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.SDKVersionUtils;

public class TagDrilldownContentFragment extends Fragment {

    private String mJobUuid;

    private FragmentManager mFragmentManager;
    private TagDrilldownBundlesFragment mBundlesFragment;
    private TagDrilldownSetupsFragment mSetupsFragment;
    private TagDrilldownTagsFragment mTagsFragment;
    /**
     * Child currently in the container. It picks the animation direction and gates the forwarded
     * sort and delete calls. It is set to BUNDLES at the end of onCreateView.
     */
    private DrilldownFragmentPositions mCurrentFragment;

    /**
     * Position of the last chosen fixed menu, or -1 after a bundle was picked. onSetupSelected
     * hands it to the tags child when the setup has no bundle.
     */
    private int mFixedMenyType;

    public static TagDrilldownContentFragment newInstance(String jobUUID) {
        TagDrilldownContentFragment fragment = new TagDrilldownContentFragment();

        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUUID);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_small_browser_drilldown_container, container, false);

        ButterKnife.bind(this, view);

        mJobUuid = getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
        mFragmentManager = getChildFragmentManager();
        // Every onCreateView builds new child instances. The real bundle and setup reach them
        // later through update.
        mBundlesFragment = TagDrilldownBundlesFragment.newInstance(mJobUuid);
        mSetupsFragment = TagDrilldownSetupsFragment.newInstance(mJobUuid, "00000000-0000-0000-0000-000000000000");
        mTagsFragment = TagDrilldownTagsFragment.newInstance(mJobUuid, "00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000000");

        // These commits run in order: tags is added, then setups replaces it, then bundles
        // replaces setups. Only the bundles child is left in the container, which matches the
        // BUNDLES value set below.
        mFragmentManager.beginTransaction().add(R.id.fragment_container, mTagsFragment ).commit();
        mFragmentManager.beginTransaction().replace(R.id.fragment_container, mSetupsFragment).commit();
        mFragmentManager.beginTransaction().replace(R.id.fragment_container, mBundlesFragment).commit();
        mCurrentFragment = DrilldownFragmentPositions.BUNDLES;

        return view;
    }


    /**
     * Shows the setups of bundle bUUID. Coming from bundles, the list enters from the right; from
     * any other child it enters from the left, as a step back. Like the other navigation methods,
     * it does nothing unless this fragment is added, not detached and not being removed.
     */
    public void onBundleSelected(String bUUID){
        if(isAdded()
                && !isDetached()
                && !isRemoving()) {
            FragmentTransaction transaction;
            mFixedMenyType = -1;

            if(mCurrentFragment == DrilldownFragmentPositions.BUNDLES) {
                transaction = mFragmentManager.beginTransaction()
                            .setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                            .replace(R.id.fragment_container, mSetupsFragment);
            }
            else {
                transaction = mFragmentManager.beginTransaction()
                            .setCustomAnimations(R.animator.small_browser_enter_from_left, R.animator.small_browser_exit_to_right)
                            .replace(R.id.fragment_container, mSetupsFragment);
            }

            // Committing and executing first means the replace has gone through before the setups
            // child receives the bundle.
            SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);

            mSetupsFragment.update(true, bUUID);
            mCurrentFragment = DrilldownFragmentPositions.SETUPS;
        }
    }

    /**
     * From bundles, UNLINKED_SETUPS opens the setups child on the job's own setups, and JOB_TAGS
     * jumps straight to the tags child with every job tag. Any other position only updates
     * mFixedMenyType. From any other child, the setups child is shown with the position, whichever
     * menu it is.
     */
    public void onFixedMenuSelected(int selectedFixedMenu) {
        if(isAdded()
                && !isDetached()
                && !isRemoving()) {
            mFixedMenyType = selectedFixedMenu;
            if(mCurrentFragment == DrilldownFragmentPositions.BUNDLES) {
                if(mFixedMenyType == TagDrilldownFixedMenus.UNLINKED_SETUPS.getPosition()) {
                    FragmentTransaction transaction = mFragmentManager.beginTransaction()
                            .setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                            .replace(R.id.fragment_container, mSetupsFragment);

                    SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
                    mSetupsFragment.update(true, mFixedMenyType);
                    mCurrentFragment = DrilldownFragmentPositions.SETUPS;
                }
                else if(mFixedMenyType == TagDrilldownFixedMenus.JOB_TAGS.getPosition()) {
                    FragmentTransaction transaction = mFragmentManager.beginTransaction()
                            .setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                            .replace(R.id.fragment_container, mTagsFragment);

                    SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
                    // With JOB_TAGS the tags child loads the whole job's tags, so no setup UUID is
                    // needed.
                    mTagsFragment.update(mFixedMenyType, null);
                    mCurrentFragment = DrilldownFragmentPositions.TAGS;
                }
            }
            else {
                // Not at bundles, so the setups child slides back in from the left.
                FragmentTransaction transaction = mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.animator.small_browser_enter_from_left, R.animator.small_browser_exit_to_right)
                        .replace(R.id.fragment_container, mSetupsFragment);

                SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
                mSetupsFragment.update(true, mFixedMenyType);
                mCurrentFragment = DrilldownFragmentPositions.SETUPS;
            }
        }
    }

    /**
     * Returns to the bundle list as a backward slide. mFixedMenyType is left unchanged.
     */
    public void onBundles() {
        if(isAdded()
                && !isDetached()
                && !isRemoving()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.small_browser_enter_from_left, R.animator.small_browser_exit_to_right)
                    .replace(R.id.fragment_container, mBundlesFragment);

            SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
            mCurrentFragment = DrilldownFragmentPositions.BUNDLES;
        }
    }

    /**
     * A null bUUID marks an unlinked setup. The tags child then loads it through the fixed-menu
     * path, using the mFixedMenyType that led here, and otherwise through the bundle and setup
     * pair.
     */
    public void onSetupSelected(String bUUID, String sUUID) {
        if(isAdded()
                && !isDetached()
                && !isRemoving()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                    .replace(R.id.fragment_container, mTagsFragment);

            SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);
            if (bUUID == null)
                mTagsFragment.update(mFixedMenyType, sUUID);
            else
                mTagsFragment.update(true, bUUID, sUUID);

            mCurrentFragment = DrilldownFragmentPositions.TAGS;
        }
    }

    /**
     * Forwards to all three children whatever is showing. The setups and tags children skip the
     * work when they are not attached.
     */
    public void refresh(boolean updateSelected) {
        mBundlesFragment.refresh(updateSelected);
        mSetupsFragment.refresh(updateSelected);
        mTagsFragment.refresh(updateSelected);
    }

    // events
    public void onSort(SortBy sortBy, SortOrder sortOrder) {
        // Sorting applies only to the tags list. The null check covers calls made before
        // onCreateView created the children.
        if(mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        if(mTagsFragment != null) {
            mTagsFragment.onSort(sortBy, sortOrder);
        }
    }

    public void onCancelDelete() {
        if(mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        if(mTagsFragment != null) {
            mTagsFragment.onCancelDelete();
        }
    }

    public void onEnterDeleteMode() {
        if(mCurrentFragment != DrilldownFragmentPositions.TAGS)
            return;
        if(mTagsFragment != null) {
            mTagsFragment.onEnterDeleteMode();
        }
    }

    /**
     * Maps a scene selection to navigation. A bundle opens its setups, and a setup opens its tags
     * (an unlinked setup is passed with a null bundle). A tag only reloads the tags child with
     * selection re-applied.
     */
    public void onTagSelected(SceneSelectedItem selectedItem) {
        if(selectedItem.isBundle()) {
            onBundleSelected(selectedItem.getBundleUuid());
        }
        else if(selectedItem.isSetup()) {
            if(selectedItem.isUnlinkedSetup())
                onSetupSelected(null, selectedItem.getSetupUuid());
            else
                onSetupSelected(selectedItem.getBundleUuid(), selectedItem.getSetupUuid());
        }
        else if(selectedItem.isTag()){
            mTagsFragment.refresh(true);
        }
    }

    public void onTagDeselected(SceneSelectedItem selectedItem) {
        if(mTagsFragment != null) {
            // refresh(false) reloads the tags without re-applying the selection callback.
            mTagsFragment.refresh(false);
        }
    }

    public void onTagVisibilityChanged(SceneSelectedItem selectedItem, boolean iShown) {
        mTagsFragment.onTagVisibilityChanged(selectedItem, iShown);
    }

    public void addToDeleteList(Tag tag) {
        // Delete-list changes reach the tags child only while it is showing.
        if(mCurrentFragment == DrilldownFragmentPositions.TAGS) {
            mTagsFragment.addToDeleteList(tag);
        }
    }

    public void removeFromDeleteList(Tag tag) {
        if(mCurrentFragment == DrilldownFragmentPositions.TAGS) {
            mTagsFragment.removeFromDeleteList(tag);
        }
    }
}
