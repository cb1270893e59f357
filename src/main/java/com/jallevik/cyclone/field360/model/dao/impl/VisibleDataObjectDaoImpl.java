package com.jallevik.cyclone.field360.model.dao.impl;

import com.jallevik.cyclone.field360.model.dao.VisibleDataObjectDao;

import java.util.Date;

/**
 * Base of the DAO wrappers whose records are visible in the browsers (jobs, setups, bundles, tags,
 * background maps). It keeps the uuid of DataObjectDaoImpl and adds nothing on the Java side.
 * Records that have native creation and modification times override the time accessors; the
 * others (background maps) store no times, so these defaults read null and ignore writes.
 */
public abstract class VisibleDataObjectDaoImpl extends DataObjectDaoImpl implements VisibleDataObjectDao {

    public VisibleDataObjectDaoImpl() {
        super();
    }

    public VisibleDataObjectDaoImpl(String uuid) {
        super(uuid);
    }

    @Override
    public Date getCreationTime() {
        return null;
    }

    @Override
    public void setCreationTime(Date creationTime) {
    }

    @Override
    public Date getModifiedTime() {
        return null;
    }

    @Override
    public void setModifiedTime(Date modifiedTime) {
    }
}
