package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base fragment for the full browser content
 */
public abstract class FullBrowserBaseContentFragment extends Fragment
{
    protected Job mJob;

    /**
     * Views are bound before setAdapters so that subclasses can attach adapters to them. A missing
     * JobIdArgument falls back to a placeholder UUID.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Fragment's default implementation returns null, so its result is not used.
        super.onCreateView( inflater, container, savedInstanceState );

        // Get fragment arguments
        mJob = new Job( getArguments().getString( "JobIdArgument", "00000000-0000-0000-0000-000000000000" ) );

        // Create view
        View view = inflater.inflate( getLayoutId(), container, false );

        // Bind views
        ButterKnife.bind( this, view );

        // Initialize adapters
        setAdapters();

        return view;
    }

    /**
     * Returns the layout id
     *
     * @return The layout id
     */
    protected abstract int getLayoutId();

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with onResume, so CancelDeleteEvent is handled only while resumed and each resume
        // registers exactly once.
        EventBus.getDefault().unregister( this );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        EventBus.getDefault().register( this );
    }

    @Subscribe
    public void onEvent( CancelDeleteEvent event )
    {
        // Forwards to the subclass. Because the subscribed method is declared here, every subclass
        // receives the same event.
        onCancelDeleteEvent( event );
    }

    /**
     * Initialize adapters
     */
    protected abstract void setAdapters();

    /**
     * Update adapters
     */
    public abstract void updateAdapters();

    /**
     * Called when an item is selected from the scene
     *
     * @param item The selected item
     */
    public abstract void onItemSelected( SceneSelectedItem item );

    /**
     * Called when an item is deselected from the scene
     *
     * @param item The deselected item
     */
    public abstract void onItemDeselected( SceneSelectedItem item );

    /**
     * Called when an item has changed visibility state
     *
     * @param item      The selected item
     * @param isVisible The selected item's visibility state
     */
    public abstract void onItemVisibilityChanged( SceneSelectedItem item, boolean isVisible );

    /**
     * Perform search operation according to the full browser mode
     *
     * @param searchKey Search phrase
     */
    public abstract void onSearchKey( String searchKey );

    /**
     * Switches between list and grid views
     */
    public abstract void switchViews();

    /**
     * Sorts the lists in either ascending or descending order
     *
     * @param sortBy    Sort selection Name | Recent
     * @param sortOrder Sort order
     */

    public abstract void onSort( SortBy sortBy, SortOrder sortOrder );

    /**
     * Called when the delete operation is canceled in the {@link FullBrowserHeaderFragment}
     */
    public abstract void onCancelDelete();

    /**
     * Called when the delete operation is canceled from the {@link com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent}
     */
    public abstract void onCancelDeleteEvent( CancelDeleteEvent event );

    /**
     * Called when the delete operation is initiated in the {@link FullBrowserHeaderFragment}
     */
    public abstract void onEnterDeleteMode();

    /**
     * Called when a delete event has been fired
     */
    public abstract void onFireDeleteEvent();

    /**
     * Is list displayed
     *
     * @return The state of the list visibility
     */
    public abstract boolean isListDisplayed();

    /**
     * Update fragment
     *
     * @param forced Is forced
     */
    public abstract void refresh( boolean forced );
}
