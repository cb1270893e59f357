/*
 * Hosts the tags full browser by adding a header fragment and a content fragment to two
 * containers, then keeping them in step as the user moves between the bundles list, a bundle, a
 * fixed menu and a setup. Each navigation method first forwards to the content fragment, then sets
 * the header's title, its actions and its bundle, fixed-menu or setup fields, which the header
 * later reads to build its back event. Search, tag selection and delete-list changes are forwarded
 * the same way. After each delete-list change, the header's title and select-all state are
 * refreshed.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.tags;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBaseBrowserFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;
import com.jallevik.cyclone.field360.util.SDKVersionUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TagDrilldownFullBrowserContainerFragment extends FullBaseBrowserFragment<Tag>
{
  public static TagDrilldownFullBrowserContainerFragment newInstance(String jobId, boolean isListDisplayed)
  {
    TagDrilldownFullBrowserContainerFragment fragment = new TagDrilldownFullBrowserContainerFragment();
    Bundle args = new Bundle();
    args.putBoolean("ListDisplayedArgument", isListDisplayed);
    args.putString("JobIdArgument", jobId);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // mJob is built from the argument id before the base onCreateView runs; a missing argument
    // falls back to the default uuid string.
    mJob = new Job(getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000"));

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (Cache.getInstance().isInMultiSelectionMode()) {
      onEnterDeleteMode();
    }
  }

  @Override
  protected void setBrowserHeaderFragment()
  {
    mHeaderFragment = FullBrowserTagsHeaderFragment.newInstance(getString(R.string.string_tags));

    FragmentTransaction fragmentTransaction =
        mFragmentManager.beginTransaction().add(R.id.full_browser_header_container, mHeaderFragment);
    SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, fragmentTransaction);
  }

  @Override
  public List<Tag> getContentData()
  {
    // Returns an empty list rather than null while no header exists.
    if (mHeaderFragment != null) {
      return mHeaderFragment.getContentData();
    }

    return new LinkedList<>();
  }

  @Override
  public Map<Tag, String> getDeleteMap()
  {
    return Cache.getInstance().getTagsDeleteMap();
  }

  @Override
  protected void setContentFragment()
  {
    // The list-or-grid choice is passed on from the arguments and defaults to false when it is
    // missing.
    mContentContainerFragment = TagDrilldownFullBrowserContentFragment.newInstance(mJob.getUuid(), getArguments()
        .getBoolean("ListDisplayedArgument", false));

    FragmentTransaction fragmentTransaction =
        mFragmentManager.beginTransaction().add(R.id.full_browser_content_container, mContentContainerFragment);
    SDKVersionUtils.commitAndExecutePendingTransaction(mFragmentManager, fragmentTransaction);
  }

  public void onBundleSelected(String bundleUuid)
  {
    // Tell the content fragment about our selection
    ((TagDrilldownFullBrowserContentFragment) mContentContainerFragment).onBundleSelected(bundleUuid);
    // Set up the standard header stuff
    com.jallevik.cyclone.field360.model.Bundle selectedBundle =
        Cache.getInstance().getCurrentJobBundle(bundleUuid);
    mHeaderFragment.setTitle(selectedBundle.getName());
    mHeaderFragment.hideActions();
    // The header gets the bundle and no fixed menu, which is the state its getBackEvent reads.
    mHeaderFragment.setBundle(selectedBundle);
    mHeaderFragment.setFixedMenu(null);
  }

  public void onFixedMenuSelected(int fixedMenuPosition)
  {
    ((TagDrilldownFullBrowserContentFragment) mContentContainerFragment).onFixedMenuSelected(fixedMenuPosition);
    TagDrilldownFixedMenus fixedMenuSelected = TagDrilldownFixedMenus.getFromPositionIndex(fixedMenuPosition);
    mHeaderFragment.setTitle(fixedMenuSelected.getLabel());
    mHeaderFragment.hideActions();
    mHeaderFragment.setBundle(null);
    mHeaderFragment.setFixedMenu(fixedMenuSelected);
    // Actions are shown only for the job-tags menu; the other menus keep them hidden.
    if (fixedMenuSelected == TagDrilldownFixedMenus.JOB_TAGS) {
      mHeaderFragment.showActions();
    }
  }

  public void onBundles()
  {
    ((TagDrilldownFullBrowserContentFragment) mContentContainerFragment).onBundles();
    mHeaderFragment.hideActions();
    mHeaderFragment.setBundle(null);
    mHeaderFragment.setFixedMenu(null);
    mHeaderFragment.setTitle(getString(R.string.string_tags));
    // The bundles list is the top level, so the back button is hidden.
    mHeaderFragment.hideBackButton();
  }

  public void onSetupSelected(String parentBundleUuid, String setupUuid)
  {
    ((TagDrilldownFullBrowserContentFragment) mContentContainerFragment).onSetupSelected(parentBundleUuid, setupUuid);
    com.jallevik.cyclone.field360.model.Bundle selectedBundle = null;
    Setup selectedSetup = null;
    // A null parent uuid, or the same default uuid string used for a missing job id, selects the
    // lookup by setup uuid alone and leaves the header's bundle null.
    if (parentBundleUuid != null && !parentBundleUuid.equals("00000000-0000-0000-0000-000000000000")) {
      selectedBundle = Cache.getInstance().getCurrentJobBundle(parentBundleUuid);
      selectedSetup = Cache.getInstance().getCurrentJobSetup(parentBundleUuid, setupUuid);
    } else {
      selectedSetup = Cache.getInstance().getCurrentJobSetup(setupUuid);
    }

    // If the setup is not found, the previous title stays, but the header still receives a null
    // setup.
    if (selectedSetup != null) {
      mHeaderFragment.setTitle(selectedSetup.getName());
    }
    mHeaderFragment.showActions();
    mHeaderFragment.setBundle(selectedBundle);
    mHeaderFragment.setSetup(selectedSetup);
  }

  @Override
  public void onSearchKeyReceived(String searchKey)
  {
    mContentContainerFragment.onSearchKey(searchKey);
  }

  /**
   * @param item the tag that has been selected
   */
  public void onTagSelected(SceneSelectedItem item)
  {
    mContentContainerFragment.onItemSelected(item);
    // Actions are shown only for setup or tag items; deselecting an item never hides them.
    if (item.isSetup() || item.isTag()) {
      mHeaderFragment.showActions();
    }
  }

  /**
   * @param item the tag that has been deselected
   */
  public void onTagDeselected(SceneSelectedItem item)
  {
    mContentContainerFragment.onItemDeselected(item);
  }

  public void refresh(boolean shouldScrollToFirstOffScreenItem)
  {
    mContentContainerFragment.refresh(shouldScrollToFirstOffScreenItem);
  }

  public void addToDeleteList(Tag tag)
  {
    ((TagDrilldownFullBrowserContentFragment) mContentContainerFragment).addToDeleteList(tag);

    // The delete list changes first, so the header's title and select-all state reflect the new
    // selection; the header may still be null.
    if (mHeaderFragment != null) {
      mHeaderFragment.setApplicationBarTitle();
      mHeaderFragment.updateSelectAllCheckState();
    }
  }

  public void removeFromDeleteList(Tag tag)
  {
    ((TagDrilldownFullBrowserContentFragment) mContentContainerFragment).removeFromDeleteList(tag);

    if (mHeaderFragment != null) {
      mHeaderFragment.setApplicationBarTitle();
      mHeaderFragment.updateSelectAllCheckState();
    }
  }
}
