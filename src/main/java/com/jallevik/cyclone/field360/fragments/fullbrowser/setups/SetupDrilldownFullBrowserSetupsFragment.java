/*
 * Shows the setups of one bundle, or the current job's unlinked setups, through a grid adapter and
 * a list adapter that are always updated together. The fragment runs in one of two modes. Bundle
 * mode is entered by update with a bundle uuid and leaves mFixedMenu null. Fixed-menu mode is
 * entered by update with a menu position and leaves mBundle null. refresh replays whichever mode
 * is active. Delete requests first check the job's permission, then either open a confirmation
 * dialog or cancel multi-selection, while progress, processing and visibility changes go to both
 * adapters.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.setups;

import android.os.Bundle;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.fullbrowser.setups.SetupsDrilldownFullBrowserSetupsGridAdapter;
import com.jallevik.cyclone.field360.adapters.fullbrowser.setups.SetupsDrilldownFullBrowserSetupsListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.SetupsDeleteEvent;
import com.jallevik.cyclone.field360.fragments.dialogs.DeleteComponentDialog;
import com.jallevik.cyclone.field360.fragments.dialogs.OkAlertDialog;
import com.jallevik.cyclone.field360.fragments.fullbrowser.DrilldownEndFullBrowserFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetupDrilldownFullBrowserSetupsFragment extends DrilldownEndFullBrowserFragment
{
  /**
   * Both ids are stored as fragment arguments under fixed keys, so they are kept with the fragment
   * when it is re-created.
   */
  public static SetupDrilldownFullBrowserSetupsFragment newInstance(String jobId, String bundleId)
  {
    SetupDrilldownFullBrowserSetupsFragment fragment = new SetupDrilldownFullBrowserSetupsFragment();
    Bundle args = new Bundle();
    args.putString("JobIdArgument", jobId);
    args.putString("BundleIdArgument", bundleId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Multi-selection state lives in the Cache, so delete mode is entered again on every resume
    // while that flag is still set.
    if (Cache.getInstance().isInMultiSelectionMode()) {
      onEnterDeleteMode();
    }
  }

  @Override
  protected DrilldownListAdapter makeGridAdapter()
  {
    // mBundle can still be null when the adapter is made; the adapter then starts with a null
    // setup list.
    return new SetupsDrilldownFullBrowserSetupsGridAdapter(getActivity(),
        (mBundle == null) ? null : mBundle.getSetups(), null, null);
  }

  @Override
  protected DrilldownListAdapter makeListAdapter()
  {
    return new SetupsDrilldownFullBrowserSetupsListAdapter(getActivity(),
        (mBundle == null) ? null : mBundle.getSetups(), null, null);
  }

  @Override
  public void update(boolean notifyDataSetChanged, String... params)
  {
    // Expects at least one parameter, with the bundle uuid in params[0].
    String bundleUuid = params[0];
    // When the uuid names no bundle, the int overload is called with the unlinked-setups position,
    // which switches to fixed-menu mode.
    if (getBundle(bundleUuid) == null) {
      update(notifyDataSetChanged, SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition());
    } else {
      // After the base update, both adapters get mBundle's setups; the second and third data
      // arguments are null in bundle mode.
      super.update(notifyDataSetChanged, params);

      ((SetupsDrilldownFullBrowserSetupsGridAdapter) mGridAdapter).updateDataSet(mBundle.getSetups(), null, null);
      ((SetupsDrilldownFullBrowserSetupsListAdapter) mListAdapter).updateDataSet(mBundle.getSetups(), null, null);

      // Clearing the fixed menu marks bundle mode, so refresh will replay by uuid.
      mFixedMenu = null;
    }
  }

  public void update(boolean notifyDataSetChanged, int fixedMenuPosition)
  {
    // The bundle is dropped from both adapters and the field first, so getFullList and refresh
    // treat the fragment as being in fixed-menu mode.
    mGridAdapter.setBundle(null);
    mListAdapter.setBundle(null);
    mBundle = null;
    mFixedMenu = SetupDrilldownFixedMenus.getFromPositionIndex(fixedMenuPosition);
    // Only the unlinked-setups menu loads data here; for any other position the adapters keep
    // their previous data set, with the bundle cleared.
    if (mFixedMenu == SetupDrilldownFixedMenus.UNLINKED_SETUPS) {
      // In this mode the adapters get the job's setups together with its remote setups import
      // queue.
      Job job = Cache.getInstance().getCurrentJob();
      ((SetupsDrilldownFullBrowserSetupsGridAdapter) mGridAdapter).updateDataSet(job.getSetups(),
          job.getRemoteSetupsImportQueue(), null);
      ((SetupsDrilldownFullBrowserSetupsListAdapter) mListAdapter).updateDataSet(job.getSetups(),
          job.getRemoteSetupsImportQueue(), null);
    }
  }

  @Override
  protected List<Setup> getFullList()
  {
    // A null bundle means fixed-menu mode, so the full list is the current job's unlinked setups.
    if (mBundle == null) {
      return Cache.getInstance().getCurrentJob().getUnlinkedSetups();
    }

    return mBundle.getSetups();
  }

  public boolean isListDisplayed()
  {
    return mIsListDisplayed;
  }

  public void refresh(boolean shouldScrollToFirstOffScreenItem)
  {
    // Bundle mode is replayed by uuid and fixed-menu mode by position; when neither is set nothing
    // happens. The flag is passed on as notifyDataSetChanged.
    if (mBundle != null) {
      update(shouldScrollToFirstOffScreenItem, mBundle.getUuid());
    } else if (mFixedMenu != null) {
      update(shouldScrollToFirstOffScreenItem, mFixedMenu.getPosition());
    }
  }

  public void onFireDeleteEvent()
  {
    Job job = Cache.getInstance().getCurrentJob();
    // The confirmation dialog is shown only when the job allows DELETE_SETUP. Its event carries
    // the grid adapter's delete list, so the grid's selection is what gets deleted.
    if (job.checkConditionFor(Job.Modification.DELETE_SETUP)) {
      DeleteComponentDialog.newInstance(R.string.string_component_delete_title,
          R.string.string_yes,
          R.string.string_no,
          new SetupsDeleteEvent(mGridAdapter.getDeleteList()))
          .show(getFragmentManager(),
              DeleteComponentDialog.TAG);
    } else {
      OkAlertDialog.newInstance(R.string.string_component_delete_title,
          R.string.string_setup_not_connected_delete_message)
          .show(getFragmentManager(),
              OkAlertDialog.TAG);
      // The cancel is posted as a sticky event, so subscribers that register later still receive
      // it and leave delete mode.
      EventBus.getDefault().postSticky(new CancelDeleteEvent());
    }
  }

  @Override
  protected int getLayout()
  {
    return R.layout.fragment_full_browser_drilldown_setups;
  }

  public void onSetupVisibilityChanged(SceneSelectedItem sceneSelectedItem, boolean isVisible)
  {
    mGridAdapter.setItemVisibility(sceneSelectedItem, isVisible);
    mListAdapter.setItemVisibility(sceneSelectedItem, isVisible);
  }

  /**
   * Progress is cut to an int before it reaches the adapters, so 42.9 becomes 42.
   */
  public void updateDownloadProgress(String setupUuid, float progress)
  {
    ((SetupsDrilldownFullBrowserSetupsGridAdapter) mGridAdapter).updateDownloadProgress(setupUuid, (int) progress);
    ((SetupsDrilldownFullBrowserSetupsListAdapter) mListAdapter).updateDownloadProgress(setupUuid, (int) progress);
  }

  public void updateProcessingStarted(String setupUuid)
  {
    ((SetupsDrilldownFullBrowserSetupsGridAdapter) mGridAdapter).updateProcessingStarted(setupUuid);
    ((SetupsDrilldownFullBrowserSetupsListAdapter) mListAdapter).updateProcessingStarted(setupUuid);
  }

  public void onCancelDeleteEvent(CancelDeleteEvent event)
  {
    onCancelDelete();
  }
}
