package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.dao.TagDao;
import com.jallevik.cyclone.field360.util.FileUtils;

import java.util.Date;

/**
 * Tag record in the native data model. Getters read the native record. The setters of the
 * editable fields only fill this DAO (a pending value is what its getter then returns), and
 * save() writes them in one nativeSaveTag call, taking the stored value for every field that was
 * not set. Data and thumbnail files are stored relative to the application files storage when
 * they lie in it, else (a picked document copied into the cache) by their absolute path.
 */
public class TagDaoImpl extends VisibleDataObjectDaoImpl implements TagDao {

    private String mName;
    private String mDescription;
    private Boolean mVisible;
    private Tag.Type mType;
    private String mDataFile;
    private String mMimeType;
    private String mThumbnailFile;
    private String mWorldCoordinates;
    private Integer mTargetType;

    public TagDaoImpl() {
        super();
    }

    public TagDaoImpl(String uuid) {
        super(uuid);
    }

    /**
     * Creates a new tag. With a setup uuid the tag is created in that setup; with none (null or
     * the dummy id) it is a job tag and is added to the job. It has no position until it is
     * attached to a point. Name, description and visibility are written by save().
     */
    public TagDaoImpl(String jobUuid, String setupUuid, String name, String description, boolean visible) {
        boolean inSetup = setupUuid != null && !DUMMY_ID.equals(setupUuid);
        mUuid = ESDataModel.nativeCreateTagAt(inSetup ? setupUuid : DUMMY_ID, DUMMY_ID, DUMMY_ID, DUMMY_ID,
                false, 0, name, description, null);
        if (!inSetup) {
            ESDataModel.nativeAddJobTag(jobUuid, mUuid);
        }
        mName = name;
        mDescription = description;
        mVisible = visible;
    }

    @Override
    public String getName() {
        return mName != null ? mName : ESDataModel.nativeGetTagName(mUuid);
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getDescription() {
        return mDescription != null ? mDescription : ESDataModel.nativeGetTagDescription(mUuid);
    }

    @Override
    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public boolean getVisible() {
        return mVisible != null ? mVisible : ESDataModel.nativeGetTagVisible(mUuid);
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public Tag.Type getType() {
        return mType != null ? mType : Tag.Type.fromInteger(ESDataModel.nativeGetTagType(mUuid));
    }

    @Override
    public void setType(Tag.Type type) {
        mType = type;
    }

    @Override
    public int getTargetType() {
        return mTargetType != null ? mTargetType : ESDataModel.nativeGetTargetType(mUuid);
    }

    @Override
    public void setTargetType(int type) {
        mTargetType = type;
    }

    @Override
    public String getThumbnailFile() {
        return mThumbnailFile != null ? mThumbnailFile : fromStored(ESDataModel.nativeGetTagThumbnailFile(mUuid));
    }

    @Override
    public void setThumbnailFile(String thumbnailFile) {
        mThumbnailFile = thumbnailFile;
    }

    @Override
    public String getMimeType() {
        return mMimeType != null ? mMimeType : ESDataModel.nativeGetTagMimeType(mUuid);
    }

    @Override
    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    @Override
    public String getDataFile() {
        return mDataFile != null ? mDataFile : fromStored(ESDataModel.nativeGetTagDataFile(mUuid));
    }

    @Override
    public void setDataFile(String dataFile) {
        mDataFile = dataFile;
    }

    @Override
    public String getWorldCoordinates() {
        return mWorldCoordinates != null ? mWorldCoordinates : ESDataModel.nativeGetTagWorldCoordinates(mUuid);
    }

    @Override
    public void setWorldCoordinates(String xyz) {
        mWorldCoordinates = xyz;
    }

    @Override
    public boolean hasPosition() {
        return ESDataModel.nativeGetTagHasPosition(mUuid);
    }

    /**
     * The native side keeps whole seconds, widened to milliseconds here.
     */
    @Override
    public Date getCreationTime() {
        return new Date(ESDataModel.nativeGetTagCreateTime(mUuid) * 1000L);
    }

    @Override
    public void setCreationTime(Date creationTime) {
        ESDataModel.nativeSetTagCreateTime(mUuid, creationTime.getTime() / 1000);
    }

    @Override
    public Date getModifiedTime() {
        return new Date(ESDataModel.nativeGetTagModifiedTime(mUuid) * 1000L);
    }

    @Override
    public void setModifiedTime(Date modifiedTime) {
        ESDataModel.nativeSetTagModifiedTime(mUuid, modifiedTime.getTime() / 1000);
    }

    /**
     * Writes every field in one call (the native needs all of them), then the world coordinates
     * and target type when they were set.
     */
    @Override
    public void save() {
        String dataFile = mDataFile != null ? toStored(mDataFile) : ESDataModel.nativeGetTagDataFile(mUuid);
        String thumbnailFile = mThumbnailFile != null ? toStored(mThumbnailFile) : ESDataModel.nativeGetTagThumbnailFile(mUuid);
        ESDataModel.nativeSaveTag(mUuid, getName(), getDescription(), getVisible(), getType().toInt(),
                dataFile, thumbnailFile, getMimeType());
        if (mWorldCoordinates != null) {
            ESDataModel.nativeSetTagWorldCoordinates(mUuid, mWorldCoordinates);
        }
        if (mTargetType != null) {
            ESDataModel.nativeSetTargetType(mUuid, mTargetType);
        }
    }

    private String toStored(String path) {
        String file = path.startsWith("file://") ? path.substring(7) : path;
        return file.startsWith(FileUtils.getApplicationFilesStorage()) ? getFileRelativePath(file) : file;
    }

    /** A relative path has no leading separator (the storage path ends with one). */
    private String fromStored(String stored) {
        return stored != null && stored.startsWith("/") ? stored : getFileAbsolutePath(stored);
    }

    @Override
    public void remove() {
        ESDataModel.nativeRemoveTag(mUuid);
    }
}
