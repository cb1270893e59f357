/*
 * Base contract for stored objects that have a uuid and a name and can be removed.
 */
package com.jallevik.cyclone.field360.model.dao;

public interface DataObjectDao
{
	String DUMMY_ID = "00000000-0000-0000-0000-000000000000";

	String getUuid();
	void setUuid(String uuid);
	
	String getName();
	void setName(String name);
	
	void remove();
}
