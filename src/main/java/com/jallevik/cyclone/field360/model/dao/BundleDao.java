/*
 * Declares a visible object that links back to its job and holds setup and thumbnail lists, each
 * with add and remove methods.
 */
package com.jallevik.cyclone.field360.model.dao;

import java.util.List;

public interface BundleDao extends VisibleDataObjectDao
{
	JobDao getJob();
	
	List<SetupDao> getSetups();
	void addSetup(SetupDao itemSetup);	
	void removeSetup(SetupDao itemSetup);
	
	List<ThumbnailDao> getThumbnails();
	void addThumbnail(ThumbnailDao thumbnailDao);
	void removeThumbnail(ThumbnailDao thumbnailDao);
}
