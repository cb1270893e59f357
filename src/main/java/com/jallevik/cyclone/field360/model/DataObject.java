/*
 * Base for model objects, holding a uuid, a size, and creation and modification times, while
 * subclasses supply name access. The no-argument constructor assigns DUMMY_ID, and the static
 * isUuidValid check rejects exactly that placeholder and null.
 */
package com.jallevik.cyclone.field360.model;

import java.util.Date;

public abstract class DataObject {

    public static final String DUMMY_ID = "00000000-0000-0000-0000-000000000000";

    protected String mUUID;
    protected long mSize;
    protected Date mCreateTime;
    protected Date mModifiedTime;

    public DataObject() {
        mUUID = DUMMY_ID;
    }

    public DataObject(String uuid) {
        mUUID = uuid;
    }

    public String getUuid() {
        return mUUID;
    }

    public void setUuid(String uuid) {
        mUUID = uuid;
    }

    public abstract String getName();

    public abstract void setName(String name);

    public long getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public Date getCreateTime() {
        // When no time was set, the current time is stored on the first read, so later reads
        // return the same Date.
        if (mCreateTime == null) mCreateTime = new Date();
        return mCreateTime;
    }

    public void setCreateTime(Date createTime) {
        mCreateTime = createTime;
    }

    public Date getModifiedTime() {
        // Uses the same lazy stamping as the creation time, and the two times are stamped
        // independently.
        if (mModifiedTime == null) mModifiedTime = new Date();
        return mModifiedTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        mModifiedTime = modifiedTime;
    }

    /**
     * Any non-null string other than DUMMY_ID counts as valid, and the format is not checked.
     */
    public static boolean isUuidValid(String uuid) {
        if (uuid == null) {
            return false;
        }
        if (uuid.equals(DUMMY_ID)) {
            return false;
        }
        return true;
    }
}
