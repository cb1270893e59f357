/*
 * Holds the state shared by the job browser adapters: the job list, the context with its resources
 * and inflater, and the locale's date and time formats. `init` must run before the adapter is
 * shown, because every getter and subclass `getView` reads these fields. `update` swaps in a new
 * list and triggers a redraw.
 */
package com.jallevik.cyclone.field360.adapters.jobbrowser;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.text.DateFormat;
import java.util.List;

public abstract class JobBrowserBaseAdapter extends BaseAdapter {

    /**
     * Set only in `init`, so every field here stays null until `init` has been called.
     */
    protected Context mContext;

    protected Resources mResources;

    protected LayoutInflater mInflater;

    protected List<Job> mJobsList;

    // Date and time formats
    protected DateFormat mDateFormat;
    protected DateFormat mTimeFormat;

    public void init(Context context, List<Job> jobsList) {

        mContext = context;
        mResources = mContext.getResources();
        mInflater = LayoutInflater.from(context);
        mJobsList = jobsList;

        // Set date and time formats
        mDateFormat = android.text.format.DateFormat.getDateFormat(context);
        // Both formats come from the device settings at `init` time, so a later change to the
        // user's date or time preferences is not picked up by this adapter.
        mTimeFormat = android.text.format.DateFormat.getTimeFormat(context);
    }

    @Override
    public int getCount() {
        return mJobsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mJobsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so after `update` reorders the list a given id can
        // refer to a different job.
        return position;
    }

    public void update(List<Job> jobsList) {
        mJobsList = jobsList;
        // `notifyDataSetChanged` makes the attached list or grid call `getView` again for the
        // visible rows, so the new list is drawn.
        notifyDataSetChanged();
    }

    /**
     * Asked of the shared `Cache` on every call, not stored, so it reflects the jobs currently
     * cached.
     */
    protected boolean hasOnlyOneTypeOfJob() {
        return Cache.getInstance().hasOnlyOneTypedOfJobs();
    }

}
