/*
 * Base for the DAOs that front native records. It holds the record id in mUuid and converts file
 * paths between absolute form and a form relative to either the application files storage or the
 * cache storage. Subclasses store the relative form natively and expand it on read, so both
 * conversions depend on the storage base path at the time of the call.
 */
package com.jallevik.cyclone.field360.model.dao.impl;

import com.jallevik.cyclone.field360.model.dao.DataObjectDao;
import com.jallevik.cyclone.field360.util.FileUtils;

public abstract class DataObjectDaoImpl implements DataObjectDao {

    /**
     * Id of the native record; subclasses pass it in every native call, and some constructors
     * overwrite it.
     */
    protected String mUuid;

    public DataObjectDaoImpl() {
        // Subclass constructors that create native records run this first and then replace the
        // value.
        mUuid = "00000000-0000-0000-0000-000000000000";
    }

    public DataObjectDaoImpl(String uuid) {
        mUuid = uuid;
    }

    @Override
    public String getUuid() {
        return mUuid;
    }

    @Override
    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    protected String getFileRelativePath(String absolutePath) {
        return getRelativePath(absolutePath, FileUtils.getApplicationFilesStorage());
    }

    protected String getFileAbsolutePath(String relativePath) {
        return getAbsolutePath(relativePath, FileUtils.getApplicationFilesStorage());
    }

    protected String getCacheRelativePath(String absolutePath) {
        return getRelativePath(absolutePath, FileUtils.getApplicationCacheStorage());
    }

    protected String getCacheAbsolutePath(String relativePath) {
        return getAbsolutePath(relativePath, FileUtils.getApplicationCacheStorage());
    }

    private String getRelativePath(String absolutePath, String basePath) {
        String relativePath;
        if (absolutePath != null && !absolutePath.isEmpty()) {
            if (absolutePath.startsWith("file://")) {
                relativePath = absolutePath.substring(7);
            } else {
                relativePath = absolutePath;
            }
            relativePath = relativePath.substring(basePath.length());
        } else {
            relativePath = null;
        }
        return relativePath;
    }

    private String getAbsolutePath(String relativePath, String basePath) {
        String absolutePath;
        absolutePath = relativePath != null && !relativePath.isEmpty() ? basePath + relativePath : null;
        return absolutePath;
    }
}
