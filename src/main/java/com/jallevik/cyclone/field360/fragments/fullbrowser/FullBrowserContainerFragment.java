/*
 * Hosts one browser tab at a time (bundles, setups or tags) in full_browser_tab_container and
 * forwards job, scene-selection, sort, search, delete and linking calls from its owner to the
 * matching child fragment. setFragment is the centre: it drops all three child references, builds
 * a fresh child for the requested tab with the job id read in onCreateView, puts it in the child
 * FragmentManager, records mCurrentTab and then copies the scene's current selection into it.
 * Because of that reset, at most one child field is non-null after setFragment, so the
 * null-guarded forwarders reach only the visible tab. Closing, from the collapse button or from a
 * right swipe while shown, is posted as a CloseFullBrowserEvent on the default EventBus instead of
 * hiding directly.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.browser.CloseFullBrowserEvent;
import com.jallevik.cyclone.field360.fragments.base.BrowserTabEnum;
import com.jallevik.cyclone.field360.fragments.base.ShowAbleFragment;
import com.jallevik.cyclone.field360.fragments.fullbrowser.bundles.FullBrowserBundlesFragment;
import com.jallevik.cyclone.field360.fragments.fullbrowser.setups.SetupDrilldownFullBrowserContainerFragment;
import com.jallevik.cyclone.field360.fragments.fullbrowser.tags.TagDrilldownFullBrowserContainerFragment;
import com.jallevik.cyclone.field360.model.DataObject;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.SDKVersionUtils;

import org.greenrobot.eventbus.EventBus;

public class FullBrowserContainerFragment extends ShowAbleFragment {

    //-------------------------------------------------------------------------------------
    // Private members
    //-------------------------------------------------------------------------------------
    private BrowserTabEnum mCurrentTab;
    /**
     * Read from the arguments in onCreateView and passed to each child factory with isVirtualJobId
     * set to false.
     */
    private String mJobUuid;
    /**
     * Remembers linking mode so that a setups fragment created later by setFragment can be
     * switched into it.
     */
    private boolean mInLinkingMode = false;
    private FullBrowserBundlesFragment mBundlesFragment;
    private SetupDrilldownFullBrowserContainerFragment mSetupsFragment;
    private TagDrilldownFullBrowserContainerFragment mTagsFragment;
    /**
     * The child last placed in the container; search and open-list calls go to it without a null
     * check, so setFragment must have run first.
     */
    private FullBaseBrowserFragment mCurrentFragment;
    private FragmentManager mFragmentManager;

    //-------------------------------------------------------------------------------------
    // Construction
    //-------------------------------------------------------------------------------------
    public static FullBrowserContainerFragment newInstance(String jobUuid) {

        // The job id travels in the arguments bundle under "JobIdArgument", which Android keeps
        // when it recreates the fragment; onCreateView reads it back with the same key.
        FullBrowserContainerFragment fragment = new FullBrowserContainerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("JobIdArgument", jobUuid);
        fragment.setArguments(bundle);

        return fragment;
    }

    //-------------------------------------------------------------------------------------
    // Overridden methods
    //-------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_full_browser_container, container, false);

        // Runs the generated ViewBinder, which wires the collapse button to onCollapseFullBrowser.
        ButterKnife.bind(this, view);
        initGestureDetector(view);

        // Tab fragments are nested children, so their transactions go through the child manager
        // and they follow this fragment's lifecycle.
        mFragmentManager = getChildFragmentManager();

        // If no argument was stored, a fixed default id is used; the key must match the one
        // written in newInstance.
        mJobUuid = getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");

        return view;
    }

    //-------------------------------------------------------------------------------------
    // update user interface as required
    //-------------------------------------------------------------------------------------
    public void onJobLoaded() {

        // Each helper is null-guarded, so only the child fragment that currently exists is
        // refreshed; bundles go through onNewBundleAdded instead of refresh.
        updateSetupsFragment();
        updateTagsFragment();
        updateBundlesAdapter();
    }

    public void onNewSetupAdded() {

        // A new setup refreshes setups and tags but leaves the bundles list alone.
        updateSetupsFragment();
        updateTagsFragment();
    }

    public void onNewBundleAdded() {

        updateSetupsFragment();
        updateTagsFragment();
        updateBundlesAdapter();
    }

    public void onNewTagAdded() {

        // Only the tags list can change when a tag is added.
        updateTagsFragment();
    }

    private void updateSetupsFragment() {

        if (mSetupsFragment != null) {

            mSetupsFragment.refresh(true);
        }
    }

    private void updateTagsFragment() {

        if (mTagsFragment != null) {

            mTagsFragment.refresh(true);
        }
    }

    private void updateBundlesAdapter() {

        if (mBundlesFragment != null) {

            mBundlesFragment.onNewBundleAdded();
        }
    }

    //-------------------------------------------------------------------------------------
    // show the requested tab
    //-------------------------------------------------------------------------------------
    public void display(BrowserTabEnum tab) {

        // The tab is swapped in before show, so the content is in place when the panel appears;
        // show does nothing if the panel is already displayed.
        setFragment(tab);
        show();
    }

    public void setFragment(BrowserTabEnum tab) {

        //----------------------------------------------------------------------
        // Destroy the existing fragments
        //----------------------------------------------------------------------
        mBundlesFragment = null;
        // Together with the line above, clearing every child reference means the null checks in
        // the switch always build a new instance, and afterwards only the chosen tab's field is
        // set.
        mSetupsFragment = null;
        mTagsFragment = null;
        mCurrentFragment = null;

        if (mCurrentFragment != null) {

            mCurrentFragment.isListDispalyed();
        }

        switch (tab) {
            case BUNDLES:

                if (mBundlesFragment == null) {

                    mBundlesFragment = FullBrowserBundlesFragment.newInstance(mJobUuid, /*isVirtualJobId*/false);
                }

                mCurrentFragment = mBundlesFragment;
                break;

            case SETUPS:

                if (mSetupsFragment == null) {

                    mSetupsFragment = SetupDrilldownFullBrowserContainerFragment.newInstance(mJobUuid, /*isVirtualJobId*/false);

                    // The fragment did not exist when enterLinkingMode ran, so the stored flag is
                    // applied to it here.
                    if (mInLinkingMode) {

                        mSetupsFragment.onEnterLinkingMode();
                    }
                }

                mCurrentFragment = mSetupsFragment;
                break;

            case TAGS:

                if (mTagsFragment == null) {

                    mTagsFragment = TagDrilldownFullBrowserContainerFragment.newInstance(mJobUuid, /*isVirtualJobId*/false);
                }

                mCurrentFragment = mTagsFragment;
                break;

            default:
                // Do Nothing
                break;
        }

        // Open the chosen fragment
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction()
                .replace(R.id.full_browser_tab_container, mCurrentFragment);
        // The transaction goes through SDKVersionUtils; the selection handlers below then call
        // straight into the new child.
        SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, fragmentTransaction);

        // Set after the replace; onCancelDelete, onEnterDeleteMode and onSceneItemSelected switch
        // on this value.
        mCurrentTab = tab;

        //----------------------------------------------------------------------
        // if there is an item selected then select it in the new fragment
        //----------------------------------------------------------------------
        switch (tab) {

            case SETUPS:
                handleSelectedForSetups();
                break;

            case TAGS:
                handleSelectedForTags();
                break;

            default:
                break;
        }
    }

    private void handleSelectedForSetups() {

        // Copies the graphics view's current selection into the new setups tab; null means nothing
        // is selected and the tab stays at its default.
        SceneSelectedItem selectedItem = ESGraphicsView.nativeGetSelectedItem(0);

        if (selectedItem == null) {

            return;
        }

        // An unlinked setup has no bundle to drill into, so the UNLINKED_SETUPS fixed menu is
        // opened by its position; otherwise a setup in bundle B opens B's setup list.
        if (selectedItem.isUnlinkedSetup()) {

            mSetupsFragment.onFixedMenuSelected(SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
        } else {

            mSetupsFragment.onBundleSelected(selectedItem.getBundleUuid());
        }
    }

    private void handleSelectedForTags() {

        SceneSelectedItem selectedItem = ESGraphicsView.nativeGetSelectedItem(0);

        if (selectedItem == null) {

            return;
        }

        // A selected bundle opens that bundle's tags; a selected setup opens its tags, passing its
        // bundle id as well.
        if (selectedItem.isBundle()) {

            mTagsFragment.onBundleSelected(selectedItem.getBundleUuid());
        } else {

            // A bundle id equal to the same fixed constant used as the job-id default is passed on
            // as null.
            String bundleUuid = selectedItem.getBundleUuid().equals("00000000-0000-0000-0000-000000000000") ? null : selectedItem.getBundleUuid();
            mTagsFragment.onSetupSelected(bundleUuid, selectedItem.getSetupUuid());
        }
    }

    public void show() {

        // The flag stops a second show animation; getView must be non-null, so this only works
        // after onCreateView.
        if (!mIsDisplayed) {

            // The base class's two-argument show is given the view's current width and 300.
            show(getView().getWidth(), 300);
            mIsDisplayed = true;
        }
    }

    public void hide() {

        if (mIsDisplayed) {

            // Mirrors show with the same width and 300, then clears the flag.
            hide(getView().getWidth(), 300);
            mIsDisplayed = false;
        }
    }

    @Override
    protected void onSwipeTop() {

    }

    @Override
    protected void onSwipeBottom() {

    }

    @Override
    protected void onSwipeLeft() {

    }

    @Override
    protected void onSwipeRight() {

        // A right swipe on a hidden panel is ignored; otherwise the owner is asked to close it via
        // the event bus.
        if (!mIsDisplayed) return;

        EventBus.getDefault().post(new CloseFullBrowserEvent());
    }

    public void onOpenListReceived() {

        // Throws if setFragment has not yet set a current fragment.
        mCurrentFragment.onOpenListReceived();
    }

    /**
     * Each drilldown forwarder below does nothing unless its tab's fragment is the one last built
     * by setFragment.
     */
    public void onSetupDrilldownOneBundleSelected(String bundleUuid) {

        if (mSetupsFragment != null) {

            mSetupsFragment.onBundleSelected(bundleUuid);
        }
    }

    public void onSetupDrilldownFixedMenuSelected(int menuIndex) {

        if (mSetupsFragment != null) {

            mSetupsFragment.onFixedMenuSelected(menuIndex);
        }
    }

    public void onSetupDrilldownBundlesEvent() {

        if (mSetupsFragment != null) {

            mSetupsFragment.onBundles();
        }
    }

    public void onTagDrildownBundleSelected(String bundleUuid) {

        if (mTagsFragment != null) {

            mTagsFragment.onBundleSelected(bundleUuid);
        }

    }

    public void onTagDrildownBundles() {

        if (mTagsFragment != null) {

            mTagsFragment.onBundles();
        }
    }

    public void onTagDrilldownFixedMenuSelected(int menuIndex) {

        if (mTagsFragment != null) {

            mTagsFragment.onFixedMenuSelected(menuIndex);
        }
    }

    public void onTagDrildownSetupSelected(String bundleUuid, String setupUuid) {

        if (mTagsFragment != null) {

            mTagsFragment.onSetupSelected(bundleUuid, setupUuid);
        }
    }

    public void onSearchKey(String searchKey) {

        // Only the visible tab receives the search text; like onOpenListReceived, it needs
        // setFragment to have run.
        mCurrentFragment.onSearchKeyReceived(searchKey);
    }

    public void onSortBundles(SortBy by, SortOrder order) {

        // Sort calls for a tab that is not shown are dropped rather than stored.
        if (mBundlesFragment != null) {

            mBundlesFragment.onSort(by, order);
        }
    }

    public void onSortSetups(SortBy by, SortOrder order) {

        if (mSetupsFragment != null) {

            mSetupsFragment.onSort(by, order);
        }
    }

    public void onSortTags(SortBy by, SortOrder order) {

        if (mTagsFragment != null) {

            mTagsFragment.onSort(by, order);
        }
    }

    public void onCancelDelete() {

        // Switching on mCurrentTab throws NullPointerException if setFragment has never run.
        switch (mCurrentTab) {

            case BUNDLES:

                if (mBundlesFragment != null) {

                    mBundlesFragment.onCancelDelete();
                }

                break;
            case SETUPS:

                if (mSetupsFragment != null) {

                    mSetupsFragment.onCancelDelete();
                }

                break;
            case TAGS:

                if (mTagsFragment != null) {

                    mTagsFragment.onCancelDelete();
                }

                break;
            default:
                break;
        }
    }

    public void onEnterDeleteMode() {

        // Same tab dispatch as onCancelDelete, so delete mode is entered only on the visible tab.
        switch (mCurrentTab) {

            case BUNDLES:

                if (mBundlesFragment != null) {

                    mBundlesFragment.onEnterDeleteMode();
                }

                break;
            case SETUPS:

                if (mSetupsFragment != null) {

                    mSetupsFragment.onEnterDeleteMode();
                }

                break;
            case TAGS:

                if (mTagsFragment != null) {

                    mTagsFragment.onEnterDeleteMode();
                }

                break;
            default:
                break;
        }

    }

    public void onSceneItemSelected(SceneSelectedItem selectedItem) {

        // Only the fragment of the current tab handles the selection
        if (mBundlesFragment != null && mCurrentTab == BrowserTabEnum.BUNDLES) {

            mBundlesFragment.onBundleSelected(selectedItem);
        }

        if (mSetupsFragment != null && mCurrentTab == BrowserTabEnum.SETUPS) {

            mSetupsFragment.onSetupSelected(selectedItem);
        }

        if (mTagsFragment != null && mCurrentTab == BrowserTabEnum.TAGS) {

            mTagsFragment.onTagSelected(selectedItem);
        }
    }

    public void onSceneItemDeselected(SceneSelectedItem deselectedItem) {

        // Unlike selection, deselection is sent to every existing child without a tab check; after
        // setFragment only one of them exists.
        if (mBundlesFragment != null) {

            mBundlesFragment.onBundleDeselected(deselectedItem);
        }

        if (mSetupsFragment != null) {

            mSetupsFragment.onSetupDeselected(deselectedItem);
        }

        if (mTagsFragment != null) {

            mTagsFragment.onTagDeselected(deselectedItem);
        }
    }

    public void onSceneItemVisibilityChanged(SceneSelectedItem selectedItem, boolean isVisible) {

        // Only the bundles and setups fragments are told about visibility changes; the tags
        // fragment is not.
        if (mBundlesFragment != null) {

            mBundlesFragment.onItemVisibilityChanged(selectedItem, isVisible);
        }

        if (mSetupsFragment != null) {

            mSetupsFragment.onItemVisibilityChanged(selectedItem, isVisible);
        }
    }

    //-------------------------------------------------------------------------------------
    // Refresh
    //-------------------------------------------------------------------------------------
    public void refresh(boolean forceRefresh) {

        // forceRefresh is passed through unchanged to whichever child exists.
        if (mSetupsFragment != null) {

            mSetupsFragment.refresh(forceRefresh);
        }

        if (mTagsFragment != null) {

            mTagsFragment.refresh(forceRefresh);
        }

        if (mBundlesFragment != null) {

            mBundlesFragment.refresh(forceRefresh);
        }
    }

    @OnClick(R.id.small_browser_collapse_button)
    public void onCollapseFullBrowser() {

        // Invoked through the ViewBinder's debounced listener; the event's subscriber decides how
        // the panel is closed.
        EventBus.getDefault().post(new CloseFullBrowserEvent());
    }

    public void onFireBundleDelteEvent() {

        // The delete is fired only when the bundles tab is both built and currently shown.
        if (mBundlesFragment == null) return;
        if (mCurrentFragment != mBundlesFragment) return;

        mBundlesFragment.onFireDeleteEvent();
    }

    public void onFireSetupDelteEvent() {

        if (mSetupsFragment == null) return;
        // Same double guard as for bundles, applied to setups.
        if (mCurrentFragment != mSetupsFragment) return;

        mSetupsFragment.onFireDeleteEvent();
    }

    public void onFireTagDelteEvent() {

        if (mTagsFragment == null) return;
        // Same double guard, applied to tags.
        if (mCurrentFragment != mTagsFragment) return;

        mTagsFragment.onFireDeleteEvent();
    }

    public void addToDeleteList(DataObject dataObject) {

        // The model's Bundle is written fully qualified because android.os.Bundle is imported
        // under the short name; the runtime type decides which child's delete list is used.
        if (dataObject instanceof com.jallevik.cyclone.field360.model.Bundle) {

            if (mBundlesFragment != null) {

                mBundlesFragment.addToDeleteList((com.jallevik.cyclone.field360.model.Bundle) dataObject);
            }
        } else if (dataObject instanceof Setup) {

            if (mSetupsFragment != null) {

                mSetupsFragment.addToDeleteList((Setup) dataObject);
            }
        } else if (dataObject instanceof Tag) {

            if (mTagsFragment != null) {

                mTagsFragment.addToDeleteList((Tag) dataObject);
            }
        }
    }

    public void removeFromDeleteList(DataObject dataObject) {

        // Mirrors addToDeleteList; objects of any other type are ignored.
        if (dataObject instanceof com.jallevik.cyclone.field360.model.Bundle) {

            if (mBundlesFragment != null) {

                mBundlesFragment.removeFromDeleteList((com.jallevik.cyclone.field360.model.Bundle) dataObject);
            }
        } else if (dataObject instanceof Setup) {

            if (mSetupsFragment != null) {

                mSetupsFragment.removeFromDeleteList((Setup) dataObject);
            }
        } else if (dataObject instanceof Tag) {

            if (mTagsFragment != null) {

                mTagsFragment.removeFromDeleteList((Tag) dataObject);
            }
        }
    }

    public void updateDownloadProgress(String setupUuid, float progress) {

        // Progress updates are dropped unless the setups tab is the one shown; nothing is kept to
        // replay later.
        if (mSetupsFragment == null) return;
        if (mCurrentFragment != mSetupsFragment) return;

        mSetupsFragment.updateDownloadProgress(setupUuid, progress);
    }

    public void updateProcessingStarted(String setupUuid) {

        // Same guard as updateDownloadProgress.
        if (mSetupsFragment == null) return;
        if (mCurrentFragment != mSetupsFragment) return;

        mSetupsFragment.updateProcessingStarted(setupUuid);
    }

    public void enterLinkingMode() {

        // The flag is set even when no setups fragment exists yet, so setFragment can apply it to
        // one created later.
        mInLinkingMode = true;

        if (mSetupsFragment != null) {

            mSetupsFragment.onEnterLinkingMode();
        }
    }

    public void exitLinkingMode() {

        // Clearing the flag keeps setups fragments created later out of linking mode.
        mInLinkingMode = false;

        if (mSetupsFragment != null) {

            mSetupsFragment.onExitLinkingMode();
        }
    }

    public void stretchToFullWidth() {

        // Before onCreateView there is no view, and the call does nothing.
        View currentView = getView();

        if (currentView != null) {

            View collapseButton = currentView.findViewById(R.id.small_browser_collapse_button);
            // GONE removes the button from layout as well as hiding it.
            collapseButton.setVisibility(View.GONE);
        }
    }

    public BrowserTabEnum getCurrentTab() {
        // Null until the first setFragment call.
        return mCurrentTab;
    }
}
