/*
 * Declares a visible data object that also carries a settable data reference string.
 */
package com.jallevik.cyclone.field360.model.dao;

public interface BackgroundMapDao extends VisibleDataObjectDao 
{
	String getDataReference();
	void setDataReference(String dataReference);
}
