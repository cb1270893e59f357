/*
 * Declares a setup record that points to its job and carries statistics text, scanner settings, a
 * scanner serial number and an LWPO reference. It also holds tag, thumbnail and link lists, each
 * with add and remove methods.
 */
package com.jallevik.cyclone.field360.model.dao;

import java.util.List;

public interface SetupDao extends VisibleDataObjectDao
{	
	String getDataStatistics();
	void   setDataStatistics(String dataStatistics);
	
	ScannerSettingsDao getScannerSettings();
	void setScannerSettings(ScannerSettingsDao scannerSettings);
	
	JobDao getJob();
		
	List<TagDao> getTags();
	void addTag(TagDao tag);
	void removeTag(TagDao tag);
	
	List<ThumbnailDao> getThumbnails();
	void addThumbnail(ThumbnailDao thumbnailDao);
	void removeThumbnail(ThumbnailDao thumbnailDao);
	
	List<LinkDao> getLinks();
	void addLink(LinkDao link);
	void removeLink(LinkDao link);

	String getScannerSerialNumber();
	void setScannerSerialNumber(String scannerSerialNumber);

	String getLWPORef();
	void setLWPORef(String lwpoRef);

}
