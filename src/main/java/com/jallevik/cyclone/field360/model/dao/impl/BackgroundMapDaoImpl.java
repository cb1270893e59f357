/*
 * Wraps one background map record held by the native ESDataModel, addressed by the inherited
 * mUuid; every accessor forwards that id to a native call and keeps no other state. The data
 * reference is stored relative to the application files storage and is turned back into an
 * absolute path when read.
 */
package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.model.dao.BackgroundMapDao;

public class BackgroundMapDaoImpl extends VisibleDataObjectDaoImpl implements BackgroundMapDao {

    public BackgroundMapDaoImpl() {
        super();
    }

    public BackgroundMapDaoImpl(String uuid) {
        super(uuid);
    }

    /**
     * Creates a new native record and keeps the id it returns. The reference is cut down to its
     * files-storage-relative form first, so it must lie under that directory.
     */
    public BackgroundMapDaoImpl(String name, String description, String dataReference) {
        mUuid = ESDataModel.nativeCreateBackgroundMap(name, description, getFileRelativePath(dataReference));
    }

    @Override
    public String getName() {
        return ESDataModel.nativeGetBackgroundMapName(mUuid);
    }

    @Override
    public void setName(String name) {
        ESDataModel.nativeSetBackgroundMapName(mUuid, name);
    }

    @Override
    public String getDescription() {
        return ESDataModel.nativeGetBackgroundMapDescription(mUuid);
    }

    @Override
    public void setDescription(String description) {
        ESDataModel.nativeSetBackgroundMapDescription(mUuid, description);
    }

    @Override
    public String getDataReference() {
        return getFileAbsolutePath(ESDataModel.nativeGetBackgroundMapDataReference(mUuid));
    }

    @Override
    public void setDataReference(String dataReference) {
        ESDataModel.nativeSetBackgroundMapDataReference(mUuid, getFileRelativePath(dataReference));
    }

    @Override
    public void remove() {
        ESDataModel.nativeRemoveBackgroundMap(mUuid);
    }

    /**
     * Visibility is not kept per map: getVisible reports true, and setVisible below ignores its
     * argument.
     */
    @Override
    public boolean getVisible() {
        return true;
    }

    @Override
    public void setVisible(boolean visible) {
    }
}
