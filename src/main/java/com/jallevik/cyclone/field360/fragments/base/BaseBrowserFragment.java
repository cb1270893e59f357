/*
 * Base for browser fragments that react to browser-header events. onCreateView only stores the
 * child fragment manager for subclasses and returns no view of its own. handleBrowserHeaderEvent
 * turns each of three header event types into a call on an abstract hook. Any other event is
 * ignored.
 */
package com.jallevik.cyclone.field360.fragments.base;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.events.browserheader.CloseSearchEvent;
import com.jallevik.cyclone.field360.events.browserheader.OpenListEvent;
import com.jallevik.cyclone.field360.events.browserheader.SearchForStringEvent;

public abstract class BaseBrowserFragment extends BaseFragment {

    protected FragmentManager mFragmentManager;

    public BaseBrowserFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here, so mFragmentManager is null until onCreateView runs; subclasses that override
        // it need to call super to get it.
        mFragmentManager = getChildFragmentManager();

        return null;
    }

    protected abstract void onOpenListReceived();

    public abstract void onSearchKeyReceived(String searchKey);

    public void handleBrowserHeaderEvent(final Event event) {
        if (event instanceof OpenListEvent) {
            onOpenListReceived();
        } else if (event instanceof SearchForStringEvent) {
            final SearchForStringEvent searchEvent = (SearchForStringEvent) event;
            onSearchKeyReceived(searchEvent.getSearchKey());
        } else if (event instanceof CloseSearchEvent) {
            // A closed search arrives as a null key, while a cleared search field arrives as a
            // SearchForStringEvent key, so implementations must accept null.
            onSearchKeyReceived(null);
        }
    }
}
