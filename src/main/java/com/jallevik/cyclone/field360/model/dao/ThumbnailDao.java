/*
 * Declares a thumbnail object: the base contract plus a settable data reference string.
 */
package com.jallevik.cyclone.field360.model.dao;

public interface ThumbnailDao extends DataObjectDao
{
	String getDataReference();
	void setDataReference(String dataReference);
}
