/*
 * Base for each level of the small drilldown browser. It holds the list view and its adapter,
 * switches the adapter in and out of delete mode while swapping the delete and sort buttons, and
 * scrolls to an item by UUID through the adapter's position lookup. Subclasses create the adapter
 * and implement refresh and update.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.model.VisibleDataObject;

/**
 * A fragment representing a list of items.
 */
public abstract class DrilldownListFragment<T extends VisibleDataObject> extends SmallBrowserFragment
{

    @Bind(R.id.small_browser_content_list)
    protected AbsListView mContentList;
    /**
     * Set and cleared only by the two linking-mode methods below.
     */
    protected boolean mIsInLinkingMode;

    protected DrilldownListAdapter<T> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void update(boolean useCache, int index)
    {
        // default implementation is empty
    }

    /**
     * The delete and sort buttons are never shown together: leaving delete mode restores sort, and
     * entering it hides sort.
     */
    public void onCancelDelete()
    {
        mAdapter.setDeleteMode(false);
        hideDeleteButton();
        showSortButton();
    }

    public void onEnterDeleteMode()
    {
        mAdapter.setDeleteMode(true);
        showDeleteButton();
        hideSortButton();
    }

    public void smoothScrollToItem(String uuid)
    {
        // The adapter turns the UUID into a list position, which is passed unchanged to the list
        // view's smooth scroll.
        int orderOfObservation = mAdapter.getOrderOfItem(uuid);
        mContentList.smoothScrollToPosition(orderOfObservation);
    }

    public void onEnterLinkingMode()
    {
        this.mIsInLinkingMode = true;
    }

    public void onExitLinkingMode()
    {
        this.mIsInLinkingMode = false;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_small_browser_drilldown;
    }

    public abstract void refresh(boolean useCache);

    public abstract void update(boolean useCache, String... menuId);


}
