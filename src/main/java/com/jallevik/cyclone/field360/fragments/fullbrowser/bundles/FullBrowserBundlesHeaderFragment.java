/*
 * Bundle-specific header that plugs the bundles' sort event, delete event, items and delete map
 * into the full-browser header, and starts with its back button hidden.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser.bundles;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.events.delete.FireBundleDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.FireDeleteEvent;
import com.jallevik.cyclone.field360.events.sort.BundleSortEvent;
import com.jallevik.cyclone.field360.events.sort.SortEvent;
import com.jallevik.cyclone.field360.fragments.fullbrowser.FullBrowserHeaderFragment;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;
import java.util.Map;

public class FullBrowserBundlesHeaderFragment extends FullBrowserHeaderFragment<Bundle> {

    public static FullBrowserBundlesHeaderFragment newInstance(String headerTitle) {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("HeaderTitleArgument", headerTitle);
        FullBrowserBundlesHeaderFragment headerFragment = new FullBrowserBundlesHeaderFragment();
        headerFragment.setArguments(args);
        return headerFragment;
    }

    @Override
    protected void initActions() {
        // The back button starts hidden. setSetup, setBundle or setFixedMenu show it again, as
        // does entering multi-selection mode through initBackBrowserButton.
        this.hideBackButton();
    }

    @Override
    protected Event getBackEvent() {
        return null;
    }

    @Override
    protected SortEvent getSortEvent() {
        // Built from the current sort field and order on every call, so it reflects the latest
        // choice.
        return new BundleSortEvent(mCurrentSortBy, mCurrentSortOrder);
    }

    @Override
    protected FireDeleteEvent getFireDelteEvent() {
        // A new FireBundleDeleteEvent is made for each click, and the base header's
        // fireDeleteEvent posts it.
        return new FireBundleDeleteEvent();
    }

    @Override
    public Map<Bundle, String> getDeleteMap() {
        return Cache.getInstance().getBundlesDeleteMap();
    }

    @Override
    public List<Bundle> getContentData() {
        return Cache.getInstance().getCurrentJob().getBundles();
    }
}
