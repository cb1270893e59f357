package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.model.dao.ThumbnailDao;

/**
 * Thumbnail record in the native data model. Like the other wrappers it holds only a uuid. The
 * data reference is stored relative to the application files storage, as for background maps.
 */
public class ThumbnailDaoImpl extends DataObjectDaoImpl implements ThumbnailDao {

    public ThumbnailDaoImpl() {
        super();
    }

    public ThumbnailDaoImpl(String uuid) {
        super(uuid);
    }

    /**
     * With the dummy uuid a new native record is created from the data reference and its uuid is
     * adopted; otherwise the existing record gets the data reference.
     */
    public ThumbnailDaoImpl(String uuid, String dataReference) {
        super(uuid);
        if (DUMMY_ID.equals(uuid)) {
            mUuid = ESDataModel.nativeCreateThumbnail(getFileRelativePath(dataReference));
        } else {
            setDataReference(dataReference);
        }
    }

    /**
     * Thumbnails have no name: setName does nothing and getName always returns null.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public String getDataReference() {
        return getFileAbsolutePath(ESDataModel.nativeGetThumbnailDataReference(mUuid));
    }

    @Override
    public void setDataReference(String dataReference) {
        ESDataModel.nativeSetThumbnailDataReference(mUuid, getFileRelativePath(dataReference));
    }

    @Override
    public void remove() {
        ESDataModel.nativeRemoveThumbnail(mUuid);
    }
}
