package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.app.Fragment;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.DrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.util.DeviceClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that holds drilldown menus with an end element, shown as a grid and a list
 */
public abstract class DrilldownEndFullBrowserFragment<T extends VisibleDataObject> extends Fragment {

    // GUI elements
    @Bind(R.id.full_browser_views_switcher)
    protected ViewSwitcher mViewSwitcher;
    @Bind(R.id.full_browser_content_grid)
    protected GridView mContentGrid;
    @Bind(R.id.full_browser_content_list)
    protected ListView mContentList;

    // Adapters
    protected DrilldownListAdapter<T> mGridAdapter;
    protected DrilldownListAdapter<T> mListAdapter;

    // Model objects
    public Job mJob;
    protected com.jallevik.cyclone.field360.model.Bundle mBundle;
    protected Setup mSetup;

    /**
     * False until switchViews first runs, then flipped together with the switcher so it reports
     * which of the two views is showing.
     */
    protected boolean mIsListDisplayed;
    protected DrilldownFixedMenus mFixedMenu;

    /**
     * Order matters: views are bound before setContentAdapters touches the grid and list, and init
     * runs first so mBundle is already set when the subclass builds its adapters. A missing
     * JobIdArgument falls back to a placeholder UUID.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState )
    {
        // Get the job from the arguments
        mJob = new Job( getArguments().getString( "JobIdArgument",
                "00000000-0000-0000-0000-000000000000" ) );

        // Create view
        View view = inflater.inflate( getLayout(), container, false );

        // Bind views
        ButterKnife.bind( this, view );

        init();

        setContentAdapters();

        return view;
    }

    /**
     * Fetch bundle using its UUID
     * @param bundleId UUID
     * @return Target bundle
     */
    protected com.jallevik.cyclone.field360.model.Bundle getBundle( String bundleId )
    {
        // The placeholder UUID is the default used when the argument is absent and means no bundle
        // is selected, so null is returned without a search. bundleId must not be null.
        if( bundleId.equals( "00000000-0000-0000-0000-000000000000" ) )
        {
            return null;
        }

        // Searches the cached current job, not mJob, and returns the first bundle whose UUID
        // matches, or null when none does.
        for( com.jallevik.cyclone.field360.model.Bundle bundle : Cache.getInstance().getCurrentJob().getBundles() )
        {
            if( bundle.getUuid().equals( bundleId ) )
            {
                return bundle;
            }
        }

        return null;
    }

    /**
     * Fetch setup using its UUID
     *
     * @param parent Parent bundle, or null for the job's unlinked setups
     * @param setupUuid
     *            Setup's UUID
     * @return Target setup
     */
    protected Setup getSetup( com.jallevik.cyclone.field360.model.Bundle parent, String setupUuid )
    {
        if( setupUuid.equals( "00000000-0000-0000-0000-000000000000" ) )
        {
            return null;
        }

        List<Setup> setups;
        // A null parent selects the current job's setups that belong to no bundle.
        if( parent == null )
        {
            setups = Cache.getInstance().getCurrentJob().getUnlinkedSetups();
        }
        else
        {
            setups = parent.getSetups();
        }

        for( Setup setup : setups )
        {
            if( setupUuid.equals( setup.getUuid() ) )
            {
                return setup;
            }
        }

        return null;
    }

    /**
     * Set the content list adapter
     */
    protected void setContentAdapters()
    {
        // Set the grid adapter
        if( mGridAdapter == null )
        {
            // Adapters are built only once and then kept, so a recreated view reuses the same
            // instances.
            mGridAdapter = makeGridAdapter();
        }
        DeviceClass deviceModel = DeviceClass.getInstance( getResources() );

        boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation;

        // Only small screens in portrait are forced to two columns; in every other case the column
        // count from the layout is left unchanged.
        if( !deviceModel.isBigScreen() && isPortrait )
        {
            mContentGrid.setNumColumns( 2 );
        }

        mContentGrid.setAdapter( mGridAdapter );

        // Set the list adapter
        if( mListAdapter == null )
        {
            mListAdapter = makeListAdapter();
        }

        mContentList.setAdapter( mListAdapter );
    }

    protected abstract int getLayout();

    protected abstract DrilldownListAdapter<T> makeListAdapter();

    protected abstract DrilldownListAdapter<T> makeGridAdapter();

    /**
     * ids[0] is read as the bundle UUID, so at least one id is required. Call only after
     * onCreateView, once both adapters exist.
     */
    public void update( boolean forced, String... ids )
    {
        mBundle = getBundle( ids[0] );

        mGridAdapter.setBundle( mBundle );
        mListAdapter.setBundle( mBundle );
    }

    public void init()
    {
        // Get the selected bundle, if any
        mBundle = getBundle( getArguments().getString( "BundleIdArgument", "00000000-0000-0000-0000-000000000000" ) );
    }

    /**
     * Perform search operation according to the full browser mode
     *
     * @param searchKey
     *            Search phrase
     */
    public void onSearchKey( String searchKey )
    {
        List<T> dataSet = getFullList();
        // A null or empty key restores the full list. Otherwise names are matched as
        // case-insensitive substrings, so "ab" matches "Lab 1". Every name must be non-null.
        if( !TextUtils.isEmpty( searchKey ) )
        {
            List<T> filteredData = new ArrayList<T>();

            for( T orderHeaderWrapper : dataSet )
            {
                if( orderHeaderWrapper.getName().toLowerCase().contains( searchKey.toLowerCase() ) )
                {
                    filteredData.add( orderHeaderWrapper );
                }
            }

            dataSet = filteredData;
        }

        // Both views get the same list, so the grid and the list always show the same items.
        mGridAdapter.updateDataSet( dataSet );
        mListAdapter.updateDataSet( dataSet );
    }

    /**
     * Sorts the lists in either ascending or descending order
     *
     * @param sortBy
     *            Sort selection Name | Recent
     * @param sortOrder
     *            Sort order
     *
     * */
    public void onSort( SortBy sortBy, SortOrder sortOrder )
    {
        mGridAdapter.sortData( sortBy, sortOrder );
        mListAdapter.sortData( sortBy, sortOrder );
    }

    /**
     * Called when the delete operation is canceled in the {@link FullBrowserHeaderFragment}
     */
    public void onCancelDelete()
    {
        mGridAdapter.setDeleteMode( false );
        mListAdapter.setDeleteMode( false );
    }

    /**
     * Called when the delete operation is initiated in the {@link FullBrowserHeaderFragment}
     */
    public void onEnterDeleteMode()
    {
        mGridAdapter.setDeleteMode( true );
        mListAdapter.setDeleteMode( true );
    }

    /**
     * Switches between the list and grid views
     */
    public void switchViews()
    {
        // The flag only mirrors the switcher while every switch goes through this method.
        mIsListDisplayed = !mIsListDisplayed;
        mViewSwitcher.showNext();
    }

    protected abstract List<T> getFullList();

    /**
     * Add an object to the delete list
     * @param item Item to be added to the delete list
     */
    public void addToDeleteList( T item )
    {
        // Both adapters are updated so that the grid and the list show the same selection.
        mGridAdapter.addDeleteObject( item );
        mListAdapter.addDeleteObject( item );
    }

    /**
     * Remove an object from the delete list
     * @param item Item to be removed from the delete list
     */
    public void removeFromDeleteList( T item )
    {
        mGridAdapter.removeDeleteObject( item );
        mListAdapter.removeDeleteObject( item );
    }
}
