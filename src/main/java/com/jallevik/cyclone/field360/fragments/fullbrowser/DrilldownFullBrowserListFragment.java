package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.cache.Cache;

/**
 * Generic class that holds list only drilldown menus
 */
public abstract class DrilldownFullBrowserListFragment<T extends VisibleDataObject> extends Fragment
{
    // GUI elements
    @Bind( R.id.small_browser_content_list )
    protected ListView mContentList;

    // Model objects
    protected Job mJob;

    // Adapters
    protected DrilldownListAdapter<T> mListAdapter;

    /**
     * Views are bound before init and setContentListAdapter, which may use mContentList. A missing
     * JobIdArgument falls back to a placeholder UUID.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Get the job from the arguments
        mJob = new Job( getArguments().getString( "JobIdArgument", "00000000-0000-0000-0000-000000000000" ) );

        // Create view
        View view = inflater.inflate( R.layout.fragment_full_browser_drilldown, container, false );

        // Bind views
        ButterKnife.bind( this, view );

        // Fragment initialization
        init();

        // Populate adapters
        setContentListAdapter();

        return view;
    }

    /**
     * Initialize fragment
     */
    public abstract void init();

    /**
     * Fetches the bundle with uuid = bundleUuid if it exists
     *
     * @param bundleUuid The selected Bundle's uuid
     * @return The target bundle if it exists, null otherwise
     */
    protected com.jallevik.cyclone.field360.model.Bundle getBundle( String bundleUuid )
    {
        // The placeholder UUID means nothing is selected, so null is returned without a search.
        // bundleUuid must not be null.
        if( bundleUuid.equals( "00000000-0000-0000-0000-000000000000" ) )
        {
            return null;
        }

        // Looks in the cached current job rather than in mJob, and returns the first match or
        // null.
        for( com.jallevik.cyclone.field360.model.Bundle bundle : Cache.getInstance().getCurrentJob().getBundles() )
        {
            if( bundleUuid.equals( bundle.getUuid() ) )
            {
                return bundle;
            }
        }

        return null;
    }

    /**
     * Fetches the setup with uuid = setupUuid from the parent bundle if it exists
     *
     * @param parent    The parent bundle
     * @param setupUuid setup UUID
     * @return The target setup if it exists, null otherwise
     */
    protected Setup getSetup( com.jallevik.cyclone.field360.model.Bundle parent, String setupUuid )
    {
        if( setupUuid.equals( "00000000-0000-0000-0000-000000000000" ) )
        {
            return null;
        }

        // parent must not be null here. Unlike the end fragment's getSetup, there is no fallback
        // to the job's unlinked setups.
        for( Setup setup : parent.getSetups() )
        {
            if( setupUuid.equals( setup.getUuid() ) )
            {
                return setup;
            }
        }

        return null;
    }

    /**
     * Set the list adapter
     */
    protected abstract void setContentListAdapter();

    /**
     * Update the Fragment if its state changes
     *
     * @param ids IDs of the objects that are affected
     */
    public abstract void update( String... ids );

    /**
     * Update the Fragment if its state changes
     *
     * @param position The new status of the menu
     */
    public void update( int position )
    {
    }
}
