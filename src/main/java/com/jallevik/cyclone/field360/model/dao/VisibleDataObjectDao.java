/*
 * Adds a description, creation and modification times, and a visibility flag to the base object
 * contract.
 */
package com.jallevik.cyclone.field360.model.dao;

import java.util.Date;

public interface VisibleDataObjectDao extends DataObjectDao
{
	/**
	 * 1000 milliseconds per second, shared with implementations that convert between the two
	 * units.
	 */
	long MILISECONDS_IN_SECONDS = 1000;

	String getDescription();
	void setDescription(String description);
	
	Date getCreationTime();	
	void setCreationTime(Date creationTime);
	
	Date getModifiedTime();
	void setModifiedTime(Date modifiedTime);
	
	boolean getVisible();
	void setVisible(boolean visible);
}
