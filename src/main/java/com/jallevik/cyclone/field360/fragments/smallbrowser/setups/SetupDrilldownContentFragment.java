/*
 * Hosts the setups drilldown in one child-fragment container and swaps that container between the
 * bundles list and a setups list. The bundles list is shown when the view is created. A bundle or
 * fixed-menu selection creates the setups fragment lazily, swaps it in and then updates it, and
 * onBundles swaps back. mCurrentFragment records which list is showing, and sort, delete and
 * progress calls reach the setups fragment only while it is showing. A linking-mode request is
 * held in mShouldEnterLinkingMode until onSetupSelected or onExitLinkingMode consumes it.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.setups;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownFragmentPositions;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

/**
 * <p>
 * Fragment which displays the selectable content in the drilldown within the setups browser.
 * <p>
 * The drilldown switches between a list of bundles and the list of setups of the selected bundle or fixed menu.
 * <p>
 * This also contains the manager for the seperate drilldown lists
 *
 */
public class SetupDrilldownContentFragment extends Fragment
{
    /**
     * Created in onCreateView and reused every time the container returns to the bundles state.
     */
    private SetupDrilldownBundlesFragment mBundlesFragment;
    /**
     * Null until the first bundle or fixed-menu selection, then reused for every later switch.
     */
    private SetupDrilldownSetupsFragment mSetupsFragment;
    /**
     * Records which list the container shows and gates most forwarded calls.
     */
    private DrilldownFragmentPositions mCurrentFragment;

    private String mJobUuid;

    private FragmentManager mFragmentManager;

    /**
     * Set by onEnterLinkingMode and cleared by onExitLinkingMode or once onSetupSelected applies
     * it to an opened setups list.
     */
    private boolean mShouldEnterLinkingMode;

    public static SetupDrilldownContentFragment newInstance(String jobUuid)
    {
        SetupDrilldownContentFragment fragment = new SetupDrilldownContentFragment();

        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUuid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_small_browser_drilldown_container, container, false);
        ButterKnife.bind(this, view);

        // The job id is handed on to both child lists, and the default is used only when the
        // argument is absent.
        mJobUuid = getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");

        // A child manager keeps the swapped lists inside this fragment's own container.
        mFragmentManager = getChildFragmentManager();

        //the fragment is in the "bundles" state to begin with
        mBundlesFragment = SetupDrilldownBundlesFragment.newInstance(mJobUuid);
        // This commit is not executed immediately, unlike the one in goToSetups, so the bundles
        // list appears after this method returns.
        mFragmentManager.beginTransaction().replace(R.id.fragment_container, mBundlesFragment).commit();
        mCurrentFragment = DrilldownFragmentPositions.BUNDLES;

        return view;
    }

    public void onBundleSelected(String bundleUuid)
    {
        // The switch must come first so that mSetupsFragment exists and is attached before update
        // is called on it.
        goToSetups();

        mSetupsFragment.update(true, bundleUuid);
    }

    public void onFixedMenuSelected(int position)
    {
        goToSetups();

        // The position is a fixed-menu index, which the setups fragment resolves through
        // SetupDrilldownFixedMenus.
        mSetupsFragment.update(true, position);
    }

    private void goToSetups()
    {
        if(mSetupsFragment == null)
        {
            // The fragment is created with the default bundle id, and the real bundle or fixed
            // menu is applied by the update call that follows goToSetups.
            mSetupsFragment = SetupDrilldownSetupsFragment.newInstance(mJobUuid, "00000000-0000-0000-0000-000000000000");
        }
        mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.animator.small_browser_enter_from_right, R.animator.small_browser_exit_to_left)
                        .replace(R.id.fragment_container, mSetupsFragment)
                        .commit();
        // Executing the transaction synchronously puts the setups fragment in place before the
        // caller's update call touches it.
        mFragmentManager.executePendingTransactions();

        mCurrentFragment = DrilldownFragmentPositions.SETUPS;
    }

    public void onBundles()
    {
        // No transaction is committed while this container is unattached, detached or being
        // removed.
        if(isAdded() && !isDetached() && !isRemoving())
        {
            //transition to the bundles fragment
            mFragmentManager.beginTransaction()
                            .setCustomAnimations(R.animator.small_browser_enter_from_left, R.animator.small_browser_exit_to_right)
                            .replace(R.id.fragment_container, mBundlesFragment)
                            .commit();

            mCurrentFragment = DrilldownFragmentPositions.BUNDLES;
        }
    }

    public void refresh(boolean addBackCallback)
    {
        // This needs onCreateView to have run, since mBundlesFragment is set only there. The
        // setups list is refreshed only once it has been created.
        mBundlesFragment.refresh(addBackCallback);
        if(mSetupsFragment != null)
        {
            mSetupsFragment.refresh(addBackCallback);
        }
    }

    public void onSort(SortBy sortBy, SortOrder sortOrder)
    {
        // Sorting is dropped, not queued, while the bundles list is showing.
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
        {
            return;
        }

        if(mSetupsFragment != null)
        {
            mSetupsFragment.onSort(sortBy, sortOrder);
        }
    }

    public void onCancelDelete()
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
        {
            return;
        }

        if(mSetupsFragment != null)
        {
            mSetupsFragment.onCancelDelete();
        }
    }

    public void onEnterDeleteMode()
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
        {
            return;
        }

        if(mSetupsFragment != null)
        {
            mSetupsFragment.onEnterDeleteMode();
        }
    }

    public void onEnterLinkingMode()
    {
        // The flag is kept so that a setups list opened later by onSetupSelected can be put into
        // linking mode.
        mShouldEnterLinkingMode = true;

        if(mSetupsFragment != null)
        {
            mSetupsFragment.onEnterLinkingMode();
        }
    }

    public void onExitLinkingMode()
    {
        mShouldEnterLinkingMode = false;

        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
        {
            return;
        }

        if(mSetupsFragment != null)
        {
            mSetupsFragment.onExitLinkingMode();
        }
    }

    /**
     * on a bundle, setup or tag selected
     * @param item represents the selected item
     */
    public void onSetupSelected(SceneSelectedItem item)
    {
        // A bundle opens its own setups, an unlinked setup or tag opens the unlinked setups fixed
        // menu, and any other setup or tag opens its parent bundle.
        if(item.isBundle())
        {
            onBundleSelected(item.getBundleUuid());
        }
        else if(item.isSetup() || item.isTag())
        {
            if(item.isUnlinkedSetup())
            {
                // goToSetups has just created mSetupsFragment if it was missing, so it is non-null
                // below.
                onFixedMenuSelected(SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());

                //enter linking mode if necessary
                if (mShouldEnterLinkingMode)
                {
                    mSetupsFragment.onEnterLinkingMode();
                    mShouldEnterLinkingMode = false;
                }
            }
            else if(mSetupsFragment != null)
            {
                onBundleSelected(item.getBundleUuid());

                //enter linking mode if necessary
                if (mShouldEnterLinkingMode)
                {
                    mSetupsFragment.onEnterLinkingMode();
                    mShouldEnterLinkingMode = false;
                }
            }
            else
            {
                onBundleSelected(item.getBundleUuid());
            }
        }
    }

    /**
     * on a setup unselected
     * @param item represents the unselected item
     */
    public void onSetupDeselected(SceneSelectedItem item)
    {
        if(mSetupsFragment != null)
        {
            // The list is refreshed without re-adding the back callback.
            mSetupsFragment.refresh(false);
        }
    }

    /**
     * notify the setups drilldown if its current selection has a change of visibility
     * @param item      represents that has changed visibility
     * @param visible   whether it is becoming visible or not visible
     */
    public void onSetupVisibilityChanged(SceneSelectedItem item, boolean visible)
    {
        if(mSetupsFragment != null)
        {
            mSetupsFragment.onSetupVisibilityChanged(item, visible);
        }
    }

    public void addToDeleteList(final Setup setup)
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
        {
            return;
        }
        // There is no null check here, because the SETUPS state is only set after goToSetups has
        // created the fragment.
        mSetupsFragment.addToDeleteList(setup);
    }

    public void removeFromDeleteList(final Setup setup)
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
        {
            return;
        }

        mSetupsFragment.removeFromDeleteList(setup);
    }

    public void updateScanDownloadProgress(String setupUuid, float scanProgress)
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
        {
            return;
        }

        if(mSetupsFragment != null)
        {
            mSetupsFragment.updateScanDownloadProgress(setupUuid, scanProgress);
        }
    }

    public void updateProcessingStarted(String setupUuid)
    {
        if(mCurrentFragment != DrilldownFragmentPositions.SETUPS)
        {
            return;
        }

        if(mSetupsFragment != null)
        {
            // The fixed 100.0f is not passed on: the setups fragment forwards only the setup id to
            // its adapter.
            mSetupsFragment.updateProcessingStarted(setupUuid, 100.0f);
        }
    }

}
