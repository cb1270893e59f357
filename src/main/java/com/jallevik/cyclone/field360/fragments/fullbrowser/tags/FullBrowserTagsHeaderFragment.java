/*
 * Header for the tags full browser: it builds the sort, back and delete events used while browsing
 * tags, and it supplies the tags to display. Its navigation state is held in the mBundle,
 * mFixedMenu and mSetup fields, which the container fragment sets. getBackEvent picks the event
 * for one level up and clears the fields for the level being left. Content comes from the selected
 * setup when there is one, otherwise from the current job.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.tags;

import android.os.Bundle;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownUnlinkedSetupsSelectedEvent;
import com.jallevik.cyclone.field360.events.delete.FireDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.FireTagDeleteEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.events.sort.TagSortEvent;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBrowserHeaderFragment;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;

import java.util.List;
import java.util.Map;

public class FullBrowserTagsHeaderFragment extends FullBrowserHeaderFragment<Tag>
{
  public static FullBrowserHeaderFragment newInstance(String title)
  {
    FullBrowserTagsHeaderFragment fragment = new FullBrowserTagsHeaderFragment();
    Bundle args = new Bundle();
    args.putString("HeaderTitleArgument", title);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected void initActions()
  {
    // Actions start hidden; the container shows them for the job-tags menu, a selected setup, or a
    // selected setup or tag item.
    hideActions();
  }

  @Override
  protected SortEvent getSortEvent()
  {
    return new TagSortEvent(mCurrentSortBy, mCurrentSortOrder);
  }

  @Override
  protected Event getBackEvent()
  {
    Event backEvent;
    // A setup is shown inside a bundle or fixed menu: go back to that level
    boolean selectUnlinkedSetups = (mFixedMenu != null || mBundle != null) & mSetup != null;
    if (selectUnlinkedSetups) {
      if (mFixedMenu != null) {
        // From unlinked setups, back returns to that list; from job tags, it returns to the
        // bundles list; any other menu gives a null event.
        if (mFixedMenu == TagDrilldownFixedMenus.UNLINKED_SETUPS) {
          backEvent = new TagDrilldownUnlinkedSetupsSelectedEvent();
        } else if (mFixedMenu == TagDrilldownFixedMenus.JOB_TAGS) {
          backEvent = new TagDrilldownBundlesEvent();
        } else {
          backEvent = null;
        }
      } else {
        backEvent = new TagDrilldownOneBundleSelectedEvent(mBundle.getUuid());
      }
      // Only the setup is cleared, and the bundle or menu is kept, so a second back press takes
      // the else branch.
      mSetup = null;
    } else {
      // In every other state, back returns to the bundles list and clears both the bundle and the
      // fixed menu.
      backEvent = new TagDrilldownBundlesEvent();
      mBundle = null;
      mFixedMenu = null;
    }

    return backEvent;
  }

  @Override
  protected FireDeleteEvent getFireDelteEvent()
  {
    return new FireTagDeleteEvent();
  }

  @Override
  public List<Tag> getContentData()
  {
    List<Tag> tags;

    // A selected setup shows only its own tags; otherwise all tags of the current job are shown.
    if (mSetup != null) {
      tags = mSetup.getTags();
    } else {
      tags = Cache.getInstance().getCurrentJob().getTags();
    }

    return tags;
  }

  @Override
  public Map<Tag, String> getDeleteMap()
  {
    // The delete map is shared through the Cache; the container fragment returns the same map.
    return Cache.getInstance().getTagsDeleteMap();
  }
}
