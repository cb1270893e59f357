/*
 * Holds the shared state and selection handling for adapters that display RemoteSetup items.
 * Subclasses must call init from their constructors before getView runs, because init captures the
 * inflater, resources and locale date and time formats from the Context. Selection lives in a map
 * keyed by setup uuid. The adapter itself never changes that map: it only reads it to draw rows
 * and reports clicks through OnSelectionChange. Rows are redrawn when setSetupsList or
 * setSelectedSetupsMap calls notifyDataSetChanged.
 */
package com.jallevik.cyclone.field360.adapters.blk;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.jallevik.cyclone.field360.model.RemoteSetup;

import java.text.DateFormat;
import java.util.List;
import java.util.Map;

public abstract class BLKSetupsBaseAdapter extends BaseAdapter {

    protected OnSelectionChange mSelectionChangeListener;

    protected List<RemoteSetup> mSetupsList;

    /**
     * Keyed by RemoteSetup uuid. Whether a setup is in the map decides both its checked state and
     * whether a click reports select or deselect.
     */
    protected Map<String, RemoteSetup> mSelectedSetupsMap;

    /**
     * True when the rows are shown for importing. Subclasses read it to change how a row looks and
     * whether it can be clicked.
     */
    protected boolean mImporting;

    protected Resources mResources;

    protected LayoutInflater mInflater;

    protected DateFormat mDateFormat;

    protected DateFormat mTimeFormat;

    public void init(Context context, List<RemoteSetup> setupsList,
        Map<String, RemoteSetup> selectedSetupsMap, OnSelectionChange onSelectionChange,
        boolean importing) {
        mSelectionChangeListener = onSelectionChange;
        mSetupsList = setupsList;
        mSelectedSetupsMap = selectedSetupsMap;

        mResources = context.getResources();
        mInflater = LayoutInflater.from(context);
        mDateFormat = android.text.format.DateFormat.getDateFormat(context);
        mTimeFormat = android.text.format.DateFormat.getTimeFormat(context);

        mImporting = importing;
    }

    /**
     * Replacing the list calls notifyDataSetChanged, so the hosting view asks for getCount again
     * and rebinds its rows.
     */
    public void setSetupsList(List<RemoteSetup> setupsList) {
        mSetupsList = setupsList;
        notifyDataSetChanged();
    }

    public void setSelectedSetupsMap(Map<String, RemoteSetup> selectedSetupsMap) {
        mSelectedSetupsMap = selectedSetupsMap;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as zero items instead of throwing.
     */
    public int getCount() {
        return mSetupsList == null ? 0 : mSetupsList.size();
    }

    public Object getItem(int i) {
        return mSetupsList == null ? null : mSetupsList.get(i);
    }

    /**
     * Ids are just positions, so they are not stable when the list changes.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the setup that was bound to the row. On each click it checks the current map: if the
     * setup's uuid is present it reports itemDeselected, otherwise itemSelected.
     */
    protected class OnItemSelectedListener implements View.OnClickListener {
        private RemoteSetup mSetup;

        public OnItemSelectedListener(RemoteSetup setup) {
            mSetup = setup;
        }

        @Override
        public void onClick(View v) {
            if (mSelectedSetupsMap.containsKey(mSetup.getUuid())) {
                mSelectionChangeListener.itemDeselected(mSetup);
            }
            else {
                mSelectionChangeListener.itemSelected(mSetup);
            }
        }
    }

    public interface OnSelectionChange {
        void itemSelected(RemoteSetup setup);

        void itemDeselected(RemoteSetup setup);
    }
}
