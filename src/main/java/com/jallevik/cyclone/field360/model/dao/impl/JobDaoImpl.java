/*
 * Wraps one job record in the native data model by id, and passes mUuid to a native call for every
 * property. A job links bundles, setups, thumbnails and tags by their ids. Each list getter asks
 * native code for the current id array and wraps each id in a new DAO, so results are snapshots
 * and must be fetched again after changes. Totals, the reference target file and the reference
 * targets are also read natively rather than derived from the lists here.
 */
package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.model.Target;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.dao.BundleDao;
import com.jallevik.cyclone.field360.model.dao.JobDao;
import com.jallevik.cyclone.field360.model.dao.SetupDao;
import com.jallevik.cyclone.field360.model.dao.TagDao;
import com.jallevik.cyclone.field360.model.dao.ThumbnailDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class JobDaoImpl extends VisibleDataObjectDaoImpl implements JobDao {

    private static final String TAG = "JobDaoImpl";

    public JobDaoImpl() {
    }

    public JobDaoImpl(String uuid) {
        super(uuid);
    }

    /**
     * Creates a native job and keeps the returned id in place of the one set by the superclass
     * constructor.
     */
    public JobDaoImpl(String name, String description, boolean visible) {
        mUuid = ESDataModel.nativeCreateJob(name, description, visible);
    }

    @Override
    public Job.Type getType() {
        // The native integer is mapped through Job.Type.fromInteger; how an unknown value is
        // handled depends on that method.
        return Job.Type.fromInteger(ESDataModel.nativeGetJobType(mUuid));
    }

    @Override
    public void setType(Job.Type type) {
        // A null type throws here before any native call is made.
        ESDataModel.nativeSetJobType(mUuid, type.toInt());
    }

    @Override
    public String getName() {
        return ESDataModel.nativeGetJobName(mUuid);
    }

    @Override
    public void setName(String name) {
        ESDataModel.nativeSetJobName(mUuid, name);
    }

    @Override
    public String getDescription() {
        return ESDataModel.nativeGetJobDescription(mUuid);
    }

    @Override
    public void setDescription(String description) {
        ESDataModel.nativeSetJobDescription(mUuid, description);
    }

    @Override
    public Date getCreationTime() {
        // Stored in seconds and multiplied by 1000L into Date milliseconds, so 60 becomes 60000.
        return new Date(ESDataModel.nativeGetJobCreateTime(mUuid) * 1000L);
    }

    @Override
    public void setCreationTime(Date creationTime) {
        // Integer division to seconds truncates: 60999 ms is stored as 60 and read back as 60000
        // ms.
        ESDataModel.nativeSetJobCreateTime(mUuid, creationTime.getTime() / 1000);
    }

    @Override
    public Date getModifiedTime() {
        return new Date(ESDataModel.nativeGetJobModifiedTime(mUuid) * 1000L);
    }

    @Override
    public void setModifiedTime(Date modifiedTime) {
        ESDataModel.nativeSetJobModifiedTime(mUuid, modifiedTime.getTime() / 1000);
    }

    @Override
    public boolean getVisible() {
        return ESDataModel.nativeGetJobVisible(mUuid);
    }

    @Override
    public void setVisible(boolean visible) {
        ESDataModel.nativeSetJobVisible(mUuid, visible);
    }

    @Override
    public List<BundleDao> getBundles() {
        // Null from native code stays null; an empty array gives an empty list.
        String[] bundleUuids = ESDataModel.nativeGetJobBundles(mUuid);
        if (bundleUuids == null) {
            return null;
        } else {
            List<BundleDao> bundleDaoList = new ArrayList<>();
            for (String bundleUuid : bundleUuids) {
                // The id constructor only wraps the id; it does not create a native bundle.
                BundleDao bundleDao = new BundleDaoImpl(bundleUuid);
                bundleDaoList.add(bundleDao);
            }
            return bundleDaoList;
        }
    }

    @Override
    public void addBundle(BundleDao bundleDao) {
        // Only the bundle's id is passed, so the argument must already have a native record behind
        // it.
        ESDataModel.nativeAddJobBundle(mUuid, bundleDao.getUuid());
    }

    @Override
    public void removeBundle(BundleDao bundleDao) {
        ESDataModel.nativeRemoveJobBundle(mUuid, bundleDao.getUuid());
    }

    @Override
    public List<SetupDao> getSetups() {
        // Same null-or-list pattern as getBundles, with each id wrapped in a new SetupDaoImpl.
        String[] result = ESDataModel.nativeGetJobSetups(mUuid);
        if (result == null) {
            return null;
        } else {
            List<SetupDao> setupDaoList = new ArrayList<>();
            for (String setupUuid : result) {
                SetupDao setupDao = new SetupDaoImpl(setupUuid);
                setupDaoList.add(setupDao);
            }
            return setupDaoList;
        }
    }

    @Override
    public void addSetup(SetupDao setupDao) {
        ESDataModel.nativeAddJobSetup(mUuid, setupDao.getUuid());
    }

    @Override
    public void removeSetup(SetupDao setupDao) {
        ESDataModel.nativeRemoveJobSetup(mUuid, setupDao.getUuid());
    }

    @Override
    public List<ThumbnailDao> getThumbnails() {
        // Same pattern again, producing ThumbnailDaoImpl wrappers.
        String[] thumbnailUuids = ESDataModel.nativeGetJobThumbnails(mUuid);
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
    public void addThumbnail(ThumbnailDao thumbnail) {
        ESDataModel.nativeAddJobThumbnail(mUuid, thumbnail.getUuid());
    }

    @Override
    public void removeThumbnail(ThumbnailDao thumbnail) {
        ESDataModel.nativeRemoveJobThumbnail(mUuid, thumbnail.getUuid());
    }

    @Override
    public List<TagDao> getTags() {
        // Same pattern, producing TagDaoImpl wrappers.
        String[] tagUuids = ESDataModel.nativeGetJobTags(mUuid);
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
    public void addTag(TagDao tag) {
        ESDataModel.nativeAddJobTag(mUuid, tag.getUuid());
    }

    @Override
    public void removeTag(TagDao tag) {
        ESDataModel.nativeRemoveJobTag(mUuid, tag.getUuid());
    }

    @Override
    public int getTotalBundlesCount() {
        // Asked of native code directly, not computed from the size of getBundles.
        return ESDataModel.nativeGetJobTotalBundleCount(mUuid);
    }

    @Override
    public int getTotalSetupsCount() {
        return ESDataModel.nativeGetJobTotalSetupCount(mUuid);
    }

    @Override
    public int getTotalTagsCount() {
        return ESDataModel.nativeGetJobTotalTagCount(mUuid);
    }

    @Override
    public String getTargetsFile() {
        // Unlike the background map data reference, this path is stored and returned exactly as
        // given, with no conversion to or from a storage-relative form.
        return ESDataModel.nativeGetJobReferenceTargetFile(mUuid);
    }

    @Override
    public void setTargetsFile(String filepath) {
        ESDataModel.nativeSetJobReferenceTargetFile(mUuid, filepath);
    }

    @Override
    public List<Target> getTargetsList() {
        Target[] result = ESDataModel.nativeGetJobReferenceTargets(mUuid);
        // Both a null and an empty native array give null, so callers never get an empty list
        // here.
        if (result == null || result.length == 0) {
            return null;
        } else {
            // Copies into an ArrayList because the list from Arrays.asList has a fixed size; the
            // copy lets callers add and remove items.
            return new ArrayList<>(Arrays.asList(result));
        }
    }

    @Override
    public void remove() {
        // Only the native record is removed; this object and the wrappers built from it keep their
        // ids.
        ESDataModel.nativeRemoveJob(mUuid);
    }
}
