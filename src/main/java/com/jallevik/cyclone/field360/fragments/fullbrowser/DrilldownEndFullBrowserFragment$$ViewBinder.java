/*
 * Binds three views of an inflated layout to the fragment's switcher, grid and list fields by
 * resource id, and clears those fields on unbind. Each view is first found with findRequiredView
 * and then cast to the widget type of its field.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class DrilldownEndFullBrowserFragment$$ViewBinder<T extends DrilldownEndFullBrowserFragment>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind( ButterKnife.Finder finder, T fragment, Object source )
    {
        // The quoted description names the target field, so a missing view or a view of the wrong
        // type reports which field could not be bound.
        View view = (View)finder.findRequiredView( source, R.id.full_browser_views_switcher, "field 'mViewSwitcher'" );
        fragment.mViewSwitcher = (ViewSwitcher)finder.castView( view, R.id.full_browser_views_switcher, "field 'mViewSwitcher'" );
        view = (View)finder.findRequiredView( source, R.id.full_browser_content_grid, "field 'mContentGrid'" );
        fragment.mContentGrid = (GridView)finder.castView( view, R.id.full_browser_content_grid, "field 'mContentGrid'" );
        view = (View)finder.findRequiredView( source, R.id.full_browser_content_list, "field 'mContentList'" );
        fragment.mContentList = (ListView)finder.castView( view, R.id.full_browser_content_list, "field 'mContentList'" );
    }

    @Override
    public void unbind( T fragment )
    {
        // Setting the fields to null releases the fragment's references to the views once they are
        // unbound.
        fragment.mViewSwitcher = null;
        fragment.mContentGrid = null;
        fragment.mContentList = null;
    }
}
