/*
 * Declares a typed connection from one setup to another with a numeric quality. It extends only
 * the base contract, so it has no visibility flag or timestamps.
 */
package com.jallevik.cyclone.field360.model.dao;

import com.jallevik.cyclone.field360.model.Link;

public interface LinkDao extends DataObjectDao
{
	
	Link.Type getType();
	void setType(Link.Type type);
	
	SetupDao getFromSetup();
	void setFromSetup(SetupDao fromSetup);
	
	SetupDao getToSetup();
	void setToSetup(SetupDao toSetup);
	
	double getQuality();
	void setQuality(double quality);
}
