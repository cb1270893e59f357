/*
 * Declares a job record with a type, plus bundles, setups and tags held on the job, each with add,
 * remove and total-count methods. It also exposes a targets list, a targets file reference and
 * thumbnails.
 */
package com.jallevik.cyclone.field360.model.dao;

import com.mivivan.espresso.framework.model.Target;
import com.jallevik.cyclone.field360.model.Job;

import java.util.List;

public interface JobDao extends VisibleDataObjectDao
{
	Job.Type getType();
	void setType(Job.Type type);
	
	List<BundleDao> getBundles();
	void addBundle(BundleDao bundle);
	void removeBundle(BundleDao bundle);
	int  getTotalBundlesCount();
	
	List<SetupDao> getSetups();
	void     addSetup(SetupDao setup);	
	void     removeSetup(SetupDao setup);
	int      getTotalSetupsCount();
	
	List<TagDao> getTags();	
	void addTag(TagDao tag);
	void removeTag(TagDao tag);
	int  getTotalTagsCount();

	/**
	 * The targets list and the targets file reference are separate accessors, and only the file
	 * reference has a setter.
	 */
	List<Target> getTargetsList();
	String  getTargetsFile();
	void    setTargetsFile(String targetsReference);

	void addThumbnail(ThumbnailDao thumbnailDao);
	void removeThumbnail(ThumbnailDao thumbnailDao);
	List<ThumbnailDao> getThumbnails();
}
