// Stand-in for the absent native engine (libEsFramework): the scene and renderer behind the static
// natives of com.mivivan.espresso.framework.ESGraphicsView. It draws nothing but keeps the state
// the Java side reads back (display settings, selection, linking, measuring, tag attaching) and
// changes the data records through the ESDataModel natives. Not the real engine.
package stubs.engine;

import com.jallevik.cyclone.field360.model.Link;
import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.EsNotifier;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.mivivan.espresso.framework.model.QuickLinkPossibility;
import com.mivivan.espresso.framework.model.QuickLinkPossibility.MeasurementAccuracy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The rules this stand-in decides by, all from stored records:
 * - Tilt: a setup's tilt is known when it has a scanner-settings record. The tilt check of a pair
 *   (nativeEvaluateAlignement, quick link) passes when both tilts are known. A pair's quality
 *   (link quality, ICP and autoregistration scores) is the share of its two setups with known
 *   tilt: 0, 0.5 or 1.
 * - The partner of a new scan is the setup of its job made last before it. Pre-align is
 *   possible with a partner when the setup has no link yet; quick link also needs both setups
 *   to come from the same scanner (same serial number).
 * - Linked setups share a bundle and leave the job's own setup list (which the app shows as
 *   "Unlinked setups"): a link joins or merges bundles, removing links splits them.
 * - Each setup has a place in the map (ShadowESDataModel, "MapPlace"); a link is the line between
 *   its setups' places. A tap near a link's line in the linking map, or near a point of a kept
 *   measurement of the panorama shown, reports that link or measurement.
 * - The selection holds one item; in linking mode it holds the picked setups (first, second).
 * The app calls these natives from its UI thread and from the engine thread that reports back, so
 * each holds the class's lock.
 */
@Implements(ESGraphicsView.class)
public class ShadowESGraphicsView extends ShadowESView {

    /** A kept measurement: two points picked by tapping the scene (view pixels). */
    public static final class Measurement {
        public final String guid = UUID.randomUUID().toString();
        public final int type;
        public final String setup;
        public final float[] first;
        public final float[] second;
        public final double distance;

        Measurement(int type, String setup, float[] first, float[] second) {
            this.type = type;
            this.setup = setup;
            this.first = first;
            this.second = second;
            this.distance = Math.hypot(second[0] - first[0], second[1] - first[1]);
        }
    }

    private static final String NULL_UUID = SceneSelectedItem.NULL_UUID;
    /** Quick link failure code the app reads as "tilt check failed" (BaseControlsFragment). */
    private static final int QUICK_LINK_TILT_CHECK_FAILED = 2;
    /** Quick link failure code for "no quick link possible for this setup". */
    private static final int QUICK_LINK_NOT_POSSIBLE = 1;

    /** Display settings by setter name without "nativeSet"/"native", e.g. "PointSize". */
    private static final Map<String, Object> sSettings = new HashMap<>();
    private static int sDisplayMode;
    private static int sViewMode;
    private static String sPanorama;

    private static final List<SceneSelectedItem> sSelection = new ArrayList<>();
    private static int sMaster;
    private static boolean sLinkingMode;
    private static boolean sAlignmentMode;
    private static boolean sRefined;
    private static String sEditedLink;
    /** Registration results waiting to be viewed and accepted: source, reference, link type. */
    private static String sPendingSource;
    private static String sPendingReference;
    private static int sPendingType;

    private static boolean sMeasuring;
    private static int sMeasureType;
    private static final List<float[]> sPoints = new ArrayList<>();
    private static final List<Measurement> sMeasurements = new ArrayList<>();

    private static String sAttachSetup;
    private static String sAttachTag;
    private static float[] sAttachPoint;

    // ---- display settings -----------------------------------------------------------------

    /** The app creates a view once the last one is closed: it starts as a new scene. */
    @Implementation
    protected static synchronized void nativeCreateView(int width, int height, int density) {
        newScene();
        ShadowESView.viewCreated(width, height, density);
    }

    /** 0 map, 1 360 (loads the selected setup's panorama), 2 point cloud. */
    @Implementation
    protected static synchronized void nativeSetDisplayMode(int mode) {
        sDisplayMode = mode;
        if (mode != 1) {
            sPanorama = null;
            return;
        }
        String setup = sSelection.isEmpty() || sLinkingMode ? null : setupOf(sSelection.get(0));
        if (setup != null)
            loadPanorama(setup);
    }

    @Implementation
    protected static synchronized int nativeGetDisplayMode() {
        return sDisplayMode;
    }

    @Implementation
    protected static synchronized void nativeSetViewMode(int mode) {
        sViewMode = mode;
    }

    @Implementation
    protected static synchronized int nativeGetViewMode() {
        return sViewMode;
    }

    @Implementation
    protected static synchronized void nativeSetCameraMode(int mode) {
        sSettings.put("CameraMode", mode);
    }

    @Implementation
    protected static synchronized void nativeShowColorMode(int mode) {
        sSettings.put("ColorMode", mode);
    }

    @Implementation
    protected static synchronized void nativeSetDisplayInfrared(boolean enable) {
        sSettings.put("DisplayInfrared", enable);
    }

    @Implementation
    protected static synchronized void nativeUpdateExposure(int value) {
        sSettings.put("Exposure", value);
    }

    @Implementation
    protected static synchronized void nativeSetAutoExposure(boolean enable) {
        sSettings.put("AutoExposure", enable);
    }

    @Implementation
    protected static synchronized void nativeSetPointSize(float size) {
        sSettings.put("PointSize", size);
    }

    @Implementation
    protected static synchronized void nativeSetPointShapeType(int type) {
        sSettings.put("PointShapeType", type);
    }

    @Implementation
    protected static synchronized void nativeSetPointColor(int color) {
        sSettings.put("PointColor", color);
    }

    @Implementation
    protected static synchronized void nativeSetUnits(int units) {
        sSettings.put("Units", units);
    }

    @Implementation
    protected static synchronized void nativeSetDisplayGrid(boolean show) {
        sSettings.put("DisplayGrid", show);
    }

    @Implementation
    protected static synchronized void nativeSetEnableSilhouette(boolean showSilhouette) {
        sSettings.put("EnableSilhouette", showSilhouette);
    }

    @Implementation
    protected static synchronized void nativeSetDisplaySetupNames(boolean display) {
        sSettings.put("DisplaySetupNames", display);
    }

    @Implementation
    protected static synchronized void nativeSetLifeVisEnabled(boolean enable) {
        sSettings.put("LifeVisEnabled", enable);
    }

    @Implementation
    protected static synchronized void nativeSetDynamicDisplayModeMaximumVisiblePointClouds(int clouds) {
        sSettings.put("DynamicDisplayModeMaximumVisiblePointClouds", clouds);
    }

    @Implementation
    protected static synchronized void nativeSetDynamicDisplayModeVisibilityMode(int mode) {
        sSettings.put("DynamicDisplayModeVisibilityMode", mode);
    }

    @Implementation
    protected static synchronized void nativeSetDisplayMeasurements(boolean enable) {
        sSettings.put("DisplayMeasurements", enable);
    }

    @Implementation
    protected static synchronized void nativeSetDisplayMeasurementComponents(boolean enable) {
        sSettings.put("DisplayMeasurementComponents", enable);
    }

    @Implementation
    protected static synchronized void nativeSetBubbleDisplayRange(int range) {
        sSettings.put("BubbleDisplayRange", range);
    }

    @Implementation
    protected static synchronized void nativeUpdateInfraredTransparency(int value) {
        sSettings.put("InfraredTransparency", value);
    }

    // ---- panoramas ------------------------------------------------------------------------

    @Implementation
    protected static synchronized void nextPanorama() {
        stepPanorama(1);
    }

    @Implementation
    protected static synchronized void prevPanorama() {
        stepPanorama(-1);
    }

    /**
     * Moves to the next or previous setup of the current one's bundle (of the job's unlinked
     * setups when it has none), selects it and loads its panorama.
     */
    private static synchronized void stepPanorama(int step) {
        String current = sPanorama != null ? sPanorama
                : sSelection.isEmpty() ? null : setupOf(sSelection.get(0));
        String job = current == null ? null : jobOfSetup(current);
        if (job == null)
            return;
        String bundle = bundleOf(job, current);
        List<String> setups = list(bundle != null ? ESDataModel.nativeGetBundleSetups(bundle) : ESDataModel.nativeGetJobSetups(job));
        int index = setups.indexOf(current);
        if (index < 0 || setups.size() < 2)
            return;
        String next = setups.get((index + step + setups.size()) % setups.size());
        SceneSelectedItem item = setupItem(next);
        clearSelection();
        sSelection.add(item);
        report(() -> EsNotifier.NotifyOnItemSelected(item.getBundleUuid(), item.getSetupUuid(), item.getTagUuid()));
        loadPanorama(next);
    }

    private static synchronized void loadPanorama(String setup) {
        sPanorama = setup;
        EngineStore.Record settings = EngineStore.get(ESDataModel.nativeGetSetupScannerSettings(setup));
        boolean hdr = settings != null && settings.bool("EnableHDR");
        boolean ir = settings != null && settings.bool("EnableImaging") && settings.fields.containsKey("IrGainMode");
        report(() -> EsNotifier.NotifySetupLoadedIn360(hdr, ir));
    }

    // ---- selection ------------------------------------------------------------------------

    /** Called with (bundle, setup, tag) uuids. */
    @Implementation
    protected static synchronized void nativeSetItemSelected(String itemType, String itemUuid, String groupUuid) {
        SceneSelectedItem item = SceneSelectedItem.getInstance(itemType, itemUuid, groupUuid);
        if (sLinkingMode) {
            pickLinkingSetup(item);
            return;
        }
        if (!sSelection.isEmpty() && key(sSelection.get(0)).equals(key(item)))
            return;
        clearSelection();
        sSelection.add(item);
        report(() -> EsNotifier.NotifyOnItemSelected(item.getBundleUuid(), item.getSetupUuid(), item.getTagUuid()));
        String setup = setupOf(item);
        if (sDisplayMode == 1 && setup != null && !setup.equals(sPanorama))
            loadPanorama(setup);
    }

    @Implementation
    protected static synchronized void nativeSetItemDeselected(String itemType, String itemUuid, String groupUuid) {
        SceneSelectedItem item = SceneSelectedItem.getInstance(itemType, itemUuid, groupUuid);
        if (sLinkingMode) {
            unpickLinkingSetup(item.getSetupUuid());
            return;
        }
        for (SceneSelectedItem selected : new ArrayList<>(sSelection))
            if (key(selected).equals(key(item))) {
                sSelection.remove(selected);
                reportDeselected(selected);
            }
    }

    @Implementation
    protected static synchronized SceneSelectedItem nativeGetSelectedItem(int index) {
        return index >= 0 && index < sSelection.size() ? sSelection.get(index).clone() : null;
    }

    @Implementation
    protected static synchronized SceneSelectedItem nativeGetMasterItem() {
        return sLinkingMode && sMaster < sSelection.size() ? sSelection.get(sMaster).clone() : null;
    }

    /** True when a selected item is, or lies in, the item with this uuid. */
    @Implementation
    protected static synchronized boolean nativeIsInSelectedPath(String setup) {
        if (setup == null || NULL_UUID.equals(setup))
            return false;
        for (SceneSelectedItem item : sSelection)
            if (setup.equals(item.getBundleUuid()) || setup.equals(item.getSetupUuid()) || setup.equals(item.getTagUuid()))
                return true;
        return false;
    }

    private static synchronized void clearSelection() {
        for (SceneSelectedItem item : sSelection)
            reportDeselected(item);
        sSelection.clear();
    }

    private static synchronized void reportDeselected(SceneSelectedItem item) {
        report(() -> EsNotifier.NotifyOnItemDeselected(item.getBundleUuid(), item.getSetupUuid(), item.getTagUuid()));
    }

    /** The item's own uuid: its tag, else its setup, else its bundle. */
    private static synchronized String key(SceneSelectedItem item) {
        return item.isTag() ? item.getTagUuid() : item.isSetup() ? item.getSetupUuid() : item.getBundleUuid();
    }

    // ---- visibility -----------------------------------------------------------------------

    @Implementation
    protected static synchronized void nativeSetSetupVisible(String guid, boolean visible) {
        ESDataModel.nativeSetSetupVisible(guid, visible);
        String bundle = bundleOf(jobOfSetup(guid), guid);
        report(() -> EsNotifier.NotifyOnItemVisibilityChanged(bundle, guid, visible));
    }

    @Implementation
    protected static synchronized void nativeSetTagVisible(String guid, boolean visible) {
        ESDataModel.nativeSetTagVisible(guid, visible);
        String setup = setupOfTag(guid);
        String bundle = setup == null ? null : bundleOf(jobOfSetup(setup), setup);
        report(() -> EsNotifier.NotifyOnItemVisibilityChanged(bundle, setup, guid, visible));
    }

    @Implementation
    protected static synchronized void nativeSetBundleVisible(String guid, boolean visible) {
        ESDataModel.nativeSetBundleVisible(guid, visible);
        report(() -> EsNotifier.NotifyOnItemVisibilityChanged(guid, visible));
    }

    // ---- delete ---------------------------------------------------------------------------

    /** Deletes the setups (the store drops their tags and links); bundles they leave are regrouped. */
    @Implementation
    protected static synchronized void nativeDeleteSetup(String[] guid) {
        for (String setup : guid) {
            String job = jobOfSetup(setup);
            dropFromScene(setup);
            for (String link : list(ESDataModel.nativeGetSetupLinks(setup)))
                removeLink(link);
            String bundle = bundleOf(job, setup);
            if (bundle != null) {
                ESDataModel.nativeRemoveBundleSetup(bundle, setup);
                regroup(job, bundle);
            }
            if (job != null)
                ESDataModel.nativeRemoveJobSetup(job, setup);
            ESDataModel.nativeRemoveSetup(setup);
        }
        report(EsNotifier::NotifySetupDeleted);
    }

    /**
     * Deletes the bundles and the links inside them; their setups stay in the job, unlinked (the
     * app guards setup deletion with DELETE_SETUP but lets bundles go unguarded).
     */
    @Implementation
    protected static synchronized void nativeDeleteBundle(String[] guid) {
        for (String bundle : guid) {
            String job = jobOfBundle(bundle);
            List<String> members = list(ESDataModel.nativeGetBundleSetups(bundle));
            for (String setup : members)
                for (String link : list(ESDataModel.nativeGetSetupLinks(setup)))
                    if (members.contains(otherEnd(link, setup)))
                        removeLinkRecord(link);
            dropFromScene(bundle);
            // The store removes a bundle with the setups still listed in it, so they leave first
            // and stay in the job.
            for (String setup : members) {
                ESDataModel.nativeRemoveBundleSetup(bundle, setup);
                if (job != null)
                    ESDataModel.nativeAddJobSetup(job, setup);
            }
            if (job != null)
                ESDataModel.nativeRemoveJobBundle(job, bundle);
            ESDataModel.nativeRemoveBundle(bundle);
        }
        report(EsNotifier::NotifyBundleDeleted);
    }

    /** The store drops a removed tag from its setup's or job's list. */
    @Implementation
    protected static synchronized void nativeDeleteTag(String[] guid) {
        for (String tag : guid) {
            dropFromScene(tag);
            ESDataModel.nativeRemoveTag(tag);
        }
        report(EsNotifier::NotifyTagDeleted);
    }

    /** Forgets a deleted record in the scene: selection, picks, panorama, pending results. */
    private static synchronized void dropFromScene(String guid) {
        for (SceneSelectedItem item : new ArrayList<>(sSelection))
            if (guid.equals(item.getBundleUuid()) || guid.equals(item.getSetupUuid()) || guid.equals(item.getTagUuid())) {
                sSelection.remove(item);
                if (!sLinkingMode)
                    reportDeselected(item);
            }
        if (sMaster >= sSelection.size())
            sMaster = 0;
        if (guid.equals(sPendingSource) || guid.equals(sPendingReference))
            sPendingSource = sPendingReference = null;
        if (guid.equals(sAttachSetup) || guid.equals(sAttachTag))
            sAttachSetup = sAttachTag = null;
        if (guid.equals(sPanorama)) {
            sPanorama = null;
            sDisplayMode = 0;
            report(EsNotifier::NotifyResetToMapView);
        }
    }

    // ---- measuring ------------------------------------------------------------------------

    @Implementation
    protected static synchronized void nativeCreateMeasuring(int type) {
        sMeasuring = true;
        sMeasureType = type;
        sPoints.clear();
    }

    /** Keeps the measurement once two points are picked, then waits for the next first point. */
    @Implementation
    protected static synchronized void nativeAcceptMeasuring() {
        if (sPoints.size() == 2)
            sMeasurements.add(new Measurement(sMeasureType, sPanorama, sPoints.get(0), sPoints.get(1)));
        sPoints.clear();
    }

    @Implementation
    protected static synchronized void nativeRejectMeasuring() {
        sPoints.clear();
    }

    @Implementation
    protected static synchronized void nativeCancelMeasuring() {
        sPoints.clear();
        sMeasuring = false;
    }

    @Implementation
    protected static synchronized void nativeDeleteMeasurement(String guid) {
        for (Measurement measurement : sMeasurements)
            if (measurement.guid.equals(guid)) {
                sMeasurements.remove(measurement);
                report(EsNotifier::NotifyMeasurementDeleted);
                return;
            }
    }

    // ---- tag attaching --------------------------------------------------------------------

    /**
     * Declared (tag, panorama); both callers pass (setupUuid, tagUuid), taken in that order here.
     * Shows the setup's panorama and waits for a point to be tapped.
     */
    @Implementation
    protected static synchronized void nativeStartAttachingTag(String setup, String tag) {
        sAttachSetup = setup;
        sAttachTag = tag;
        sAttachPoint = null;
        sDisplayMode = 1;
        sPanorama = sAttachSetup;
        report(EsNotifier::NotifyStartAttachingTag);
    }

    /** Gives the tag a position once a point was tapped, and ends attaching. */
    @Implementation
    protected static synchronized void nativeAttachTagToPoint() {
        EngineStore.Record tag = EngineStore.get(sAttachTag);
        if (tag != null && sAttachPoint != null) {
            tag.put("HasPosition", true);
            String job = jobOfSetup(sAttachSetup);
            report(() -> EsNotifier.NotifyOnJobDataUpdated(job));
        }
        nativeStopAttachingTag();
    }

    @Implementation
    protected static synchronized void nativeStopAttachingTag() {
        sAttachSetup = sAttachTag = null;
        sAttachPoint = null;
    }

    // ---- touches (from ShadowESView) ------------------------------------------------------

    /** A tap picks a measuring point or the attach point, else the link or kept measurement under it. */
    static synchronized void sceneTapped(float x, float y) {
        if (sMeasuring && sPoints.size() < 2) {
            sPoints.add(new float[] {x, y});
            if (sPoints.size() == 1)
                report(EsNotifier::NotifyMeasurementFirstPointSelected);
            else
                report(EsNotifier::NotifyMeasurementSecondPointSelected);
        } else if (sAttachTag != null) {
            sAttachPoint = new float[] {x, y};
            report(() -> EsNotifier.NotifyAttachPointChanged(true));
        } else if (sLinkingMode) {
            String link = linkAt(x, y);
            if (link != null) {
                SceneSelectedItem from = setupItem(ESDataModel.nativeGetLinkFromSetup(link));
                SceneSelectedItem to = setupItem(ESDataModel.nativeGetLinkToSetup(link));
                report(() -> EsNotifier.NotifyEditOrDeleteLink(link, from.getBundleUuid(), from.getSetupUuid(),
                        to.getBundleUuid(), to.getSetupUuid()));
            }
        } else {
            for (Measurement measurement : sMeasurements)
                if (measurement.setup != null && measurement.setup.equals(sPanorama)
                        && (near(measurement.first, x, y) || near(measurement.second, x, y))) {
                    report(() -> EsNotifier.NotifyIntentionToDeleteMeasurement(measurement.guid));
                    break;
                }
        }
        report(EsNotifier::NotifySceneOnTouchUpEvent);
    }

    private static boolean near(float[] point, float x, float y) {
        return Math.hypot(point[0] - x, point[1] - y) <= ShadowESView.TAP_SLOP_PX;
    }

    /** The link of the shown job whose line, between its setups' places in the map, passes within a tap of (x, y). */
    private static synchronized String linkAt(float x, float y) {
        String job = ShadowESApplication.activeJob();
        if (job == null)
            return null;
        for (String bundle : list(ESDataModel.nativeGetJobBundles(job)))
            for (String setup : list(ESDataModel.nativeGetBundleSetups(bundle)))
                for (String link : list(ESDataModel.nativeGetSetupLinks(setup))) {
                    float[] a = getMapPlace(ESDataModel.nativeGetLinkFromSetup(link));
                    float[] b = getMapPlace(ESDataModel.nativeGetLinkToSetup(link));
                    double length = Math.hypot(b[0] - a[0], b[1] - a[1]);
                    double along = length == 0 ? 0 : Math.max(0, Math.min(1,
                            ((x - a[0]) * (b[0] - a[0]) + (y - a[1]) * (b[1] - a[1])) / (length * length)));
                    if (near(new float[] {(float) (a[0] + along * (b[0] - a[0])), (float) (a[1] + along * (b[1] - a[1]))}, x, y))
                        return link;
                }
        return null;
    }

    /** A drag in alignment mode moves the setup that is not the master. */
    static synchronized void sceneDragged() {
        if (sAlignmentMode && sSelection.size() == 2) {
            sRefined = false;
            report(EsNotifier::NotifyMovementInAlignementMode);
        }
    }

    // ---- linking --------------------------------------------------------------------------

    @Implementation
    protected static synchronized void nativeSetLinkingMode(boolean enable) {
        if (enable && sLinkingMode)
            return;
        if (enable)
            clearSelection();
        else
            sSelection.clear();
        sLinkingMode = enable;
        sMaster = 0;
        sAlignmentMode = false;
        sRefined = false;
        sEditedLink = null;
    }

    private static synchronized void pickLinkingSetup(SceneSelectedItem item) {
        if (!item.isSetup())
            return;
        for (SceneSelectedItem picked : sSelection)
            if (picked.getSetupUuid().equals(item.getSetupUuid()))
                return;
        if (sSelection.size() == 2) {
            SceneSelectedItem second = sSelection.remove(1);
            report(() -> EsNotifier.NotifySecondLinkingSetupDeselected(second.getBundleUuid(), second.getSetupUuid()));
        }
        sSelection.add(item);
        if (sSelection.size() == 1)
            report(() -> EsNotifier.NotifyFirstLinkingSetupSelected(item.getBundleUuid(), item.getSetupUuid()));
        else
            report(() -> EsNotifier.NotifySecondLinkingSetupSelected(item.getBundleUuid(), item.getSetupUuid()));
        sMaster = 0;
    }

    /**
     * Dropping the first of two picks promotes the second; it is reported as a second-setup
     * deselection carrying the dropped setup, which LinkingSetupsLayout reads that way.
     */
    private static synchronized void unpickLinkingSetup(String setup) {
        for (int i = 0; i < sSelection.size(); i++) {
            SceneSelectedItem picked = sSelection.get(i);
            if (!picked.getSetupUuid().equals(setup))
                continue;
            boolean wasOnly = sSelection.size() == 1;
            sSelection.remove(i);
            sMaster = 0;
            sAlignmentMode = false;
            if (wasOnly)
                report(() -> EsNotifier.NotifyFirstLinkingSetupDeselected(picked.getBundleUuid(), picked.getSetupUuid()));
            else
                report(() -> EsNotifier.NotifySecondLinkingSetupDeselected(picked.getBundleUuid(), picked.getSetupUuid()));
            return;
        }
    }

    @Implementation
    protected static synchronized void nativeSwitchMasterItemSelection() {
        if (sSelection.size() == 2)
            sMaster = 1 - sMaster;
    }

    @Implementation
    protected static synchronized void nativeSetAlignmentMode(boolean enable) {
        sAlignmentMode = enable && sSelection.size() == 2;
        if (sAlignmentMode)
            report(EsNotifier::NotifyEnterAlignementMode);
    }

    /** The tilt check of the two picked setups. */
    @Implementation
    protected static synchronized boolean nativeEvaluateAlignement() {
        return sSelection.size() == 2 && pairQuality(master(), slave()) == 1.0;
    }

    /** Links the picks: the master is the link's from setup, the other one is moved onto it. */
    @Implementation
    protected static synchronized void nativeLinkSelectedSetups() {
        if (sSelection.size() != 2)
            return;
        String from = master(), to = slave();
        if (sEditedLink != null)
            removeLink(sEditedLink);
        sEditedLink = null;
        createLink(sRefined ? Link.Type.REFINED.toInt() : Link.Type.MANUAL.toInt(), from, to);
    }

    /** Refines the picked pair; it fails when there is no pair or neither setup has tilt data. */
    @Implementation
    protected static synchronized void nativeLinkStartICP() {
        double quality = sSelection.size() == 2 ? pairQuality(master(), slave()) : 0;
        if (quality == 0) {
            report(EsNotifier::NotifyICPFailed);
            return;
        }
        sRefined = true;
        report(() -> EsNotifier.NotifyICPDone((float) quality, (float) quality));
    }

    /** Picks the link's two setups and enters alignment mode for them. */
    @Implementation
    protected static synchronized void nativeEditLink(String guid) {
        String from = ESDataModel.nativeGetLinkFromSetup(guid);
        String to = ESDataModel.nativeGetLinkToSetup(guid);
        if (from == null || to == null)
            return;
        sSelection.clear();
        sSelection.add(setupItem(from));
        sSelection.add(setupItem(to));
        sMaster = 0;
        sEditedLink = guid;
        sAlignmentMode = true;
        report(EsNotifier::NotifyEnterAlignementMode);
    }

    /** The dialog that calls this posts LinkDeletedEvent itself, so nothing is reported here. */
    @Implementation
    protected static synchronized void nativeDeleteLink(String guid) {
        removeLink(guid);
        if (guid.equals(sEditedLink))
            sEditedLink = null;
    }

    @Implementation
    protected static synchronized void nativeCancelRegistration() {
        sPendingSource = sPendingReference = null;
        sAlignmentMode = false;
        sRefined = false;
        sEditedLink = null;
    }

    // ---- quick link and autoregistration --------------------------------------------------

    @Implementation
    protected static synchronized boolean nativeIsPrealignPossible(String setup) {
        return partner(setup) != null && list(ESDataModel.nativeGetSetupLinks(setup)).isEmpty();
    }

    @Implementation
    protected static synchronized QuickLinkPossibility nativeGetQuickLinkPossibility(String setup) {
        if (EngineStore.get(setup) == null)
            return new QuickLinkPossibility(false, MeasurementAccuracy.INVALID.ordinal());
        String partner = partner(setup);
        if (!nativeIsPrealignPossible(setup) || !sameScanner(setup, partner))
            return new QuickLinkPossibility(false, MeasurementAccuracy.NOT_SET.ordinal());
        MeasurementAccuracy accuracy = pairQuality(setup, partner) == 1.0
                ? MeasurementAccuracy.ACCURATE : MeasurementAccuracy.INACCURATE;
        return new QuickLinkPossibility(true, accuracy.ordinal());
    }

    /** Links a new scan to its partner; a failed tilt check leaves the result to be viewed. */
    @Implementation
    protected static synchronized void nativeQuickLink(String setup) {
        if (!nativeGetQuickLinkPossibility(setup).isPossible()) {
            report(() -> EsNotifier.NotifyQuickLinkFailed(setup, QUICK_LINK_NOT_POSSIBLE));
            return;
        }
        String partner = partner(setup);
        if (pairQuality(setup, partner) < 1.0) {
            setPending(setup, partner, Link.Type.VIS.toInt());
            report(() -> EsNotifier.NotifyQuickLinkFailed(setup, QUICK_LINK_TILT_CHECK_FAILED));
            return;
        }
        createLink(Link.Type.VIS.toInt(), partner, setup);
        report(EsNotifier::NotifyQuickLinkDone);
    }

    @Implementation
    protected static synchronized void nativeStartAutoregistration(String setup) {
        autoregister(setup, partner(setup));
    }

    @Implementation
    protected static synchronized void nativeStartAutoregistrationForSelection() {
        if (sSelection.size() == 2)
            autoregister(slave(), master());
    }

    /** Registers source onto reference; it fails when neither setup has tilt data. */
    private static synchronized void autoregister(String source, String reference) {
        double quality = reference == null ? 0 : pairQuality(source, reference);
        if (quality == 0) {
            sPendingSource = sPendingReference = null;
            report(() -> EsNotifier.NotifyAutoregistrationFailed(source, reference));
            return;
        }
        setPending(source, reference, Link.Type.REFINED.toInt());
        report(() -> EsNotifier.NotifyAutoregistrationDone(source, reference, (float) quality, (float) quality, (float) (1 - quality)));
    }

    /** Shows pending results of this setup: picks reference and source and enters alignment. */
    @Implementation
    protected static synchronized boolean nativeViewAutoregistrationResults(String setup) {
        if (setup == null || !setup.equals(sPendingSource))
            return false;
        boolean picked = sSelection.size() == 2 && master().equals(sPendingReference) && slave().equals(sPendingSource);
        if (!picked) {
            sSelection.clear();
            sSelection.add(setupItem(sPendingReference));
            sSelection.add(setupItem(sPendingSource));
            sMaster = 0;
            SceneSelectedItem first = sSelection.get(0), second = sSelection.get(1);
            report(() -> EsNotifier.NotifyFirstLinkingSetupSelected(first.getBundleUuid(), first.getSetupUuid()));
            report(() -> EsNotifier.NotifySecondLinkingSetupSelected(second.getBundleUuid(), second.getSetupUuid()));
        }
        sAlignmentMode = true;
        report(EsNotifier::NotifyEnterAlignementMode);
        return true;
    }

    @Implementation
    protected static synchronized void nativeAcceptAutoregistrationResults(String newguid) {
        if (newguid == null || !newguid.equals(sPendingSource))
            return;
        String source = sPendingSource, reference = sPendingReference;
        sPendingSource = sPendingReference = null;
        createLink(sPendingType, reference, source);
    }

    private static synchronized void setPending(String source, String reference, int type) {
        sPendingSource = source;
        sPendingReference = reference;
        sPendingType = type;
    }

    // ---- links and bundles ----------------------------------------------------------------

    private static synchronized void createLink(int type, String from, String to) {
        String job = jobOfSetup(from);
        String link = ESDataModel.nativeCreateLink(type, from, to);
        ESDataModel.nativeSetLinkQuality(link, pairQuality(from, to));
        ESDataModel.nativeAddSetupLink(from, link);
        ESDataModel.nativeAddSetupLink(to, link);
        EngineStore.Record moved = EngineStore.get(to);
        if (moved != null)
            moved.put("PositionMoved", true);
        joinBundles(job, from, to);
        report(() -> EsNotifier.NotifyLinkCreated(from, to));
        report(() -> EsNotifier.NotifyOnJobDataUpdated(job));
    }

    private static synchronized void removeLinkRecord(String link) {
        String from = ESDataModel.nativeGetLinkFromSetup(link);
        String to = ESDataModel.nativeGetLinkToSetup(link);
        if (from != null)
            ESDataModel.nativeRemoveSetupLink(from, link);
        if (to != null)
            ESDataModel.nativeRemoveSetupLink(to, link);
        ESDataModel.nativeRemoveLink(link);
    }

    private static synchronized void removeLink(String link) {
        String from = ESDataModel.nativeGetLinkFromSetup(link);
        String job = from == null ? null : jobOfSetup(from);
        String bundle = job == null ? null : bundleOf(job, from);
        removeLinkRecord(link);
        regroup(job, bundle);
    }

    private static synchronized void joinBundles(String job, String a, String b) {
        String bundleA = bundleOf(job, a), bundleB = bundleOf(job, b);
        if (bundleA == null && bundleB == null) {
            newBundle(job, Arrays.asList(a, b));
        } else if (bundleA == null) {
            ESDataModel.nativeRemoveJobSetup(job, a);
            ESDataModel.nativeAddBundleSetup(bundleB, a);
        } else if (bundleB == null) {
            ESDataModel.nativeRemoveJobSetup(job, b);
            ESDataModel.nativeAddBundleSetup(bundleA, b);
        } else if (!bundleA.equals(bundleB)) {
            for (String setup : list(ESDataModel.nativeGetBundleSetups(bundleB))) {
                ESDataModel.nativeRemoveBundleSetup(bundleB, setup);
                ESDataModel.nativeAddBundleSetup(bundleA, setup);
            }
            ESDataModel.nativeRemoveJobBundle(job, bundleB);
            ESDataModel.nativeRemoveBundle(bundleB);
        }
    }

    /** The setups leave the job's own list for the new bundle, named with the next number not in use. */
    private static synchronized void newBundle(String job, List<String> setups) {
        String name = "Bundle " + ShadowESDataModel.nextIdInJob(job, "Bundle ", "Bundles");
        // The third argument is read as "visible", as the app's own caller passes it.
        String bundle = ESDataModel.nativeCreateBundle(name, "", true);
        ESDataModel.nativeAddJobBundle(job, bundle);
        for (String setup : setups) {
            ESDataModel.nativeRemoveJobSetup(job, setup);
            ESDataModel.nativeAddBundleSetup(bundle, setup);
        }
    }

    /**
     * Splits a bundle along its links: the first linked group keeps the bundle, further groups get
     * new bundles, setups left without a link leave it for the job; a bundle with no linked group
     * is removed.
     */
    private static synchronized void regroup(String job, String bundle) {
        if (job == null || bundle == null)
            return;
        List<String> members = list(ESDataModel.nativeGetBundleSetups(bundle));
        List<String> seen = new ArrayList<>();
        boolean kept = false;
        for (String start : members) {
            if (seen.contains(start))
                continue;
            List<String> group = new ArrayList<>(Collections.singletonList(start));
            for (int i = 0; i < group.size(); i++)
                for (String link : list(ESDataModel.nativeGetSetupLinks(group.get(i)))) {
                    String other = otherEnd(link, group.get(i));
                    if (members.contains(other) && !group.contains(other))
                        group.add(other);
                }
            seen.addAll(group);
            if (group.size() < 2) {
                ESDataModel.nativeRemoveBundleSetup(bundle, start);
                ESDataModel.nativeAddJobSetup(job, start);
            } else if (kept) {
                for (String setup : group)
                    ESDataModel.nativeRemoveBundleSetup(bundle, setup);
                newBundle(job, group);
            }
            kept |= group.size() >= 2;
        }
        if (!kept) {
            ESDataModel.nativeRemoveJobBundle(job, bundle);
            ESDataModel.nativeRemoveBundle(bundle);
        }
    }

    private static synchronized String otherEnd(String link, String setup) {
        String from = ESDataModel.nativeGetLinkFromSetup(link);
        return setup.equals(from) ? ESDataModel.nativeGetLinkToSetup(link) : from;
    }

    // ---- record look-ups ------------------------------------------------------------------

    private static synchronized String master() {
        return sSelection.get(sMaster).getSetupUuid();
    }

    private static synchronized String slave() {
        return sSelection.get(1 - sMaster).getSetupUuid();
    }

    private static synchronized boolean tiltKnown(String setup) {
        return EngineStore.get(ESDataModel.nativeGetSetupScannerSettings(setup)) != null;
    }

    private static synchronized double pairQuality(String a, String b) {
        return ((tiltKnown(a) ? 1 : 0) + (tiltKnown(b) ? 1 : 0)) / 2.0;
    }

    private static synchronized boolean sameScanner(String a, String b) {
        String serial = ESDataModel.nativeGetSetupScannerSerialNumber(a);
        return serial != null && !serial.isEmpty() && serial.equals(ESDataModel.nativeGetSetupScannerSerialNumber(b));
    }

    /** The setup of its job (linked or not) made last before this one, or null. */
    private static synchronized String partner(String setup) {
        String job = jobOfSetup(setup);
        if (job == null)
            return null;
        long created = ESDataModel.nativeGetSetupCreateTime(setup);
        String partner = null;
        for (String other : ShadowESDataModel.jobSetups(job))
            if (ESDataModel.nativeGetSetupCreateTime(other) < created
                    && (partner == null || ESDataModel.nativeGetSetupCreateTime(other) > ESDataModel.nativeGetSetupCreateTime(partner)))
                partner = other;
        return partner;
    }

    /** The setup an item shows: its own setup, else its bundle's first setup. */
    private static synchronized String setupOf(SceneSelectedItem item) {
        if (!NULL_UUID.equals(item.getSetupUuid()))
            return item.getSetupUuid();
        if (item.isBundle()) {
            List<String> setups = list(ESDataModel.nativeGetBundleSetups(item.getBundleUuid()));
            return setups.isEmpty() ? null : setups.get(0);
        }
        return null;
    }

    private static synchronized SceneSelectedItem setupItem(String setup) {
        return SceneSelectedItem.getInstance(bundleOf(jobOfSetup(setup), setup), setup, null);
    }

    private static synchronized String jobOfSetup(String setup) {
        String job = ESDataModel.nativeGetSetupJob(setup);
        if (job != null && !job.isEmpty())
            return job;
        for (String candidate : list(ESDataModel.nativeGetJobs()))
            if (list(ESDataModel.nativeGetJobSetups(candidate)).contains(setup))
                return candidate;
        return null;
    }

    private static synchronized String jobOfBundle(String bundle) {
        String job = ESDataModel.nativeGetBundleJob(bundle);
        if (job != null && !job.isEmpty())
            return job;
        for (String candidate : list(ESDataModel.nativeGetJobs()))
            if (list(ESDataModel.nativeGetJobBundles(candidate)).contains(bundle))
                return candidate;
        return null;
    }

    private static synchronized String bundleOf(String job, String setup) {
        if (job == null)
            return null;
        for (String bundle : list(ESDataModel.nativeGetJobBundles(job)))
            if (list(ESDataModel.nativeGetBundleSetups(bundle)).contains(setup))
                return bundle;
        return null;
    }

    private static synchronized String setupOfTag(String tag) {
        for (String job : list(ESDataModel.nativeGetJobs()))
            for (String setup : list(ESDataModel.nativeGetJobSetups(job)))
                if (list(ESDataModel.nativeGetSetupTags(setup)).contains(tag))
                    return setup;
        return null;
    }

    private static synchronized List<String> list(String[] guids) {
        return guids == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(guids));
    }

    private static synchronized void report(Runnable callback) {
        EngineStore.report(callback);
    }

    // ---- read-back for tests --------------------------------------------------------------

    /** A display setting by its setter's name, e.g. "PointSize", "Units"; null when never set. */
    public static synchronized Object getSetting(String name) {
        return sSettings.get(name);
    }

    /** A setup's place in the map, {x, y} in view pixels. */
    public static float[] getMapPlace(String setup) {
        return (float[]) EngineStore.get(setup).get("MapPlace", null);
    }

    /** The setup whose panorama the 360 view shows, or null. */
    public static synchronized String getCurrentPanorama() {
        return sPanorama;
    }

    public static synchronized boolean isLinkingMode() {
        return sLinkingMode;
    }

    public static synchronized boolean isAlignmentMode() {
        return sAlignmentMode;
    }

    public static synchronized boolean isMeasuring() {
        return sMeasuring;
    }

    public static synchronized int getPickedPointCount() {
        return sPoints.size();
    }

    public static synchronized List<Measurement> getMeasurements() {
        return new ArrayList<>(sMeasurements);
    }

    /** The tag being attached, or null outside tag attaching. */
    public static synchronized String getAttachingTag() {
        return sAttachTag;
    }

    @Resetter
    public static synchronized void reset() {
        newScene();
        sMeasurements.clear();
    }

    /** No display settings, map view, camera view 0, nothing selected, picked or attached. */
    private static synchronized void newScene() {
        sSettings.clear();
        sDisplayMode = 0;
        sViewMode = 0;
        sPanorama = null;
        sSelection.clear();
        sMaster = 0;
        sLinkingMode = false;
        sAlignmentMode = false;
        sRefined = false;
        sEditedLink = null;
        sPendingSource = sPendingReference = null;
        sPendingType = 0;
        sMeasuring = false;
        sMeasureType = 0;
        sPoints.clear();
        sAttachSetup = sAttachTag = null;
        sAttachPoint = null;
    }
}
