/*
 * Binds the single list view of the inflated layout to the fragment's mContentList field by
 * resource id, and sets that field back to null on unbind.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class DrilldownFullBrowserListFragment$$ViewBinder<T extends DrilldownFullBrowserListFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind( ButterKnife.Finder finder, T fragment, Object source )
    {
        // The view is found first, then cast to ListView under the same id and field description.
        View view = (View)finder.findRequiredView( source, R.id.small_browser_content_list, "field 'mContentList'" );
        fragment.mContentList = (ListView)finder.castView( view, R.id.small_browser_content_list, "field 'mContentList'" );
    }

    @Override
    public void unbind( T fragment )
    {
        fragment.mContentList = null;
    }
}
