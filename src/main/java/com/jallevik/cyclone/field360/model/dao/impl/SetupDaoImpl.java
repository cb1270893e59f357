/*
 * Wraps one setup record in the native data model by id, and passes mUuid to a native call for
 * every property. A setup refers to its scanner settings, tags, links, thumbnails and parent job
 * by id. Getters wrap the returned ids in new DAOs, and list getters rebuild their list on every
 * call. The LWPORef path is kept natively relative to the application cache storage and expanded
 * on read, and times pass as whole seconds.
 */
package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.model.dao.JobDao;
import com.jallevik.cyclone.field360.model.dao.LinkDao;
import com.jallevik.cyclone.field360.model.dao.ScannerSettingsDao;
import com.jallevik.cyclone.field360.model.dao.SetupDao;
import com.jallevik.cyclone.field360.model.dao.TagDao;
import com.jallevik.cyclone.field360.model.dao.ThumbnailDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetupDaoImpl extends VisibleDataObjectDaoImpl implements SetupDao {

    public SetupDaoImpl() {
    }

    public SetupDaoImpl(String uuid) {
        super(uuid);
    }

    /**
     * Needs an existing scanner settings record, whose id is passed to the native create call; the
     * returned id replaces the superclass default.
     */
    public SetupDaoImpl(ScannerSettingsDao scannerSettingsDao, String name, String description, boolean visible) {
        mUuid = ESDataModel.nativeCreateSetup(scannerSettingsDao.getUuid(), name, description, visible);
    }

    @Override
    public void setVisible(boolean visible) {
        ESDataModel.nativeSetSetupVisible(mUuid, visible);
    }

    @Override
    public boolean getVisible() {
        return ESDataModel.nativeGetSetupVisible(mUuid);
    }

    @Override
    public void setName(String name) {
        ESDataModel.nativeSetSetupName(mUuid, name);
    }

    @Override
    public String getName() {
        return ESDataModel.nativeGetSetupName(mUuid);
    }

    @Override
    public void setDescription(String description) {
        ESDataModel.nativeSetSetupDescription(mUuid, description);
    }

    @Override
    public Date getCreationTime() {
        // Seconds from native code become Date milliseconds, so 45 becomes 45000.
        return new Date(ESDataModel.nativeGetSetupCreateTime(mUuid) * 1000L);
    }

    @Override
    public void setCreationTime(Date time) {
        // Integer division truncates: 45700 ms is stored as 45 and read back as 45000 ms.
        ESDataModel.nativeSetSetupCreateTime(mUuid, time.getTime() / 1000);
    }

    @Override
    public Date getModifiedTime() {
        return new Date(ESDataModel.nativeGetSetupModifiedTime(mUuid) * 1000L);
    }

    @Override
    public void setModifiedTime(Date time) {
        ESDataModel.nativeSetSetupModifiedTime(mUuid, time.getTime() / 1000);
    }

    @Override
    public String getDescription() {
        return ESDataModel.nativeGetSetupDescription(mUuid);
    }

    @Override
    public void setScannerSettings(ScannerSettingsDao settings) {
        ESDataModel.nativeSetSetupScannerSettings(mUuid, settings.getUuid());
    }

    @Override
    public ScannerSettingsDao getScannerSettings() {
        String scannerSettingsUuid = ESDataModel.nativeGetSetupScannerSettings(mUuid);
        // Uses the id constructor which, unlike the no-argument one, does not create a new
        // settings record.
        return new ScannerSettingsDaoImpl(scannerSettingsUuid);
    }

    @Override
    public void setLWPORef(String fileReference) {
        // Stored relative to the cache storage, not the files storage used by background maps, so
        // the path must lie under the cache directory; null or empty stores null.
        ESDataModel.nativeSetSetupLWPORef(mUuid, getCacheRelativePath(fileReference));
    }

    @Override
    public String getLWPORef() {
        // Expands the stored relative path with the current cache base; a null or empty stored
        // value returns null.
        return getCacheAbsolutePath(ESDataModel.nativeGetSetupLWPORef(mUuid));
    }

    @Override
    public void setScannerSerialNumber(String scannerSerialNumber) {
        ESDataModel.nativeSetSetupScannerSerialNumber(mUuid, scannerSerialNumber);
    }

    @Override
    public String getScannerSerialNumber() {
        return ESDataModel.nativeGetSetupScannerSerialNumber(mUuid);
    }

    @Override
    public void setDataStatistics(String stats) {
        // The statistics are passed through as a string, with no parsing here.
        ESDataModel.nativeSetSetupDataStatistics(mUuid, stats);
    }

    @Override

    public String getDataStatistics() {
        return ESDataModel.nativeGetSetupDataStatistics(mUuid);
    }

    @Override
    public void addTag(TagDao tag) {
        ESDataModel.nativeAddSetupTag(mUuid, tag.getUuid());
    }

    @Override
    public void removeTag(TagDao tag) {
        ESDataModel.nativeRemoveSetupTag(mUuid, tag.getUuid());
    }

    @Override
    public List<TagDao> getTags() {
        // Null from native code stays null; otherwise each id becomes a new TagDaoImpl.
        String[] tagUuids = ESDataModel.nativeGetSetupTags(mUuid);
        if (tagUuids == null) {
            return null;
        } else {
            List<TagDao> tagDaoList = new ArrayList<>();
            for (String tagUuid : tagUuids) {
                TagDao tagDao = new TagDaoImpl(tagUuid);
                tagDaoList.add(tagDao);
            }
            return tagDaoList;
        }
    }

    @Override
    public void addLink(LinkDao link) {
        // Only the link id is attached here; the link's own from and to setups are set separately
        // through LinkDaoImpl.
        ESDataModel.nativeAddSetupLink(mUuid, link.getUuid());
    }

    @Override
    public void removeLink(LinkDao link) {
        ESDataModel.nativeRemoveSetupLink(mUuid, link.getUuid());
    }

    @Override
    public List<LinkDao> getLinks() {
        String[] linkUuids = ESDataModel.nativeGetSetupLinks(mUuid);
        if (linkUuids == null) {
            return null;
        } else {
            List<LinkDao> linkDaoList = new ArrayList<>();
            for (String linkUuid : linkUuids) {
                // Uses the id constructor, which wraps an existing link and does not create a
                // native one.
                LinkDao linkDao = new LinkDaoImpl(linkUuid);
                linkDaoList.add(linkDao);
            }
            return linkDaoList;
        }
    }

    @Override
    public void addThumbnail(ThumbnailDao thumbnail) {
        ESDataModel.nativeAddSetupThumbnail(mUuid, thumbnail.getUuid());
    }

    @Override
    public void removeThumbnail(ThumbnailDao thumbnail) {
        ESDataModel.nativeRemoveSetupThumbnail(mUuid, thumbnail.getUuid());
    }

    @Override
    public List<ThumbnailDao> getThumbnails() {
        // Same null-or-list pattern, producing ThumbnailDaoImpl wrappers.
        String[] thumbnailUuids = ESDataModel.nativeGetSetupThumbnails(mUuid);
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
        // The returned id is wrapped without a null check, as in BundleDaoImpl.getJob.
        String jobUuid = ESDataModel.nativeGetSetupJob(mUuid);
        return new JobDaoImpl(jobUuid);
    }

    @Override
    public void remove() {
        // Only the native record is removed; this object keeps its mUuid afterwards.
        ESDataModel.nativeRemoveSetup(mUuid);
    }
}
