package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectAllEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseBrowserFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that handles full browser submenus with a header and a content fragment
 */
public abstract class FullBaseBrowserFragment<T extends VisibleDataObject> extends BaseBrowserFragment
{
    protected Job mJob;

    /**
     * Header fragment that holds the action bar and view options
     */
    protected FullBrowserHeaderFragment mHeaderFragment;
    /**
     * Content fragment that holds the browser content
     */
    protected FullBrowserBaseContentFragment mContentContainerFragment;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The view returned by the superclass is not used; only the inflated content layout is
        // returned.
        super.onCreateView( inflater, container, savedInstanceState );

        // Create view
        View view = inflater.inflate( R.layout.fragment_full_browser_content, container, false );

        // Bind views
        ButterKnife.bind( this, view );

        // Set the header fragment
        setBrowserHeaderFragment();

        // Set the content fragments
        setContentFragment();

        return view;
    }

    /**
     * Sets the header fragment
     */
    protected abstract void setBrowserHeaderFragment();

    /**
     * Set the content fragments
     */
    protected abstract void setContentFragment();

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with onResume, so events are received only while resumed. EventBus rejects a
        // second registration of the same subscriber, so the two calls must stay balanced.
        EventBus.getDefault().unregister( this );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        EventBus.getDefault().register( this );
    }

    @Subscribe
    public void onEvent( JobBrowserMultiselectionToggleEvent event )
    {
        // If the header is not set yet, the event is dropped instead of failing.
        if( mHeaderFragment != null )
        {
            mHeaderFragment.onJobBrowserMultiselectionToggleEvent( event );
        }
    }

    @Subscribe
    public void onEvent( JobBrowserSelectAllEvent event )
    {
        // getDeleteMap must return the live map, because it is cleared and refilled in place.
        // Clearing first means a deselect-all leaves it empty, and a select-all holds exactly the
        // current items, keyed by item with its UUID as the value.
        Map<T, String> deleteList = getDeleteMap();
        // Clear delete list before proceeding
        deleteList.clear();
        if( event.isAllSelected() )
        {
            // Add all items to the delete list
            for( T item : getContentData() )
            {
                deleteList.put( item, item.getUuid() );
            }
        }

        // Update GUI
        if( mContentContainerFragment != null )
        {
            mContentContainerFragment.refresh( false );
        }

        if( mHeaderFragment != null )
        {
            mHeaderFragment.updateSelectAllCheckState();
            mHeaderFragment.setApplicationBarTitle();
        }
    }

    @Override
    protected void onOpenListReceived()
    {
        // Switch between list and grid views
        mContentContainerFragment.switchViews();
    }

    /**
     * Is list displayed
     *
     * @return The state of the list visibility
     */
    protected boolean isListDispalyed()
    {
        // Assumes the content fragment is set. Unlike the event handlers, this method and the ones
        // below do not check for null.
        return mContentContainerFragment.isListDisplayed();
    }

    public void onFireDeleteEvent()
    {
        mContentContainerFragment.onFireDeleteEvent();
    }

    /**
     * Called when we need to sort the data in one of the child windows
     *
     * @param sortBy         Sort by field
     * @param sortOrder      Sort order
     */
    public void onSort( SortBy sortBy, SortOrder sortOrder )
    {
        // The header records the choice so its sort control matches the sorted content.
        mHeaderFragment.setCurrentSortOption( sortBy, sortOrder );
        mContentContainerFragment.onSort( sortBy, sortOrder );
    }

    /**
     * Called when the delete operation is canceled in the {@link FullBrowserHeaderFragment}
     */
    public void onCancelDelete()
    {
        mHeaderFragment.hideDeleteButton();
        mHeaderFragment.showActions();
        mContentContainerFragment.onCancelDelete();
    }

    /**
     * Called when the delete operation is initiated in the {@link FullBrowserHeaderFragment}
     */
    public void onEnterDeleteMode()
    {
        mHeaderFragment.showDeleteButton();
        mHeaderFragment.hideActions();
        mContentContainerFragment.onEnterDeleteMode();
    }

    /**
     * @return The list of fragment's data objects
     */
    public abstract List<T> getContentData();

    /**
     * @return The map of fragment's objects in the delete list
     */
    public abstract Map<T, String> getDeleteMap();
}
