/*
 * Holds read-only views of scanner setups and their import-queue state, plus static native calls
 * that list, import, cancel and delete setups. SetupNode exposes identity, timestamps, size and a
 * packed flag word, which its query methods decode into content and resolution answers.
 * QueueSetupNode adds a State carrying the remote id, current action and progress, and forwards
 * its getters to that State. No constructor or setter here assigns the private fields; the classes
 * only read them, and the native methods hand them out as arrays or single objects.
 */
package com.mivivan.espresso.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public class ESScannerDataModel {
    /**
     * Fields are only read through getters. mFlags packs several independent bits that the has*,
     * isHDR and getResolution methods decode.
     */
    public static class SetupNode {
        private String mUuid;
        private String mName;
        private String mThumbnailPath;
        private Date mCreated;
        private Date mModified;
        private long mSize;
        private int mFlags;
        private boolean mSynchronized;

        public String getUuid() {
            return mUuid;
        }

        public @Nullable String getName() {
            return mName;
        }

        public @Nullable String getThumbnailPath() {
            return mThumbnailPath;
        }

        public @NonNull Date getCreateTime() {
            return mCreated;
        }
        /**
         * Falls back to the creation time when no modification time is set, so a setup that was
         * never modified reports its creation date.
         */
        public @NonNull Date getModifiedTime() {
            return mModified == null ? mCreated : mModified;
        }

        public long getSize() {
            return mSize;
        }

        /**
         * The low bits mark content types, 256 marks HDR panorama quality, and bits 16 to 18 mark
         * the scan resolution; several of these can be set in one flag word.
         */
        private static final int CONTENT_FLAG_HAS_POINTS = 1;
        private static final int CONTENT_FLAG_HAS_PANORAMA = 2;
        private static final int CONTENT_FLAG_HAS_IR = 4;
        private static final int CONTENT_FLAG_PANORAMA_QUALITY_HDR = 256;
        private static final int CONTENT_FLAG_SCAN_RESOLUTION_LOW = 65536;
        private static final int CONTENT_FLAG_SCAN_RESOLUTION_MEDIUM = 131072;
        private static final int CONTENT_FLAG_SCAN_RESOLUTION_HIGH = 262144;

        public boolean hasPanorama() {
            return (mFlags & CONTENT_FLAG_HAS_PANORAMA) != 0;
        }

        public boolean hasIR() {
            return (mFlags & CONTENT_FLAG_HAS_IR) != 0;
        }

        public boolean hasPointCloud() {
            return (mFlags & CONTENT_FLAG_HAS_POINTS) != 0;
        }

        /**
         * The HDR bit counts only together with a panorama: flags 256 give false, while flags 258
         * (panorama plus HDR) give true.
         */
        public boolean isHDR() {
            return hasPanorama() && (mFlags & CONTENT_FLAG_PANORAMA_QUALITY_HDR) != 0;
        }

        public enum Resolution {LOW, MEDIUM,HIGH}

        /**
         * Returns null when the point-cloud bit is clear. Otherwise it masks bits 16 to 23 and
         * matches exact values: flags 0x40001 mask to 0x40000 and give HIGH, while no resolution
         * bit, or a mix such as 0x30001, falls through to the default MEDIUM.
         */
        public @Nullable Resolution getResolution() {
            if ((mFlags & CONTENT_FLAG_HAS_POINTS) == 0) return null;
            switch (mFlags & 0xFF0000) {
                case CONTENT_FLAG_SCAN_RESOLUTION_LOW:
                    return Resolution.LOW;
                case CONTENT_FLAG_SCAN_RESOLUTION_HIGH:
                    return Resolution.HIGH;
                default:
                    return Resolution.MEDIUM;
            }
        }

        public boolean isSynchronized() {
            return mSynchronized;
        }
    }

    /**
     * Every getter reads through mState, so mState must be set before any of them is called, or
     * they throw NullPointerException.
     */
    public static class QueueSetupNode extends SetupNode {
        State mState;

        public @NonNull State getState() {
            return mState;
        }

        public @Nullable String getRemoteUuid() {
            return mState.getRemoteUuid();
        }

        public @NonNull State.Action getAction() {
            return mState.getAction();
        }

        public float getProgress() {
            return mState.getProgress();
        }
    }

    public static class State {
        public enum Action {
            SCANNING,
            IMPORTING,
            STREAMING,
            POSTPROCESSING,
            REGISTERING,
            CANCELLING,
            PENDING
        }

        private String mRemoteUuid;
        private Action mAction;
        /**
         * Starts at -1, so a State whose progress was never assigned reports -1 rather than 0.
         */
        private float mProgress = -1;
        private String mName;

        public @Nullable String getRemoteUuid() {
            return mRemoteUuid;
        }

        public Action getAction() {
            return mAction;
        }

        public float getProgress() {
            return mProgress;
        }

        public @Nullable String getName() { return mName; }
    }

    /**
     * Static JNI entry points implemented in native code; calling one before its library is loaded
     * throws UnsatisfiedLinkError.
     */
    public static native @Nullable String nativeGetPreviewThumbnailPath(String remoteUuid);
    public static native @NonNull SetupNode[] nativeGetSetupsToImport();
    public static native @NonNull SetupNode[] nativeGetSetupsToDelete();
    public static native void nativeDeleteRemoteSetup(@NonNull String uuid);
    public static native void nativeImportSetup(@NonNull String remoteUuid, @NonNull String name, @Nullable String templateName);
    public static native void nativeCancelImport(@Nullable String uuid, @Nullable String reason);
    public static native @Nullable State nativeGetImportQueueItemState(@Nullable String uuid);
    public static native @NonNull QueueSetupNode[] nativeGetImportQueue(@Nullable String uuid);
}
