/*
 * Supplies a list widget with one row per portal in the array passed to the constructor, each row
 * showing only the portal's name. The array is kept by reference, so count, items and rows always
 * follow its current contents. A row layout is inflated only when the list offers no view to
 * reuse. The new row's holder is then stored as the view's tag, so later calls that reuse the row
 * skip the label lookup.
 */
package com.jallevik.cyclone.field360.adapters.export;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESApplication;
import com.jallevik.cyclone.field360.R;

public class TruViewExportAdapter extends BaseAdapter {

    private Context mContext;
    private ESApplication.TruViewPortal[] mPortals;

    public TruViewExportAdapter(Context context, ESApplication.TruViewPortal[] portals) {

        mContext = context;
        mPortals = portals;
    }

    @Override
    public int getCount() {
        return mPortals.length;
    }

    @Override
    public Object getItem(int i) {
        return mPortals[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names the same portal only while the array
        // keeps its order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ESApplication.TruViewPortal portal = mPortals[i];
        ViewHolder viewHolder;

        // A null view means there is nothing to reuse; otherwise the view came from an earlier
        // call and already carries its holder as tag.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attach set to false gives the row the parent's layout
            // parameters, while the list itself adds the returned view.
            view = inflater.inflate(R.layout.fragment_truview_export_portal_cell, viewGroup, false);

            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();
        }

        // Set on every call, since a reused row still shows the name of the portal it last
        // displayed.
        viewHolder.mNameLabel.setText(portal.getName());

        return view;
    }

    // ===========================================================================================
    // View Holder
    // ===========================================================================================
    public static class ViewHolder {

        @Bind(R.id.name_label) public TextView mNameLabel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
