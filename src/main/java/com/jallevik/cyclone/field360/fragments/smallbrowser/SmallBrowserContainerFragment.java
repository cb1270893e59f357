/*
 * Hosts one of four browser tabs (bundles, setups, tags, settings) for one job in a slide-in side
 * panel, and relays events from the scene and the rest of the app to the tab fragment that is
 * live. setFragment swaps the child fragment and keeps a reference only to the new one, except
 * that settings stays referenced, so the many forwarding methods null-check and reach at most the
 * current tab. onCreateView must run before display or setFragment, since it binds the expand
 * button and gets the child fragment manager. Linking mode is a flag that survives tab changes,
 * and swipes or the expand button post close and expand events on the EventBus.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.browser.CloseSmallBrowserEvent;
import com.jallevik.cyclone.field360.events.browser.ExpandSmallBrowserEvent;
import com.jallevik.cyclone.field360.fragments.base.BrowserTabEnum;
import com.jallevik.cyclone.field360.fragments.base.ShowAbleFragment;
import com.jallevik.cyclone.field360.fragments.smallbrowser.bundles.BundlesFragment;
import com.jallevik.cyclone.field360.fragments.smallbrowser.settings.SettingsFragment;
import com.jallevik.cyclone.field360.fragments.smallbrowser.setups.SetupDrilldownContentFragment;
import com.jallevik.cyclone.field360.fragments.smallbrowser.tags.TagDrilldownContentFragment;
import com.jallevik.cyclone.field360.model.DataObject;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.SDKVersionUtils;

import org.greenrobot.eventbus.EventBus;

public class SmallBrowserContainerFragment extends ShowAbleFragment
{

	/**
	 * Injected by the generated binder in onCreateView, and hidden while the settings tab is
	 * shown, since that tab cannot be expanded.
	 */
	@Bind(R.id.small_browser_expand_button)
	protected ImageButton expandButton;

	private BundlesFragment mBundlesFragment;
	private SetupDrilldownContentFragment mSetupsFragment;
	private TagDrilldownContentFragment mTagsFragment;
	private SettingsFragment mSettingsFragment;
	private FragmentManager mFragmentManager;
	/**
	 * The tab last passed to setFragment, and null until then; refresh, delete mode and selection
	 * handling act only on this tab.
	 */
	private BrowserTabEnum mCurrentTab;
	private String mJobUuid;
	/**
	 * Kept across tab changes, so a setups fragment created later by setFragment also starts in
	 * linking mode.
	 */
	private boolean mInLinkingMode = false;

	/**
	 * The job id goes into the arguments under the key that onCreateView reads back, so it is
	 * still there when the fragment is recreated.
	 */
	public static SmallBrowserContainerFragment newInstance(String jobId)
	{

		SmallBrowserContainerFragment f = new SmallBrowserContainerFragment();

		Bundle bundle = new Bundle();
		bundle.putString("JobIdArgument", jobId);
		f.setArguments(bundle);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_small_browser_container, container, false);
		ButterKnife.bind(this, view);

		// Falls back to a fixed default when no job id argument was set.
		mJobUuid = getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");

		// Swipes are detected on the tab container, and the onSwipe overrides below react to them.
		View dragView = view.findViewById(R.id.small_browser_tab_container);
		initGestureDetector(dragView);

		// The child manager nests the tab fragments within this fragment's lifecycle.
		mFragmentManager = getChildFragmentManager();

		return view;
	}

	public void display(BrowserTabEnum tab)
	{

		setFragment(tab);
		show();
	}

	/**
	 * Drops the tab fragments after sliding out, so later forwarded events and refreshes reach
	 * none of them until display is called again; the settings fragment is kept.
	 */
	public void close()
	{

		hide();

		mBundlesFragment = null;
		mSetupsFragment = null;
		mTagsFragment = null;
	}

	/**
	 * Replaces the child fragment with the one for tab, then matches the new setups or tags list
	 * to the scene's current selection. Example: going from TAGS to SETUPS builds a new setups
	 * fragment, enters linking mode on it if the flag is set, commits it, and opens the bundle of
	 * the item selected in the scene.
	 */
	public void setFragment(BrowserTabEnum tab)
	{

		expandButton.setVisibility(View.VISIBLE);

		Fragment fragment = null;

		// Clearing these first makes each call build a fresh bundles, setups or tags fragment and
		// drop the one for the tab being left; the settings fragment is not cleared and is reused.
		mBundlesFragment = null;
		mSetupsFragment = null;
		mTagsFragment = null;

		switch (tab) {
			case BUNDLES: {

				if (mBundlesFragment == null) {
					mBundlesFragment = BundlesFragment.newInstance(mJobUuid);
				}

				fragment = mBundlesFragment;
				break;
			}

			case SETUPS: {

				if (mSetupsFragment == null) {
					mSetupsFragment = SetupDrilldownContentFragment.newInstance(mJobUuid);

					if (mInLinkingMode) {
						mSetupsFragment.onEnterLinkingMode();
					}
				}

				fragment = mSetupsFragment;
				break;
			}

			case TAGS: {

				if (mTagsFragment == null) {
					mTagsFragment = TagDrilldownContentFragment.newInstance(mJobUuid);
				}

				fragment = mTagsFragment;
				break;
			}

			case SETTINGS: {

				if (mSettingsFragment == null) {
					mSettingsFragment = SettingsFragment.newInstance();
				}

				fragment = mSettingsFragment;

				expandButton.setVisibility(View.INVISIBLE);

				break;
			}
		}

		mCurrentTab = tab;

		FragmentTransaction transaction = mFragmentManager.beginTransaction().replace(R.id.small_browser_tab_container, fragment);
		SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, transaction);

		// The selection is applied only after the replace has been committed and executed, and
		// only to the fragment just created.
		switch (tab) {

			case SETUPS: {

				handleSelectedForSetups();
				break;
			}

			case TAGS: {

				handleSelectedForTags();
				break;
			}
		}
	}

	/**
	 * Opens either the unlinked setups menu or the bundle of the item selected in the scene; with
	 * nothing selected, the list is left as created.
	 */
	private void handleSelectedForSetups()
	{

		SceneSelectedItem item = ESGraphicsView.nativeGetSelectedItem(0);

		if (item == null) {
			return;
		}

		if (item.isUnlinkedSetup()) {

			mSetupsFragment.onFixedMenuSelected(SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
		}
		else {

			mSetupsFragment.onBundleSelected(item.getBundleUuid());
		}
	}

	/**
	 * A selected bundle is opened; anything else is selected as a setup within its bundle.
	 */
	private void handleSelectedForTags()
	{

		SceneSelectedItem item = ESGraphicsView.nativeGetSelectedItem(0);

		if (item == null) {
			return;
		}

		if (item.isBundle()) {

			mTagsFragment.onBundleSelected(item.getBundleUuid());
		}
		else {

			// The empty UUID marks a setup that belongs to no bundle
			String bundleId = item.getBundleUuid().equals("00000000-0000-0000-0000-000000000000") ? null : item.getBundleUuid();
			mTagsFragment.onSetupSelected(bundleId, item.getSetupUuid());
		}
	}

	/**
	 * Repeated calls do nothing while the panel is displayed; the base show is given the container
	 * width from resources.
	 */
	public void show()
	{

		if (!mIsDisplayed) {
			show((int) getResources().getDimension(R.dimen.small_browser_container_width), 300);
			mIsDisplayed = true;
		}
	}

	/**
	 * Mirrors show: the panel only moves out when it is currently displayed.
	 */
	public void hide()
	{

		if (mIsDisplayed) {
			hide((int) getResources().getDimension(R.dimen.small_browser_container_width), 300);
			mIsDisplayed = false;
		}
	}

	/**
	 * A loaded job can change every list, so all three tabs are asked to refresh, and each helper
	 * acts only on the current tab.
	 */
	public void onJobLoaded()
	{

		updateSetupsFragment();
		updateTagsFragment();
		updateBundlesAdapter();
	}

	public void onNewSetupAdded()
	{

		updateSetupsFragment();
		updateTagsFragment();
	}

	public void onNewTagAdded()
	{

		updateTagsFragment();
	}

	public void onNewBundleAdded()
	{

		updateSetupsFragment();
		updateTagsFragment();
		updateBundlesAdapter();
	}

	private void updateSetupsFragment()
	{

		// Only the current tab is refreshed, also while the full browser hides it. close() clears
		// the fields, so a closed browser is not refreshed.
		if (mSetupsFragment != null && (mCurrentTab == BrowserTabEnum.SETUPS)) {
			mSetupsFragment.refresh(true);
		}
	}

	private void updateTagsFragment()
	{

		if (mTagsFragment != null && (mCurrentTab == BrowserTabEnum.TAGS)) {
			mTagsFragment.refresh(true);
		}
	}

	private void updateBundlesAdapter()
	{

		if (mBundlesFragment != null && (mCurrentTab == BrowserTabEnum.BUNDLES)) {
			mBundlesFragment.refresh(true);
		}
	}

	/**
	 * Slides the panel out and posts CloseSmallBrowserEvent so that other listeners learn the
	 * panel closed.
	 */
	@Override
	protected void onSwipeRight()
	{

		hide();
		EventBus.getDefault().post(new CloseSmallBrowserEvent());
	}

	@Override
	protected void onSwipeBottom()
	{
	}

	@Override
	protected void onSwipeTop()
	{
	}

	/**
	 * Asks for the full browser on the current tab; settings is excluded, matching its hidden
	 * expand button.
	 */
	@Override
	protected void onSwipeLeft()
	{

		if (mCurrentTab == BrowserTabEnum.SETTINGS) {
			return;
		}

		EventBus.getDefault().post(new ExpandSmallBrowserEvent(mCurrentTab));
	}

	/**
	 * These drilldown forwarders reach the tags or setups fragment only while it is the current
	 * tab, since setFragment and close clear the others.
	 */
	public void onTagDrildownBundleSelected(String bundleUuid)
	{

		if (mTagsFragment != null) {
			mTagsFragment.onBundleSelected(bundleUuid);
		}
	}

	public void onTagDrilldownFixedMenuSelected(int position)
	{

		if (mTagsFragment != null) {
			mTagsFragment.onFixedMenuSelected(position);
		}
	}

	public void onTagDrildownBundles()
	{

		if (mTagsFragment != null) {
			mTagsFragment.onBundles();
		}
	}

	public void onTagDrildownSetupSelected(String bundleUuid, String setupUuid)
	{

		if (mTagsFragment != null) {
			mTagsFragment.onSetupSelected(bundleUuid, setupUuid);
		}
	}

	public void onSetupDrilldownOneBundleSelected(String bundleId)
	{

		if (mSetupsFragment != null) {
			mSetupsFragment.onBundleSelected(bundleId);
		}
	}

	public void onSetupDrilldownFixedMenuSelected(int position)
	{

		if (mSetupsFragment != null) {
			mSetupsFragment.onFixedMenuSelected(position);
		}
	}

	public void onSetupDrilldownBundlesEvent()
	{

		if (mSetupsFragment != null) {
			mSetupsFragment.onBundles();
		}
	}

	public void onSortBundles(SortBy sortBy, SortOrder sortOrder)
	{

		if (mBundlesFragment != null) {
			mBundlesFragment.onSort(sortBy, sortOrder);
		}
	}

	public void onSortSetups(SortBy sortBy, SortOrder sortOrder)
	{

		if (mSetupsFragment != null) {
			mSetupsFragment.onSort(sortBy, sortOrder);
		}
	}

	public void onSortTags(SortBy sortBy, SortOrder sortOrder)
	{

		if (mTagsFragment != null) {
			mTagsFragment.onSort(sortBy, sortOrder);
		}
	}

	/**
	 * Only the current tab's fragment leaves delete mode, and the other tabs hold no fragment
	 * anyway.
	 */
	public void onCancelDelete()
	{

		switch (mCurrentTab) {
			case BUNDLES: {

				if (mBundlesFragment != null) {
					mBundlesFragment.onCancelDelete();
				}

				break;
			}

			case SETUPS: {

				if (mSetupsFragment != null) {
					mSetupsFragment.onCancelDelete();
				}

				break;
			}

			case TAGS: {

				if (mTagsFragment != null) {
					mTagsFragment.onCancelDelete();
				}

				break;
			}
		}
	}

	public void onEnterDeleteMode()
	{

		switch (mCurrentTab) {
			case BUNDLES: {

				if (mBundlesFragment != null) {
					mBundlesFragment.onEnterDeleteMode();
				}

				break;
			}

			case SETUPS: {

				if (mSetupsFragment != null) {
					mSetupsFragment.onEnterDeleteMode();
				}

				break;
			}

			case TAGS: {

				if (mTagsFragment != null) {
					mTagsFragment.onEnterDeleteMode();
				}

				break;
			}
		}
	}

	/**
	 * Each fragment gets the selection only while its tab is current. On a smartphone in portrait,
	 * selecting a tag in the tags tab also closes the panel, as a right swipe would.
	 */
	public void onSceneItemSelected(SceneSelectedItem item)
	{

		if ((mBundlesFragment != null) && (mCurrentTab == BrowserTabEnum.BUNDLES)) {
			mBundlesFragment.onBundleSelected(item);
		}

		if ((mSetupsFragment != null) && (mCurrentTab == BrowserTabEnum.SETUPS)) {
			mSetupsFragment.onSetupSelected(item);
		}

		if ((mTagsFragment != null) && (mCurrentTab == BrowserTabEnum.TAGS)) {
			mTagsFragment.onTagSelected(item);

			if (isSmartphonePortrait() && item.isTag()) {

				hide();
				EventBus.getDefault().post(new CloseSmallBrowserEvent());
			}
		}
	}

	/**
	 * Deselection is passed to every referenced fragment without checking the current tab.
	 */
	public void onSceneItemDeselected(SceneSelectedItem item)
	{

		if (mBundlesFragment != null) {
			mBundlesFragment.onBundleDeselected(item);
		}

		if (mSetupsFragment != null) {

			// In linking mode, if the scene still has a selected item, the setups list shows that
			// item instead of clearing its selection.
			if (mInLinkingMode) {

				SceneSelectedItem linkedItem = ESGraphicsView.nativeGetSelectedItem(0);

				if (linkedItem != null) {
					mSetupsFragment.onSetupSelected(linkedItem);
				}
				else {

					mSetupsFragment.onSetupDeselected(item);
				}
			}
			else {

				mSetupsFragment.onSetupDeselected(item);
			}
		}

		if (mTagsFragment != null) {
			mTagsFragment.onTagDeselected(item);
		}
	}

	public void onSceneItemVisibilityChanged(SceneSelectedItem item, boolean visible)
	{

		if (mBundlesFragment != null) {
			mBundlesFragment.onBundleVisibilityChanged(item, visible);
		}

		if (mSetupsFragment != null) {
			mSetupsFragment.onSetupVisibilityChanged(item, visible);
		}

		if (mTagsFragment != null) {
			mTagsFragment.onTagVisibilityChanged(item, visible);
		}
	}

	@OnClick(R.id.small_browser_expand_button)
	public void onExpandSmallBrowser()
	{

		EventBus.getDefault().post(new ExpandSmallBrowserEvent(mCurrentTab));
	}

	/**
	 * Passes rebuild to every referenced fragment, whatever the current tab is.
	 */
	public void refresh(boolean rebuild)
	{

		if (mSetupsFragment != null) {
			mSetupsFragment.refresh(rebuild);
		}

		if (mTagsFragment != null) {
			mTagsFragment.refresh(rebuild);
		}

		if (mBundlesFragment != null) {
			mBundlesFragment.refresh(rebuild);
		}
	}

	/**
	 * The model Bundle is named in full because android.os.Bundle is imported; objects of any
	 * other type are ignored.
	 */
	public void addToDeleteList(DataObject object)
	{

		if (object instanceof com.jallevik.cyclone.field360.model.Bundle) {

			if (mBundlesFragment != null) {
				mBundlesFragment.addToDeleteList((com.jallevik.cyclone.field360.model.Bundle) object);
			}
		}
		else if (object instanceof Setup) {

			if (mSetupsFragment != null) {
				mSetupsFragment.addToDeleteList((Setup) object);
			}
		}
		else if (object instanceof Tag) {

			if (mTagsFragment != null) {
				mTagsFragment.addToDeleteList((Tag) object);
			}
		}
	}

	public void removeFromDeleteList(DataObject object)
	{

		if (object instanceof com.jallevik.cyclone.field360.model.Bundle) {

			if (mBundlesFragment != null) {
				mBundlesFragment.removeFromDeleteList((com.jallevik.cyclone.field360.model.Bundle) object);
			}
		}
		else if (object instanceof Setup) {

			if (mSetupsFragment != null) {
				mSetupsFragment.removeFromDeleteList((Setup) object);
			}
		}
		else if (object instanceof Tag) {

			if (mTagsFragment != null) {
				mTagsFragment.removeFromDeleteList((Tag) object);
			}
		}
	}

	public void updateMeasurementsSettings()
	{

		if (mSettingsFragment != null) {
			mSettingsFragment.updateMeasurementsSettings();
		}
	}

	public void updateMeasurementComponentsSettings()
	{

		if (mSettingsFragment != null) {
			mSettingsFragment.updateMeasurementComponentsSettings();
		}
	}

	/**
	 * Download progress is forwarded only to the setups fragment.
	 */
	public void updateDownloadProgress(String uuid, float progress)
	{

		if (mSetupsFragment != null) {
			mSetupsFragment.updateScanDownloadProgress(uuid, progress);
		}
	}

	public void updateProcessingStarted(String setupUuid) {

		if (mSetupsFragment != null) {
			mSetupsFragment.updateProcessingStarted(setupUuid);
		}
	}

	/**
	 * Hides the panel unless setups is showing, calls onBundles on the tags fragment and switches
	 * the setups fragment into linking mode.
	 */
	public void enterLinkingMode()
	{

		mInLinkingMode = true;

		if (mCurrentTab != BrowserTabEnum.SETUPS) {
			hide();
		}

		if (mTagsFragment != null) {
			mTagsFragment.onBundles();
		}

		if (mSetupsFragment != null) {
			mSetupsFragment.onEnterLinkingMode();
		}
	}

	/**
	 * Clearing the flag also makes setups fragments created later start outside linking mode.
	 */
	public void exitLinkingMode()
	{

		mInLinkingMode = false;

		if (mSetupsFragment != null) {
			mSetupsFragment.onExitLinkingMode();
		}
	}

	public BrowserTabEnum getCurrentTab()
	{

		return mCurrentTab;
	}
}
