/*
 * Declares a tag record with an enum type and a separate integer target type, thumbnail and data
 * file references, a mime type and world coordinates held as one string. It also has explicit save
 * and hasPosition methods.
 */
package com.jallevik.cyclone.field360.model.dao;

import com.jallevik.cyclone.field360.model.Tag;

public interface TagDao extends VisibleDataObjectDao
{	
	Tag.Type getType();
	void setType(Tag.Type type);
	
	int getTargetType();
	void setTargetType(int type);
	
	String getThumbnailFile();
	void setThumbnailFile(String thumbnailFile);
	
	String getMimeType();
	void setMimeType(String mymeType);
	
	String getDataFile();
	void setDataFile(String dataFile);
	
	String getWorldCoordinates();
	void setWorldCoordinates(String xyz);
	
	void save();
	boolean hasPosition();
}
