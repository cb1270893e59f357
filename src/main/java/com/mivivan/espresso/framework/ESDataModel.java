/*
 * Static native declarations for jobs, setups, tags, bundles, links, targets, thumbnails and
 * background maps, grouped by the section comments, with no Java logic or state. Almost every
 * accessor takes an entity's guid string as its first argument, and create methods return a String
 * while list getters return String arrays. Membership is changed through Add and Remove pairs that
 * take the owner guid and the member guid, and it is read back through matching array getters.
 * Every call throws UnsatisfiedLinkError until a native library registering these methods is
 * loaded.
 */
package com.mivivan.espresso.framework;

import androidx.annotation.Nullable;

import com.mivivan.espresso.framework.model.Target;

public class ESDataModel {

    //DATABASE
    public static native void nativeDeleteDatabase();

    //JOBS
    public static native int nativeGetJobSetupCount(String guid);

    public static native int nativeGetJobTagCount(String guid);

    public static native int nativeGetJobTotalSetupCount(String guid);

    public static native int nativeGetJobTotalTagCount(String guid);

    public static native int nativeGetJobTotalBundleCount(String guid);

    public static native boolean nativeGetJobVisible(String guid);

    public static native boolean nativeGetJobWasFullySynced(String guid);

    /**
     * Create, modified and last-full-sync times are longs, and the matching setters take the same
     * type, so a value read here can be written back unchanged.
     */
    public static native long nativeGetJobCreateTime(String guid);

    public static native long nativeGetJobModifiedTime(String guid);

    public static native String nativeGetJobName(String guid);

    public static native String nativeGetJobDescription(String guid);

    public static native String nativeGetJobReferenceTargetFile(String guid);

    /**
     * Returns model Target objects directly, unlike the other job getters, which return
     * primitives, strings or string arrays.
     */
    public static native Target[] nativeGetJobReferenceTargets(String guid);

    public static native long nativeGetJobLastFullSyncTime(String guid);

    public static native boolean nativeIsJobModified(String guid);

    public static native int nativeGetJobType(String guid);

    /**
     * These four array getters mirror the Add and Remove pairs further down, covering one job's
     * setups, tags, bundles and thumbnails.
     */
    public static native String[] nativeGetJobSetups(String guid);

    public static native String[] nativeGetJobTags(String guid);

    public static native String[] nativeGetJobBundles(String guid);

    public static native String[] nativeGetJobThumbnails(String guid);

    public static native void nativeSetJobVisible(String guid, boolean visible);

    public static native void nativeSetJobCreateTime(String guid, long createTime);

    public static native void nativeSetJobModifiedTime(String guid, long modifiedTime);

    public static native void nativeSetJobName(String guid, String name);

    public static native void nativeSetJobDescription(String guid, String description);

    public static native void nativeSetJobReferenceTargetFile(String guid, String data);

    public static native void nativeSetJobType(String guid, int type);

    /**
     * Each Add has a Remove counterpart with the same two arguments: the job guid and the member
     * guid.
     */
    public static native void nativeAddJobSetup(String guid, String setupGuid);

    public static native void nativeRemoveJobSetup(String guid, String setupGuid);

    public static native void nativeAddJobTag(String guid, String tagGuid);

    public static native void nativeRemoveJobTag(String guid, String tagGuid);

    public static native void nativeAddJobBundle(String guid, String bundleGuid);

    public static native void nativeRemoveJobBundle(String guid, String bundleGuid);

    public static native void nativeAddJobThumbnail(String guid, String thumbnailGuid);

    public static native void nativeRemoveJobThumbnail(String guid, String thumbnailGuid);

    /**
     * Both list methods take no arguments and return String arrays.
     */
    public static native String[] nativeGetJobs();

    public static native String[] nativeGetRemoteJobs();

    /**
     * Both create methods take a name, a description and an isTemplate flag and return a String.
     * nativeCreateBundle sits in the JOBS section even though bundles have their own section
     * below.
     */
    public static native String nativeCreateJob(String name, String description, boolean isTemplate);

    public static native String nativeCreateBundle(String name, String description, boolean isTemplate);

    public static native void nativeRemoveJob(String guid);

    public static native void nativeDeleteJobReferenceTargetFile(String guid);

    //SETUPS
    public static native long nativeGetSetupCreateTime(String guid);

    public static native long nativeGetSetupModifiedTime(String guid);

    public static native String nativeGetSetupName(String guid);

    public static native String nativeGetSetupDescription(String guid);

    public static native String nativeGetSetupLWPORef(String guid);

    public static native String nativeGetSetupDataStatistics(String guid);

    public static native String nativeGetSetupScannerSettings(String guid);

    public static native String nativeGetSetupScannerSerialNumber(String guid);

    public static native String[] nativeGetSetupTags(String guid);

    public static native String[] nativeGetSetupLinks(String guid);

    public static native String[] nativeGetSetupThumbnails(String guid);

    public static native String nativeGetSetupJob(String guid);

    public static native boolean nativeGetSetupVisible(String guid);

    public static native void nativeSetSetupName(String guid, String name);

    public static native void nativeSetSetupDescription(String guid, String description);

    public static native void nativeSetSetupLWPORef(String guid, String data);

    public static native void nativeSetSetupDataStatistics(String guid, String data);

    public static native void nativeSetSetupScannerSettings(String guid, String data);

    public static native void nativeSetSetupScannerSerialNumber(String guid, String data);

    public static native void nativeAddSetupTag(String guid, String tagGuid);

    public static native void nativeRemoveSetupTag(String guid, String tagGuid);

    public static native void nativeAddSetupThumbnail(String guid, String thumbnailGuid);

    public static native void nativeRemoveSetupThumbnail(String guid, String thumbnailGuid);

    public static native void nativeAddSetupLink(String guid, String linkGuid);

    public static native void nativeRemoveSetupLink(String guid, String linkGuid);

    /**
     * Unlike nativeCreateJob, this takes a fourth String argument named jobName.
     */
    public static native String nativeCreateSetup(String name, String description, String jobName, boolean isTemplate);

    public static native void nativeRemoveSetup(String guid);

    /**
     * The next-id getters return an int for a prefix. Setup, bundle and tag ids take a job id as
     * well, while job ids take only the prefix.
     */
    public static native int nativeGetNextJobId(String prefix);

    public static native int nativeGetNextSetupId(String jobId, String prefix);

    public static native int nativeGetNextBundleId(String jobId, String prefix);

    public static native int nativeGetNextTagId(String jobId, String prefix);

    public static native String nativeGetNextSetupName(String jobId);

    public static native void nativeSetSetupCreateTime(String guid, long createTime);

    public static native void nativeSetSetupModifiedTime(String guid, long modifiedTime);

    public static native void nativeSetSetupVisible(String guid, boolean visible);

    /**
     * The name is spelled Settigns and must stay that way, because the native implementation is
     * bound to the exact Java method name.
     */
    public static native String nativeCreateScannerSettigns();

    public static native void nativeRemoveScannerSettings(String guid);

    /**
     * Boolean query paired by name with the reset below. Nothing in Java ties the two calls
     * together.
     */
    public static native boolean nativeIsResetSetupPositionPossible(String guid);

    public static native void nativeResetSetupPosition(String guid);

    //TAGS
    public static native long nativeGetTagCreateTime(String guid);

    public static native long nativeGetTagModifiedTime(String guid);

    public static native String nativeGetTagName(String guid);

    public static native String nativeGetTagDescription(String guid);

    public static native String nativeGetTagDataFile(String guid);

    public static native boolean nativeGetTagVisible(String guid);

    public static native int nativeGetTagType(String guid);

    public static native String nativeGetTagMimeType(String guid);

    public static native String nativeGetTagWorldCoordinates(String guid);

    public static native String nativeGetTagThumbnailFile(String guid);

    public static native boolean nativeGetTagHasPosition(String guid);

    public static native void nativeSetTagCreateTime(String guid, long createTime);

    public static native void nativeSetTagModifiedTime(String guid, long modifiedTime);

    public static native void nativeSetTagVisible(String guid, boolean visible);

    public static native void nativeSetTagWorldCoordinates(String guid, String worldCoordinates);

    /**
     * Takes the setup guid plus triangle, image and view guids, an affine flag, a target type int
     * and the display text, and returns a String.
     */
    public static native String nativeCreateTagAt(String setupGuid, String triangleGuid, String imageGuid, String viewGuid, boolean affine, int targetType, String name, String description, String thumbnail);

    /**
     * Writes name, description, visibility, type, data, thumbnail and MIME type in one call. The
     * only separate tag setters are for the two times, visibility and world coordinates.
     */
    public static native void nativeSaveTag(String guid, String name, String description, boolean visible, int type, String data, String thumbnail, String mimeType);

    /**
     * Takes no tag guid, only the triangle, image and view guids, and returns a String.
     */
    public static native String nativeMoveTagTo(String triangleGuid, String imageGuid, String viewGuid);

    public static native void nativeRemoveTag(String guid);

    /**
     * May return null, so callers must check before iterating.
     */
    @Nullable
    public static native String[] nativeGetPredefinedTagLabels();

    //BUNDLES
    public static native boolean nativeGetBundleVisible(String guid);

    public static native long nativeGetBundleCreateTime(String guid);

    public static native long nativeGetBundleModifiedTime(String guid);

    public static native String nativeGetBundleName(String guid);

    public static native String nativeGetBundleDescription(String guid);

    public static native String nativeGetBundleJob(String guid);

    public static native void nativeSetBundleName(String guid, String name);

    public static native void nativeSetBundleDescription(String guid, String description);

    public static native void nativeSetBundleCreateTime(String guid, long createTime);

    public static native void nativeSetBundleModifiedTime(String guid, long modifiedTime);

    public static native void nativeSetBundleVisible(String guid, boolean visible);

    public static native String[] nativeGetBundleSetups(String guid);

    public static native String[] nativeGetBundleThumbnails(String guid);

    public static native void nativeAddBundleSetup(String guid, String setupGuid);

    public static native void nativeRemoveBundleSetup(String guid, String setupGuid);

    public static native void nativeAddBundleThumbnail(String guid, String thumbnailGuid);

    public static native void nativeRemoveBundleThumbnail(String guid, String thumbnailGuid);

    public static native void nativeRemoveBundle(String guid);

    //LINKS
    public static native String nativeGetLinkFromSetup(String guid);

    public static native String nativeGetLinkToSetup(String guid);

    public static native int nativeGetLinkType(String guid);

    public static native double nativeGetLinkQuality(String guid);

    public static native void nativeSetLinkType(String guid, int type);

    public static native void nativeSetLinkFromSetup(String guid, String fromSetup);

    public static native void nativeSetLinkToSetup(String guid, String toSetup);

    public static native void nativeSetLinkQuality(String guid, double quality);

    public static native String nativeCreateLink(int type, String fromSetup, String toSetup);

    public static native void nativeRemoveLink(String guid);

    //TARGETS
    public static native int nativeGetTargetType(String guid);

    public static native void nativeSetTargetType(String guid, int targetType);

    //THUMBNAILS
    public static native String nativeCreateThumbnail(String data);

    public static native String nativeGetThumbnailDataReference(String guid);

    public static native void nativeSetThumbnailDataReference(String guid, String dataReference);

    public static native void nativeRemoveThumbnail(String guid);

    //BACKGROUND MAPS
    public static native void nativeRemoveBackgroundMap(String guid);

    public static native String nativeCreateBackgroundMap(String name, String description, String dataReference);

    public static native String nativeGetBackgroundMapName(String guid);

    public static native String nativeGetBackgroundMapDescription(String guid);

    public static native String nativeGetBackgroundMapDataReference(String guid);

    public static native void nativeSetBackgroundMapName(String guid, String name);

    public static native void nativeSetBackgroundMapDescription(String guid, String description);

    public static native void nativeSetBackgroundMapDataReference(String guid, String data);
}
