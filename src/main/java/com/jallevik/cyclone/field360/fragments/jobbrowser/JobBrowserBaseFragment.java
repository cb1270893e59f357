/*
 * Hosts a job browser made of a header fragment and a content fragment. setFragments creates the
 * header titled with the job count, adds it to its container, then has the subclass supply
 * mContentFragment. Sort requests and searches go to the content fragment. The loaded, added and
 * removed notifications each re-read all jobs from Cache, re-sort them with the header's current
 * sort choice and update the header title. mHeaderFragment stays null until onCreateView has run
 * setFragments.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectAllEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseBrowserFragment;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

import java.util.List;

public abstract class JobBrowserBaseFragment extends BaseBrowserFragment
{
	protected JobBrowserBaseContentFragment mContentFragment;
	protected JobBrowserHeaderFragment mHeaderFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_job_browser, container, false);
		ButterKnife.bind(this, v);

		setFragments();
		return v;
	}

	/**
	 * A count of 1 gives the singular string. Every other count, including 0, fills the plural
	 * format, so 5 gives that format with 5.
	 */
	protected String getTitle(int numJob)
	{
		if(numJob == 1)
		{
			return getString(R.string.string_job);
		}

		return String.format(getString(R.string.string_jobs), numJob);
	}

	/**
	 * The content fragment sorts and the header records the new choice, so later list updates
	 * reuse it through getCurrentSortBy and getCurrentSortOrder.
	 */
	public void onSortJobs(SortBy sortBy, SortOrder sortOrder)
	{
		List<Job> jobList = Cache.getInstance().getJobs();
		mContentFragment.sortJobs(jobList, sortBy, sortOrder);
		mHeaderFragment.setCurrentSortOption(sortBy, sortOrder);
	}

	@Override
	public void onSearchKeyReceived(String key)
	{
		mContentFragment.onSearchKey(key);
	}

	public abstract void onJobBrowserSelectEvent(JobBrowserSelectEvent event);

	public abstract void onJobBrowserSelectAllEvent(JobBrowserSelectAllEvent event);

	public abstract void onJobBrowserMultiselectionToggleEvent();

	public void onJobsLoaded()
	{
		updateJobsList();
	}

	public void onNewJobAdded()
	{
		updateJobsList();
	}

	public void onJobRemoved()
	{
		updateJobsList();
	}

	public abstract void hideProgressBar();

	public abstract void showProgressBar();

	private void updateJobsList()
	{
		List<Job> jobs = Cache.getInstance().getJobs();
		updateJobList(jobs);
	}

	/**
	 * Reads the sort settings from mHeaderFragment and sets its title, so it must not run before
	 * setFragments.
	 */
	private void updateJobList(List<Job> jobs)
	{
		mContentFragment.sortJobs(jobs, mHeaderFragment.getCurrentSortBy(), mHeaderFragment.getCurrentSortOrder());
		mHeaderFragment.setTitle(getTitle(jobs.size()));
	}

	protected abstract void setContentFragment();

	protected void setFragments()
	{
		mHeaderFragment = JobBrowserHeaderFragment.newInstance(getTitle(Cache.getInstance().getJobs().size()));
		// The header is created before setContentFragment runs. commit schedules the add rather
		// than running it at once.
		mFragmentManager.beginTransaction().add(R.id.job_browser_header_container, mHeaderFragment).commit();

		setContentFragment();
	}
}
