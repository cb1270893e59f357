/*
 * Wraps one bundle record in the native data model by id, and passes mUuid to a native call for
 * every property read or write. Related setups and thumbnails are linked and unlinked by passing
 * their ids. List getters turn the id arrays returned from native code into fresh DAO wrappers, so
 * no list is cached here. Times cross the native boundary as whole seconds and are converted to
 * and from Date milliseconds.
 */
package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.model.dao.BundleDao;
import com.jallevik.cyclone.field360.model.dao.JobDao;
import com.jallevik.cyclone.field360.model.dao.SetupDao;
import com.jallevik.cyclone.field360.model.dao.ThumbnailDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BundleDaoImpl extends VisibleDataObjectDaoImpl implements BundleDao {

    public BundleDaoImpl() {
    }

    public BundleDaoImpl(String uuid) {
        super(uuid);
    }

    /**
     * Creates the native bundle and replaces the id set by the superclass constructor with the one
     * returned.
     */
    public BundleDaoImpl(String name, String description, boolean visible) {
        mUuid = ESDataModel.nativeCreateBundle(name, description, visible);
    }

    @Override
    public String getName() {
        return ESDataModel.nativeGetBundleName(mUuid);
    }

    @Override
    public void setName(String name) {
        ESDataModel.nativeSetBundleName(mUuid, name);
    }

    @Override
    public void setDescription(String description) {
        ESDataModel.nativeSetBundleDescription(mUuid,description);
    }
    @Override
    public Date getCreationTime() {
        // Native time is in seconds; multiplying by the long literal 1000L gives Date milliseconds
        // in long arithmetic, so 90 becomes 90000.
        return new Date(ESDataModel.nativeGetBundleCreateTime(mUuid) * 1000L);
    }

    @Override
    public void setCreationTime(Date creationTime) {
        // Integer division drops the sub-second part, so a Date at 90500 ms is stored as 90 and
        // read back as 90000 ms; a null argument throws before the native call.
        ESDataModel.nativeSetBundleCreateTime(mUuid, creationTime.getTime() / 1000);
    }

    @Override
    public Date getModifiedTime() {
        return new Date(ESDataModel.nativeGetBundleModifiedTime(mUuid) * 1000L);
    }

    @Override
    public void setModifiedTime(Date modifiedTime) {
        ESDataModel.nativeSetBundleModifiedTime(mUuid, modifiedTime.getTime() / 1000);
    }

    @Override
    public String getDescription() {
        return ESDataModel.nativeGetBundleDescription(mUuid);
    }

    @Override
    public void setVisible(boolean visible) {
        ESDataModel.nativeSetBundleVisible(mUuid, visible);
    }

    @Override
    public boolean getVisible() {
        return ESDataModel.nativeGetBundleVisible(mUuid);
    }

    @Override
    public void addSetup(SetupDao setupDao) {
        // Only the setup's id crosses to native code; the DAO object itself is not retained.
        ESDataModel.nativeAddBundleSetup(mUuid, setupDao.getUuid());
    }

    @Override
    public void removeSetup(SetupDao setupDao) {
        ESDataModel.nativeRemoveBundleSetup(mUuid, setupDao.getUuid());
    }

    @Override
    public List<SetupDao> getSetups() {
        // A null array from native code is returned as null rather than as an empty list, while an
        // empty array gives an empty list; callers must handle both.
        String[] setupUuids = ESDataModel.nativeGetBundleSetups(mUuid);
        if (setupUuids == null) {
            return null;
        } else {
            List<SetupDao> setupDaoList = new ArrayList<>();
            for (String setupUuid : setupUuids) {
                // Each wrapper holds only an id, and every property read on it queries native code
                // again.
                SetupDao setupDao = new SetupDaoImpl(setupUuid);
                setupDaoList.add(setupDao);
            }
            return setupDaoList;
        }
    }

    @Override
    public void addThumbnail(ThumbnailDao thumbnailDao) {
        ESDataModel.nativeAddBundleThumbnail(mUuid, thumbnailDao.getUuid());
    }

    @Override
    public void removeThumbnail(ThumbnailDao thumbnailDao) {
        ESDataModel.nativeRemoveBundleThumbnail(mUuid, thumbnailDao.getUuid());
    }

    @Override
    public List<ThumbnailDao> getThumbnails() {
        // Same pattern as getSetups: null stays null, and each id becomes a new ThumbnailDaoImpl.
        String[] thumbnailUuids = ESDataModel.nativeGetBundleThumbnails(mUuid);
        if (thumbnailUuids == null) {
            return null;
        } else {
            List<ThumbnailDao> thumbnailDaoList = new ArrayList<>();
            for (String thumbnailUuid : thumbnailUuids) {
                ThumbnailDao thumbnailDao = new ThumbnailDaoImpl(thumbnailUuid);
                thumbnailDaoList.add(thumbnailDao);
            }
            return thumbnailDaoList;
        }
    }

    @Override
    public JobDao getJob() {
        // The returned id is wrapped without a null check; whatever native code returns becomes
        // the new DAO's id.
        String jobUuid = ESDataModel.nativeGetBundleJob(mUuid);
        return new JobDaoImpl(jobUuid);
    }

    @Override
    public void remove() {
        // Only the native record is removed; this object keeps its mUuid afterwards.
        ESDataModel.nativeRemoveBundle(mUuid);
    }
}
