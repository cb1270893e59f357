package com.jallevik.cyclone.field360.adapters.blk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.RemoteSetup;

import java.util.List;
import java.util.Map;

/**
 * Rows have no thumbnail, resolution or sync indicator, and mImporting is never read. Synchronized
 * setups therefore remain selectable in this list.
 */
public class BLKSetupsListAdapter extends BLKSetupsBaseAdapter {

    public BLKSetupsListAdapter(Context context, List<RemoteSetup> setupsList,
        Map<String, RemoteSetup> selectedSetupsMap, OnSelectionChange onSelectionChange,
        boolean importing) {
        init(context, setupsList, selectedSetupsMap, onSelectionChange, importing);
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        if (view == null) {
            // Create new View from layout and add ViewHolder to it
            view = mInflater.inflate(R.layout.item_blk_setup_list, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Bind data from desired row in Adapter to it's corresponding View
        RemoteSetup mSetup = mSetupsList.get(position);
        viewHolder.mTitle.setText(mSetup.getName());
        viewHolder.mMetaData.setText(
            String.format(mResources.getString(R.string.creation_time_format),
                mDateFormat.format(mSetup.getCreateTime()),
                mTimeFormat.format(mSetup.getCreateTime())));

        // Check selectedSetups list to see if this setup is selected or not
        if (mSelectedSetupsMap.containsKey(mSetup.getUuid())) {
            // A plain CheckBox has no animation flag, so recycled rows jump straight to the new
            // state.
            viewHolder.mCheckBox.setChecked(true);
        }
        else {
            viewHolder.mCheckBox.setChecked(false);
        }

        // Create a new OnItemSelectedListener and assign it to the check-box and the preview icon.
        // When clicked we can then process the data from this view with it's corresponding data
        // from the list (Adapter)
        OnItemSelectedListener mItemSelectedListener = new OnItemSelectedListener(mSetup);
        // A new listener is made on every bind because the holder is reused across rows. Each
        // listener carries its own setup, so a click never looks up a stale position.
        viewHolder.mCheckBox.setOnClickListener(mItemSelectedListener);
        viewHolder.mRootLayout.setOnClickListener(mItemSelectedListener);

        return view;
    }

    /**
     * mRootLayout is package-private while the others are public. The binder in the same package
     * still assigns it directly.
     */
    protected class ViewHolder {
        @Bind(R.id.root_layout)
        RelativeLayout mRootLayout;

        @Bind(R.id.component_title)
        public TextView mTitle;

        @Bind(R.id.component_metadata)
        public TextView mMetaData;

        @Bind(R.id.delete_checkbox)
        public CheckBox mCheckBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
