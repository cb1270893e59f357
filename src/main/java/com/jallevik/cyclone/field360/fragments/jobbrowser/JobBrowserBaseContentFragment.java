/*
 * Base for the job browser content views. onCreateView inflates the shared content layout, binds
 * it and lets the subclass create its adapters through setAdapters. Sorting and searching both end
 * in updateAdapters, so a subclass only has to show the list it is handed.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.model.sorting.common.Sorter;

import java.util.ArrayList;
import java.util.List;

public abstract class JobBrowserBaseContentFragment extends BaseFragment implements SearchAble
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_browser_content, container, false);
		ButterKnife.bind(this, v);
		setAdapters();
		return v;
	}

	protected abstract void setAdapters();

	public abstract void updateAdapters(List<Job> jobList);

	/**
	 * Sorter calls updateAdapters with the sorted list once sorting is done, so the adapters
	 * change only through that callback.
	 */
	public void sortJobs(List<Job> jobList, SortBy sortBy, SortOrder sortOrder)
	{
		//init sorter
		Sorter sorter = new Sorter.Builder<Job>().items(jobList).sortBy(
			sortBy).sortOrder(sortOrder).actionUponSorting(sortJobs -> updateAdapters(sortJobs)).build();

		//sort
		sorter.sort();
	}

	@Override
	public void onSearchKey(String key)
	{
		List<Job> jobs = Cache.getInstance().getJobs();
		filterByKey(key, jobs);
	}

	/**
	 * Matches the key as a case-insensitive substring of the job name, so key "roof" keeps "North
	 * Roof". A null or empty key passes the given list instance through unchanged.
	 */
	protected void filterByKey(String key, List<Job> jobs)
	{
		List<Job> filteredJobList = jobs;
		if(!TextUtils.isEmpty(key))
		{
			filteredJobList = new ArrayList<Job>();
			for(Job job : jobs)
			{
				if(job.getName().toLowerCase().contains(key.toLowerCase()))
				{
					filteredJobList.add(job);
				}
			}
		}
		updateAdapters(filteredJobList);
	}

	public abstract void onOpenListView();

	public abstract void refreshSelectedItems();

	public abstract void onJobBrowserMultiselectionToggleEvent();

	/**
	 * Returns true unless a subclass overrides it.
	 */
	public boolean isListDisplayed()
	{
		return true;
	}
}
