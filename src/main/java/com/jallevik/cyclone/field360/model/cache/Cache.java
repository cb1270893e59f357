/*
 * Holds process-wide app state in one lazily created instance: the job list, the current job with
 * its bundle, setup and tag lookups, a map of jobs present on the scanner, a download item, and
 * multi-selection state with per-type delete maps. Job list access goes through synchronized
 * methods over a synchronized list. The current job, remote map and selection fields are read and
 * written without locking. Locality checks combine the remote map with a job's type. Setup
 * navigation sorts a setup list by creation time and steps forward or back with wrap-around.
 */
package com.jallevik.cyclone.field360.model.cache;

import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Application level cache giving access to the Job/Setup/Tag objects
 * and some related values. The cache is implemented as a singleton.
 * 
 * @note Cache is a Singleton, class should be treated as final i.e. there should
 * 		 never be a child class.
 */
public class Cache {
	
	/**
	 * Synchronized list of jobs; getJobs hands out copies, while getJob returns the stored objects
	 * themselves.
	 */
	private List<Job>                mLightJobsList;
	/**
	 * Starts as a new empty Job rather than null; it becomes null only if setCurrentJob is given
	 * null.
	 */
	private Job                      mCurrentJob;
	private String                   mCurrentDownloadItem;
	/**
	 * isJobOnScanner treats the keys as job uuids; the map is null until set, which counts as no
	 * job being on the scanner.
	 */
	private Map<String, String>      mRemoteJobsMap;
	/**
	 * Each addJobs call recomputes this from that call's batch only, not from the whole list.
	 */
	private boolean                  mOnlyOneTypedOfJobs;
	private boolean                  inMultiSelectionMode;
	/**
	 * Membership relies on Job's equals and hashCode.
	 */
	private Set<Job>                 selectedJobs;
	/**
	 * The three delete maps are cleared together when multi-selection ends, and their getters
	 * return them live.
	 */
	private Map<Tag, String>         tagsDeleteMap;
	private Map<Setup, String>       setupsDeleteMap;
	private Map<Bundle, String>      bundlesDeleteMap;
	
	private Cache() {
		mLightJobsList   = Collections.synchronizedList( new ArrayList<Job>() );
		mCurrentJob      = new Job();
		selectedJobs     = new HashSet<>();
		tagsDeleteMap    = new HashMap<>();
		setupsDeleteMap  = new HashMap<>();
		bundlesDeleteMap = new HashMap<>();
	}

	public static Cache getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Returns a snapshot copy: changes to it do not reach the cache, and it does not see later
	 * additions.
	 */
	public synchronized List<Job> getJobs() {
		return new ArrayList<Job>(mLightJobsList); 
	}
	
	public Map<String, String> getRemoteJobsMap() {
		return mRemoteJobsMap;
	}
	
	public void setRemoteJobsMap(Map<String, String> remoteJobsMap) {
		mRemoteJobsMap = remoteJobsMap;
	}
	
	/**
	 * Requires a non-null current job; isCurrentJobLocal checks for null before calling it.
	 */
	public boolean isCurrentJobOnScanner() {
		return isJobOnScanner(mCurrentJob.getUuid());
	}
	
	public boolean isJobOnScanner(String jobUuid) {
		if(mRemoteJobsMap == null) {
			return false;
		}
		
		return mRemoteJobsMap.containsKey(jobUuid);
	}
	
	/**
	 * A job on the scanner is never local, even with a LOCAL or NEW type; otherwise the type
	 * decides.
	 */
	public boolean isCurrentJobLocal() {
		if(mCurrentJob == null) {
			return false;
		}
		
		if(isCurrentJobOnScanner()) {
			return false;
		}
		
		return isJobLocalImpl(mCurrentJob);
	}
	
	public boolean isJobLocal(String jobUuid) {
		if(isJobOnScanner(jobUuid)) {
			return false;
		}
		
		// An unknown uuid yields a null job, which isJobLocalImpl reports as not local.
		return isJobLocalImpl(getJob(jobUuid));
	}
	
	/**
	 * Only the NEW and LOCAL types count as local; RTC360 and any other type do not.
	 */
	public boolean isJobLocalImpl(Job job) {
		return job != null && 
			   (Job.Type.NEW == job.getType() || Job.Type.LOCAL == job.getType());
	}
	
	/**
	 * Linear scan by uuid where the first match wins; returns null for an empty list or no match.
	 * Every stored job needs a non-null uuid.
	 */
	public synchronized Job getJob(String uuid) {
		if (mLightJobsList == null || mLightJobsList.size() == 0) 
			return null;
		
		Job job = null;
		for (int i = 0; i < mLightJobsList.size(); i++) {
			job = mLightJobsList.get(i);
			if (job.getUuid().equals(uuid)) {
				return job;
			}

		}
		
		return null;
	}
	
	public synchronized void addJob(Job job) {
		mLightJobsList.add(job);
	}
	
	public synchronized void clearJobs() {
		mLightJobsList.clear();
	}
	
	/**
	 * Appends the batch, sets the flag true, and clears it only if the batch holds both an RTC360
	 * and a LOCAL job. Example: [LOCAL, NEW, RTC360] clears it at the third job, while [LOCAL,
	 * NEW] or a single job leaves it true. NEW and other types are ignored.
	 */
	public synchronized void addJobs(List<Job> lightJobsList) {
		mLightJobsList.addAll(lightJobsList);
		mOnlyOneTypedOfJobs = true;
		
		if(lightJobsList.size() > 1) {
			boolean cyclone = false;
			boolean rtc360  = false;
			
			for(Job job: lightJobsList) {
				Job.Type type = job.getType();
				
				if(type == Job.Type.RTC360) {
					rtc360 = true;
				} else if(type == Job.Type.LOCAL) {
					cyclone = true;
				}
				
				if(cyclone && rtc360) {
					mOnlyOneTypedOfJobs = false;
					break;
				}
			}
		}
	}
	
	public boolean hasOnlyOneTypedOfJobs() {
		return mOnlyOneTypedOfJobs;
	}
	
	public void setCurrentJob(Job job) {
		mCurrentJob  = job;
	}
	
	public Job getCurrentJob() {
		return mCurrentJob; 
	}
	
	/**
	 * Searches only the current job's direct bundles by uuid and returns null when none matches.
	 */
	public Bundle getCurrentJobBundle(String bundleID) {
		for (Bundle bundle : mCurrentJob.getBundles()) {
			if (bundle.getUuid().equals(bundleID)) {
				return bundle;
			}
		}
		return null;
	}

	public Setup getCurrentJobSetup(String bundleID, String setupID) {
		Bundle bundle = getCurrentJobBundle(bundleID);
		if (bundle == null)
			return null;

		for (Setup setup : bundle.getSetups()) {
			if (setup.getUuid().equals(setupID))
				return setup;
		}
		return null;
	}
	
	/**
	 * Checks setups held directly on the current job first, then each bundle's setups in bundle
	 * order, and returns the first uuid match.
	 */
	public Setup getCurrentJobSetup(String setupID) {
		for (Setup setup : mCurrentJob.getSetups()) {
			if (setup.getUuid().equals(setupID)) {
				return setup;
			}
		}

		for (Bundle bundle : mCurrentJob.getBundles()) {
			Setup setup = getCurrentJobSetup(bundle.getUuid(), setupID);
			if (setup != null)
				return setup;
		}

		return null;
	}
	
	public Tag getCurrentJobTag(String bundleID, String setupID, String tagID) {
		List<Tag> tags;
		
		// Picks the tag list by which ids are valid. A bundle plus a setup searches that bundle; a
		// setup alone searches the job and all its bundles; otherwise the job's own tags are used.
		if (Bundle.isUuidValid(bundleID) && Setup.isUuidValid(setupID)) {
			Setup setup = getCurrentJobSetup(bundleID, setupID);
			if ( setup == null )
				return null;
			
			tags = setup.getTags();
		} else if (Setup.isUuidValid(setupID)) {
			Setup setup = getCurrentJobSetup(setupID);
			if ( setup == null )
				return null;
			
			tags = setup.getTags();
		} else {
			tags = mCurrentJob.getTags();
		}
		
		// A null tag list yields null instead of a failed loop.
		if(tags == null)
			return null;
		
		for (Tag tag : tags) {
			if (tag.getUuid().equals(tagID))
				return tag;
		}
		
		return null;
	}

	public String getCurrentJobNextSetupId(String setupId)
	{
		List<Setup> setups = mCurrentJob.getSetups();
		return getNextSetupUuid(setups, setupId);
	}

	public String getCurrentJobPreviousSetupId(String setupId)
	{
		List<Setup> setups = mCurrentJob.getSetups();
		return getPreviousSetupUuid(setups, setupId);
	}

	/**
	 * Requires bundleId to match a bundle of the current job.
	 */
	public String getCurrentBundleNextSetup(String bundleId, String setupId)
	{
		Bundle bundle = getCurrentJobBundle(bundleId);

		List<Setup> setups = bundle.getSetups();
		return getNextSetupUuid(setups, setupId);
	}

	public String getCurrentBundlePreviousSetup(String bundleId, String setupId)
	{
		Bundle bundle = getCurrentJobBundle(bundleId);

		List<Setup> setups = bundle.getSetups();
		return getPreviousSetupUuid(setups, setupId);
	}

	/**
	 * Sorts the given list in place by creation time, then returns the uuid after setupId,
	 * wrapping to the first. With sorted [A, B, C]: B gives C; C is last, so takeNext stays false
	 * and A is returned; an unknown id also gives A; an empty list gives the initial constant.
	 */
	private String getNextSetupUuid(List<Setup> setups, String setupId) {
		int setupsCount  = setups.size();
		Collections.sort(setups, (o1, o2) -> o1.getCreateTime().compareTo(o2.getCreateTime()));

		String firstSetupId = "00000000-0000-0000-0000-000000000000";

		boolean takeNext = false;
		for(int i = 0; i < setupsCount; ++i) {
			Setup setup = setups.get(i);

			// Keep the first setup id to return if we reach the last one in the list later
			if(i == 0) {
				firstSetupId = setup.getUuid();
			}

			if(setup.getUuid().equals(setupId)) {
				// If we are not on the last setup, mark that the next iteration step should be
				// taken as the next setup, otherwise exit
				if(i < setupsCount - 1) { takeNext = true; }
			} else if(takeNext) {
				return setup.getUuid();
			}
		}

		return firstSetupId;
	}

	/**
	 * Mirrors getNextSetupUuid but walks backwards. With sorted [A, B, C]: B gives A; A is first,
	 * so the loop ends and C is returned; an unknown id also gives C.
	 */
	private String getPreviousSetupUuid(List<Setup> setups, String setupId) {
		Collections.sort(setups, (o1, o2) -> o1.getCreateTime().compareTo(o2.getCreateTime()));

		int setupsCount  = setups.size();

		String lastSetupId = "00000000-0000-0000-0000-000000000000";

		boolean takePrevious = false;
		for(int i = setupsCount - 1; i >= 0; --i) {
			Setup setup = setups.get(i);

			// Keep the last setup id to return if we reach the first one in the list later
			if(i == setupsCount - 1) {
				lastSetupId = setup.getUuid();
			}

			if(setup.getUuid().equals(setupId)) {
				// Mark that the next iteration step should be taken as the previous setup
				if(i >= 0) { takePrevious = true; }
			} else if(takePrevious) {
				return setup.getUuid();
			}
		}

		return lastSetupId;
	}
	
	public String getCurrentDownloadItem() {
        return mCurrentDownloadItem;
    }
	
	public void setCurrentDownloadItem(String downloadItemID) {
		mCurrentDownloadItem = downloadItemID;
    }
	
	public boolean isInMultiSelectionMode() {
        return inMultiSelectionMode;
    }
	
	/**
	 * Leaving multi-selection drops all selected jobs and the three delete maps; entering it keeps
	 * whatever was already selected.
	 */
	public void setInMultiSelectionMode(boolean multiSelect) {
        inMultiSelectionMode = multiSelect;
        if(!inMultiSelectionMode) {
        	clearSelectedJobs();
        	clearSelectedItems();
        }
    }
	
	public void clearSelectedJobs() {
		selectedJobs.clear();
	}
	
	private void clearSelectedItems() {
		tagsDeleteMap   .clear();
		setupsDeleteMap .clear();
		bundlesDeleteMap.clear();
	}
	
	public void addSelectedJobs(List<Job> jobs) {
		selectedJobs.addAll(jobs);
	}
	
	public void addSelectedJob(Job job) {
		selectedJobs.add(job);
	}
	
	public void removeSelectedJob(Job job) {
		selectedJobs.remove(job);
	}
	
	public boolean isSelected(Job job) {
		return selectedJobs.contains(job);
	}
	
	public int getSelectedJobsCount() {
		return selectedJobs.size();
	}
	
	/**
	 * Returns the live set, so changes a caller makes alter the selection.
	 */
	public Set<Job> getSelectedJobs() {
		return selectedJobs;
	}
	
	public Map<Bundle, String> getBundlesDeleteMap() {
		return bundlesDeleteMap;
	}

	public Map<Setup, String> getSetupsDeleteMap() {
		return setupsDeleteMap;
	}

	public Map<Tag, String> getTagsDeleteMap() {
		return tagsDeleteMap;
	}

	/**
	 * INSTANCE is built when this nested class is first initialized by getInstance, so it is
	 * created once and visible to all threads under JVM class initialization rules.
	 */
	private static class Holder {
		private static final Cache INSTANCE = new Cache();
	}
}
