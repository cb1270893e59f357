/*
 * Marks scanner settings objects, which add nothing beyond the base uuid, name and remove
 * contract.
 */
package com.jallevik.cyclone.field360.model.dao;

public interface ScannerSettingsDao extends DataObjectDao
{

}
