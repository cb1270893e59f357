/*
 * Robolectric tests that open a job in DataViewsActivity through AppDriver and work its screens by
 * view id names and shown texts. Each result is checked in the native scene and data model
 * (ESGraphicsView, ESDataModel, ShadowESGraphicsView settings) and in what the browsers list.
 * Before each test, seed builds the job through the DAO classes and a scan; tearDown closes the
 * driver afterwards. The private helpers turn screen steps into calls: openJob starts the
 * activity, showSurface hands the scene view a surface, selectInSetupsBrowser walks the setups
 * browser, openMenuOf and choose work an item's popup menu, and pick works a ViewModeMenu.
 */
package com.jallevik.cyclone.field360.dataviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.DataViewsActivity;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.dao.impl.BundleDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.ScannerSettingsDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.SetupDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.TagDaoImpl;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.jallevik.cyclone.field360.views.ViewModeMenu;
import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.ESScannerSettings;
import com.mivivan.espresso.framework.ESView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.engine.ShadowESApplication;
import stubs.engine.ShadowESGraphicsView;

/**
 * Opening a job (DataViewsActivity) and working in it: the scene and its views, display settings,
 * the browsers, selection, visibility, delete, rename and position reset. The job holds Bundle 1
 * (Setup 1 and Setup 2, linked; Setup 1 carries Tag 1) and the unlinked Setup 3, scanned with HDR
 * and an IR layer.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenJobTest {

    /**
     * View id name of the item titles in the small browser lists, passed to shownTexts.
     */
    private static final String TITLES = "small_browser_item_component_title";

    private final AppDriver mApp = new AppDriver();
    /**
     * Uuids filled in by seed, compared in the tests against what the native model and scene
     * report.
     */
    private String mJob, mSetup1, mSetup2, mSetup3, mBundle, mTag;

    @Before
    public void seed() {
        // The job is created first so the bundle can be added to it, and the bundle before the
        // setups are added to it.
        JobDaoImpl job = new JobDaoImpl("Job 1", "", true);
        mJob = job.getUuid();
        BundleDaoImpl bundle = new BundleDaoImpl("Bundle 1", "", true);
        job.addBundle(bundle);
        SetupDaoImpl s1 = setup("Setup 1"), s2 = setup("Setup 2");
        bundle.addSetup(s1);
        bundle.addSetup(s2);
        mBundle = bundle.getUuid();
        mSetup1 = s1.getUuid();
        mSetup2 = s2.getUuid();
        // Setup 3 comes from a scan instead of a DAO, so it sits in the job outside any bundle and
        // carries HDR and an IR layer.
        mSetup3 = scanHdrSetupWithIr("Setup 3");
        // The two bundled setups are linked in the scene, which moves the second onto the first.
        ESGraphicsView.nativeSetLinkingMode(true);
        // Both setups are selected in the bundle before the link call, and linking mode is
        // switched off again so the tests start outside it.
        ESGraphicsView.nativeSetItemSelected(mBundle, mSetup1, SceneSelectedItem.NULL_UUID);
        ESGraphicsView.nativeSetItemSelected(mBundle, mSetup2, SceneSelectedItem.NULL_UUID);
        ESGraphicsView.nativeLinkSelectedSetups();
        ESGraphicsView.nativeSetLinkingMode(false);
        // Tag 1 belongs to Setup 1 and gets the TEXT type before save.
        TagDaoImpl tag = new TagDaoImpl(mJob, mSetup1, "Tag 1", "", true);
        tag.setType(Tag.Type.TEXT);
        tag.save();
        mTag = tag.getUuid();
    }

    /** The stand-in scanner scans an unlinked setup into the job, with HDR and an IR layer. */
    private String scanHdrSetupWithIr(String name) {
        // Connection, active job, HDR and IR gain are all set before the scan starts.
        ESApplication.nativeApplicationConnect("192.168.10.90", false, false);
        ESApplication.nativeApplicationSetActiveJob(mJob);
        ESScannerSettings.nativeSetEnableHDR(true);
        ESScannerSettings.nativeSetIrGainMode(1);
        ESApplication.nativeApplicationStartScan(name, false);
        // Idles the main looper for an hour of virtual time so all delayed scan work runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // The scanner is disconnected and the active job cleared, so each test opens the job
        // itself.
        ESApplication.nativeApplicationDisconnect();
        ESApplication.nativeApplicationSetActiveJob(null);
        mApp.settle();
        // What the scan reported is over before the job is opened.
        EventBus.getDefault().removeAllStickyEvents();
        // At this point the only setup directly in the job is the scanned one (Setup 1 and Setup 2
        // are in the bundle), so index 0 is Setup 3.
        return ESDataModel.nativeGetJobSetups(mJob)[0];
    }

    private static SetupDaoImpl setup(String name) {
        // Each setup gets its own new ScannerSettingsDaoImpl.
        return new SetupDaoImpl(new ScannerSettingsDaoImpl(), name, "", true);
    }

    @After
    public void tearDown() {
        mApp.close();
    }

    private void openJob() {
        // Starts DataViewsActivity directly with the job's uuid, without going through the job
        // browser.
        mApp.start(DataViewsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), mJob));
    }

    /** Clicks the row (the nearest parent that takes clicks) of a text a list shows. */
    private void clickRow(String text) {
        mApp.tap(text);
    }

    /** Opens the item menu of the row that shows a text. */
    private void openMenuOf(String text) {
        // The row is searched in the top activity's window, and the click goes to the menu button
        // inside that row, so the menu belongs to that row's item.
        View row = row(mApp.top().getWindow().getDecorView(), text);
        row.findViewById(R.id.small_browser_item_menu).performClick();
        // Settling runs the work the click queued before the popup is read.
        mApp.settle();
    }

    private static View row(View view, String text) {
        // Views that are invisible or gone are skipped along with their children, so a hidden copy
        // of the text is never matched.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // On a matching TextView, walks up from the view itself and returns the first view with a
        // click listener. The loop stops below the root, whose parent is not a View, so the root
        // is never returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View up = view; up.getParent() instanceof View; up = (View) up.getParent())
                if (up.hasOnClickListeners())
                    return up;
        }
        // Searches the children in order, depth first, so the first visible match in layout order
        // wins; if nothing matches, the result is null.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The window gives the scene view its surface, as Android does once the view is laid out. */
    private void showSurface() {
        // Robolectric's SurfaceView has no real surface, so the fake holder of the point cloud
        // view in the top activity is used instead.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(mApp.top().findViewById(R.id.point_cloud_view))).getFakeSurfaceHolder();
        // The callbacks are copied before the loop, so the loop does not rely on the list staying
        // the same while they run.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            // Each callback is told the surface was created and then that it changed to 640x480
            // RGBA_8888.
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
        }
        mApp.settle();
    }

    /** Opens a collapsed mode menu (a tap on its shown row), then taps the row at index. */
    private void pick(int menuId, int index) {
        ViewModeMenu menu = (ViewModeMenu) mApp.top().findViewById(menuId);
        // The first tap goes to the row at the selected index, since that row is the one showing
        // while the menu is collapsed.
        rowButton(menu, menu.getSelectedButtonIndex()).performClick();
        rowButton(menu, index).performClick();
        mApp.settle();
    }

    private static View rowButton(ViewModeMenu menu, int index) {
        // Every child of the menu must be a ViewGroup whose first child is the row's button; any
        // other layout throws ClassCastException.
        return ((ViewGroup) menu.getChildAt(index)).getChildAt(0);
    }

    /** Opens the setups browser, goes back to its first list and taps the rows down to an item. */
    private void selectInSetupsBrowser(String... rows) {
        // The setups button is clicked only when it is not already selected.
        if (!mApp.find("navigation_bar_setups_button").isSelected())
            mApp.click("navigation_bar_setups_button");
        // find returns null when no header back button is shown, and then nothing is clicked.
        if (mApp.find("small_browser_header_button") != null)
            mApp.click("small_browser_header_button");
        for (String row : rows)
            clickRow(row);
    }

    private static boolean offered(int itemId) {
        // Reads the latest popup Robolectric recorded; findItem returns null for an item the menu
        // lacks, and this line then throws.
        return ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(itemId).isVisible();
    }

    /** Taps an item of the popup menu that shows; it must be offered. */
    private void choose(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        assertTrue(item.getTitle() + " is offered", item.isVisible());
        // The click goes straight to the popup's listener through the shadow, so the popup is then
        // dismissed by hand.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        popup.dismiss();
        mApp.settle();
    }

    private List<String> shownTexts(String id) {
        return mApp.texts(id);
    }

    private String shownText(String id) {
        View view = mApp.find(id);
        // Returns null when no view has that id; otherwise the view must be a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static List<String> sorted(List<String> texts) {
        // Sorts a copy, so the list read from the screen keeps its order; used where row order is
        // not part of the check.
        List<String> copy = new ArrayList<>(texts);
        Collections.sort(copy);
        return copy;
    }

    /** Display settings the scene holds, given as name, value, name, value... */
    private static void assertSettings(Object... namesAndValues) {
        // Steps through name and value pairs; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException at the last name. Each failure message names the setting.
        for (int i = 0; i < namesAndValues.length; i += 2)
            assertEquals((String) namesAndValues[i], namesAndValues[i + 1], ShadowESGraphicsView.getSetting((String) namesAndValues[i]));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void openingAJobFromTheBrowserLoadsItAndBackLeavesIt() {
        // The job is opened from the job browser instead of openJob, so loading through a row
        // click is covered.
        mApp.start(JobBrowserActivity.getCallingIntent(RuntimeEnvironment.getApplication()));
        clickRow("Job 1");

        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        assertEquals(mJob, ShadowESApplication.activeJob());
        Job loaded = Cache.getInstance().getCurrentJob();
        assertEquals("Job 1", loaded.getName());
        // The loaded job matches seed: one bundle holding two setups, and one setup outside any
        // bundle.
        assertEquals(1, loaded.getBundles().size());
        assertEquals(2, loaded.getBundles().get(0).getSetups().size());
        assertEquals(1, loaded.getSetups().size());
        assertEquals("Job 1", shownText("app_bar_title"));
        // The surface is given, Setup 1 selected and the bubble view switched on, so the job is
        // left from an open panorama.
        showSurface();
        selectInSetupsBrowser("Bundle 1", "Setup 1");
        mApp.click("app_bar_bubble_view_button");

        mApp.back();
        // Back first asks whether to leave the job; the job browser returns only after yes, with
        // no active job and nothing cached.
        assertNotNull(mApp.find(text(R.string.string_leaving_job_message)));
        mApp.click(text(R.string.string_yes));

        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertNull(ShadowESApplication.activeJob());
        assertNull(Cache.getInstance().getCurrentJob());

        // Opened again, the job starts on the map with nothing selected: one tap selects a setup.
        clickRow("Job 1");
        showSurface();
        // Mode 0 is the map, the mode app_bar_map_view_button sets in the next test.
        assertEquals(0, ESGraphicsView.nativeGetDisplayMode());
        selectInSetupsBrowser("Bundle 1", "Setup 1");
        assertEquals(mSetup1, ESGraphicsView.nativeGetSelectedItem(0).getSetupUuid());
    }

    @Test
    public void theSceneSwitchesBetweenMapBubbleAndPointCloudViews() {
        openJob();
        showSurface();

        // With the surface given, the native view exists, the grid is on, the map shows, and the
        // bubble button is disabled while nothing is selected.
        assertTrue(ESView.nativeIsViewCreated());
        assertEquals(true, ShadowESGraphicsView.getSetting("DisplayGrid"));
        assertEquals(0, ESGraphicsView.nativeGetDisplayMode());
        assertFalse(mApp.find("app_bar_bubble_view_button").isEnabled());

        selectInSetupsBrowser("Bundle 1", "Setup 1");
        assertEquals("Setup 1", shownText("data_view_selected_item"));
        mApp.click("app_bar_bubble_view_button");
        // The bubble view is mode 1, with the selected setup as its panorama.
        assertEquals(1, ESGraphicsView.nativeGetDisplayMode());
        assertEquals(mSetup1, ShadowESGraphicsView.getCurrentPanorama());

        mApp.click("app_bar_point_cloud_view_button");
        // The point cloud view is mode 2 and clears the panorama.
        assertEquals(2, ESGraphicsView.nativeGetDisplayMode());
        assertNull(ShadowESGraphicsView.getCurrentPanorama());

        mApp.click("app_bar_map_view_button");
        assertEquals(0, ESGraphicsView.nativeGetDisplayMode());
    }

    @Test
    public void panoramasStepAndTheNavigationBarSetsIrExposureAndPointSize() {
        openJob();
        showSurface();
        selectInSetupsBrowser("Bundle 1", "Setup 1");
        mApp.click("app_bar_bubble_view_button");
        // In the bubble view the auto exposure button starts disabled.
        assertFalse(mApp.find("navigation_bar_exposure_auto_button").isEnabled());

        // The next panorama is picked in the scene, which reports the selection back.
        mApp.click("data_views_next_bubbleview");
        // Next and previous step between the two setups of the bundle; the selected item label
        // follows the panorama.
        assertEquals(mSetup2, ShadowESGraphicsView.getCurrentPanorama());
        assertEquals("Setup 2", shownText("data_view_selected_item"));
        mApp.click("data_views_privious_bubbleview");
        assertEquals(mSetup1, ShadowESGraphicsView.getCurrentPanorama());

        // The unlinked group row leads to Setup 3; after the setups button is clicked again, Setup
        // 3 is the panorama.
        selectInSetupsBrowser(text(R.string.string_small_browser_list_unlinked_setups_group), "Setup 3");
        mApp.click("navigation_bar_setups_button");
        assertEquals(mSetup3, ShadowESGraphicsView.getCurrentPanorama());
        mApp.click("data_views_view_ir_button");
        assertEquals(true, ShadowESGraphicsView.getSetting("DisplayInfrared"));

        mApp.click("navigation_bar_exposure_auto_button");
        ((SeekBar) mApp.find("navigation_bar_exposure_seek_bar")).setProgress(80);
        // The exposure seek bar's progress reaches the scene unchanged as Exposure.
        assertEquals(80, ShadowESGraphicsView.getSetting("Exposure"));
        mApp.click("auto_button");
        // auto_button switches AutoExposure on in the scene and also stores it in VollutoSettings.
        assertEquals(true, ShadowESGraphicsView.getSetting("AutoExposure"));
        assertTrue(VollutoSettings.getInstance().getBoolean("SettingsAutoExposureEnabled", false));

        mApp.click("app_bar_point_cloud_view_button");
        mApp.click("navigation_bar_point_size_button");
        ((SeekBar) mApp.find("navigation_bar_point_size_seek_bar")).setProgress(30);
        // Point size arrives as a Float, so the expected value must be 30f; assertEquals would not
        // match an Integer 30.
        assertEquals(30f, ShadowESGraphicsView.getSetting("PointSize"));
    }

    @Test
    public void theModeMenusSetColourCameraAndVisibilityFilter() {
        openJob();
        showSurface();

        pick(R.id.data_views_visibility_filter_switcher, 2);
        // Index 2 of the visibility filter limits the scene to 5 point clouds, shows that number
        // in a toast and turns off the browsers' visibility eyes.
        assertEquals(5, ShadowESGraphicsView.getSetting("DynamicDisplayModeMaximumVisiblePointClouds"));
        assertEquals(String.format(text(R.string.string_dynamic_visibility_message), 5), ShadowToast.getTextOfLatestToast());
        assertFalse(DrilldownListAdapter.sVisibilityIsEnabled);
        selectInSetupsBrowser("Bundle 1");
        assertFalse(mApp.find("small_browser_item_button_view").isEnabled());
        // Index 0 sets the limit to 0 and enables the eye button again.
        pick(R.id.data_views_visibility_filter_switcher, 0);
        assertEquals(0, ShadowESGraphicsView.getSetting("DynamicDisplayModeMaximumVisiblePointClouds"));
        assertTrue(mApp.find("small_browser_item_button_view").isEnabled());

        clickRow("Setup 1");
        mApp.click("navigation_bar_setups_button");
        mApp.click("app_bar_bubble_view_button");
        // Colour mode index 3, chosen in the bubble view, is sent as ColorMode 3.
        pick(R.id.data_views_view_modes_button, 3);
        assertEquals(3, ShadowESGraphicsView.getSetting("ColorMode"));

        mApp.click("app_bar_point_cloud_view_button");
        pick(R.id.data_views_camera_position_switcher, 2);
        // Camera position index 2 gives view mode 2; after going back to index 1, the camera mode
        // switcher sets CameraMode 1.
        assertEquals(2, ESGraphicsView.nativeGetViewMode());
        pick(R.id.data_views_camera_position_switcher, 1);
        mApp.click("data_views_camera_mode_switcher");
        assertEquals(1, ShadowESGraphicsView.getSetting("CameraMode"));
    }

    @Test
    public void displaySettingsAreStoredPushedAndSentAgainOnTheNextOpen() {
        openJob();
        showSurface();
        mApp.click("navigation_bar_settings_button");

        mApp.click("small_browser_item_settings_grid_checkbox");
        mApp.click("small_browser_item_settings_silhouette_layout");
        mApp.click("small_browser_item_settings_show_setups_name_checkbox");
        mApp.click("small_browser_item_settings_show_measurements_checkbox");
        // With measurements switched off, the measurement components row is no longer shown.
        assertNull(mApp.find("small_browser_item_settings_show_measurement_components_layout"));
        mApp.click("settings_point_shape_layout");
        // Circular is stored as PointShapeType 0, and follow selected as
        // DynamicDisplayModeVisibilityMode 1.
        choose(R.id.menu_settings_point_shape_circular);
        mApp.click("small_browser_item_point_color_layout");
        choose(R.id.menu_settings_point_color_intensity);
        mApp.click("small_browser_item_settings_dynamic_visibility_layout");
        choose(R.id.menu_settings_dynamic_visibility_follow_selected);
        ((SeekBar) mApp.find("small_browser_item_setups_in_range_seekbar")).setProgress(25);
        ((SeekBar) mApp.find("small_browser_item_ir_transparency_seekbar")).setProgress(40);

        // The map keeps its own point colour (1); the colour chosen is stored for the other views.
        Object[] chosen = {"DisplayGrid", false, "EnableSilhouette", true, "DisplaySetupNames", true,
                "DisplayMeasurements", false, "PointShapeType", 0, "PointColor", 1,
                "DynamicDisplayModeVisibilityMode", 1, "BubbleDisplayRange", 25, "InfraredTransparency", 40};
        assertSettings(chosen);
        // The range seek bar shows its value with a metre suffix, so 25 shows as 25m.
        assertEquals("25m", shownText("small_browser_item_setups_in_range_seekbar_value"));

        mApp.back().click(text(R.string.string_yes));
        // The activity was started directly, so leaving the job leaves no activity open.
        assertNull(mApp.top());
        // The next open starts a new scene, which holds no display settings until they are sent.
        openJob();
        showSurface();
        // The new scene receives the same values again, so they were stored rather than kept in
        // the old scene.
        assertSettings(chosen);
        // Two settings the test never touched reach the new scene too: measurement components on
        // and LifeVisEnabled off.
        assertSettings("DisplayMeasurementComponents", true, "LifeVisEnabled", false);
        selectInSetupsBrowser("Bundle 1", "Setup 1");
        mApp.click("app_bar_bubble_view_button");
        // In the bubble view the chosen colour, stored as 2, replaces the map's 1.
        assertEquals(2, ShadowESGraphicsView.getSetting("PointColor"));
    }

    @Test
    public void browsersShowTheFixedRowsDrillDownSortAndSearch() {
        String unlinked = text(R.string.string_small_browser_list_unlinked_setups_group);
        openJob();
        mApp.click("navigation_bar_setups_button");
        // The top list holds the unlinked group and then Bundle 1; the counts are padded with two
        // spaces on each side: 1 unlinked setup, 2 in the bundle.
        assertEquals(List.of(unlinked, "Bundle 1"), shownTexts("item_title_text"));
        assertEquals(List.of("  1  ", "  2  "), shownTexts("count_text"));
        clickRow(unlinked);
        assertEquals(List.of("Setup 3"), shownTexts(TITLES));
        mApp.click("small_browser_header_button");
        clickRow("Bundle 1");
        assertEquals("Bundle 1", shownText("small_browser_header_title"));
        // Inside the bundle the newest setup comes first, and Setup 2 was created after Setup 1 in
        // seed.
        assertEquals(List.of("Setup 2", "Setup 1"), shownTexts(TITLES));

        mApp.click("small_browser_header_sort");
        AlertDialog sort = (AlertDialog) mApp.dialogs().get(0);
        // The sort dialog's list is clicked at SortBy.NAME.toInt(), so the dialog's rows must
        // follow that numbering.
        sort.getListView().performItemClick(null, SortBy.NAME.toInt(), 0);
        mApp.click(text(R.string.string_sort_dialog_ascending));
        assertEquals(List.of("Setup 1", "Setup 2"), shownTexts(TITLES));

        mApp.click("small_browser_expand_button");
        clickRow("Bundle 1");
        // The expanded full browser starts newest first again, regardless of the sort chosen in
        // the small browser.
        assertEquals(List.of("Setup 2", "Setup 1"), shownTexts("full_browser_component_title"));
        mApp.click("browser_header_search_button").type("browser_header_search_edit_text", "2");
        // Typing 2 into the search filters the list down to Setup 2; closing the search brings
        // both rows back.
        assertEquals(List.of("Setup 2"), shownTexts("full_browser_component_title"));
        mApp.click("browser_header_close_search_button");
        assertEquals(List.of("Setup 2", "Setup 1"), shownTexts("full_browser_component_title"));
        mApp.click("small_browser_collapse_button");

        mApp.click("navigation_bar_tags_button");
        // The tags browser puts the job tags group between the unlinked group and the bundle, with
        // counts 1, 0 and 2.
        assertEquals(List.of(unlinked, text(R.string.string_small_browser_list_job_tags_group), "Bundle 1"),
                shownTexts("item_title_text"));
        assertEquals(List.of("  1  ", "  0  ", "  2  "), shownTexts("count_text"));
        clickRow(text(R.string.string_small_browser_list_job_tags_group));
        assertEquals(text(R.string.string_small_browser_list_job_tags_group), shownText("small_browser_header_title"));
        assertEquals(List.of(), shownTexts(TITLES));
        mApp.click("small_browser_header_button");
        clickRow("Bundle 1");
        clickRow("Setup 1");
        // Tags are reached through the bundle and then the setup: Setup 1 lists Tag 1.
        assertEquals(List.of("Tag 1"), shownTexts(TITLES));

        mApp.click("navigation_bar_bundles_button");
        assertEquals(List.of("Bundle 1"), shownTexts(TITLES));
    }

    @Test
    public void itemsAreSelectedFromTheBrowsersAndShownOrHiddenByTheirEye() {
        openJob();
        selectInSetupsBrowser("Bundle 1", "Setup 1");
        // Selecting Setup 1 in the browser selects it in the scene and enables the bubble button.
        assertEquals(mSetup1, ESGraphicsView.nativeGetSelectedItem(0).getSetupUuid());
        assertTrue(mApp.find("app_bar_bubble_view_button").isEnabled());
        // A second click on the selected row clears the selection, disables the bubble button and
        // removes the selected item label.
        clickRow("Setup 1");
        assertNull(ESGraphicsView.nativeGetSelectedItem(0));
        assertFalse(mApp.find("app_bar_bubble_view_button").isEnabled());
        assertNull(mApp.find("data_view_selected_item"));

        // A selected bundle opens the setups browser at that bundle.
        mApp.click("navigation_bar_bundles_button");
        clickRow("Bundle 1");
        // A bundle selected from the bundles browser is the scene's selected item, and its name
        // shows as selected.
        assertTrue(ESGraphicsView.nativeGetSelectedItem(0).isBundle());
        assertEquals("Bundle 1", shownText("data_view_selected_item"));
        mApp.click("navigation_bar_setups_button");
        assertEquals("Bundle 1", shownText("small_browser_header_title"));

        // A selected tag closes the small browser of a phone held upright.
        mApp.click("navigation_bar_tags_button");
        clickRow("Setup 1");
        clickRow("Tag 1");
        // The tag, reached through Bundle 1 and Setup 1, becomes the scene's selected item.
        assertEquals(mTag, ESGraphicsView.nativeGetSelectedItem(0).getTagUuid());
        assertNull(mApp.find("small_browser_header_title"));

        // Each eye acts on the first row of its browser: the bundle, then Setup 2 (newest first)
        // hidden and shown again, then the tag. The icon follows each state.
        mApp.click("navigation_bar_bundles_button").click("small_browser_item_button_view");
        assertFalse(ESDataModel.nativeGetBundleVisible(mBundle));
        assertEye(false);
        mApp.click("navigation_bar_setups_button").click("small_browser_item_button_view");
        assertFalse(ESDataModel.nativeGetSetupVisible(mSetup2));
        assertEye(false);
        mApp.click("small_browser_item_button_view");
        assertTrue(ESDataModel.nativeGetSetupVisible(mSetup2));
        assertEye(true);
        mApp.click("navigation_bar_tags_button").click("small_browser_item_button_view");
        assertFalse(ESDataModel.nativeGetTagVisible(mTag));
        assertEye(false);
    }

    private void assertEye(boolean open) {
        // The icon is compared by the resource it was made from, read through the Robolectric
        // shadow.
        ImageButton eye = (ImageButton) mApp.find("small_browser_item_button_view");
        assertEquals(open ? R.drawable.volluto_ic_visibility_on_black : R.drawable.volluto_ic_visibility_off_black,
                shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tagsBundlesAndSetupsAreDeletedFromTheirItemMenus() {
        String unlinked = text(R.string.string_small_browser_list_unlinked_setups_group);
        openJob();
        mApp.click("navigation_bar_tags_button");
        clickRow("Bundle 1");
        clickRow("Setup 1");
        openMenuOf("Tag 1");
        choose(R.id.tag_browser_item_delete_menu);
        // Deleting a tag asks first; after yes, Setup 1 has no tags left and the list is empty.
        assertNotNull(mApp.find(text(R.string.string_tag_delete_message)));
        mApp.click(text(R.string.string_yes));
        assertEquals(0, ESDataModel.nativeGetSetupTags(mSetup1).length);
        assertEquals(List.of(), shownTexts(TITLES));

        mApp.click("navigation_bar_bundles_button");
        openMenuOf("Bundle 1");
        choose(R.id.bundle_browser_item_delete_menu);
        assertNotNull(mApp.find(text(R.string.string_bundle_delete_message)));
        mApp.click(text(R.string.string_yes));
        // After yes, the job has no bundles and the bundles list is empty.
        assertEquals(0, ESDataModel.nativeGetJobBundles(mJob).length);
        assertEquals(List.of(), shownTexts(TITLES));

        // The bundle's setups stay in the job, unlinked.
        mApp.click("navigation_bar_setups_button");
        // Only the unlinked group remains, and it now holds Setup 1, Setup 2 and Setup 3.
        assertEquals(List.of(unlinked), shownTexts("item_title_text"));
        clickRow(unlinked);
        openMenuOf("Setup 3");
        choose(R.id.setup_browser_item_delete_menu);
        assertNotNull(mApp.find(text(R.string.string_blk_setup_delete_message)));
        mApp.click(text(R.string.string_yes));
        // Only Setup 3 is deleted; the model lists Setup 1 and Setup 2 in that order, while the
        // screen order is not checked, hence sorted.
        assertEquals(List.of(mSetup1, mSetup2), Arrays.asList(ESDataModel.nativeGetJobSetups(mJob)));
        assertEquals(List.of("Setup 1", "Setup 2"), sorted(shownTexts(TITLES)));
    }

    @Test
    public void setupsPickedInDeleteModeAreDeletedTogether() {
        openJob();
        // With no rows given, it only opens the setups browser at its first list.
        selectInSetupsBrowser();
        mApp.click("small_browser_expand_button");
        clickRow("Bundle 1");
        // A long click starts multi-selection with that row; plain clicks after it add rows, and
        // the count follows.
        row(mApp.top().getWindow().getDecorView(), "Setup 1").performLongClick();
        mApp.settle();
        assertEquals("1", shownText("selected_count"));
        clickRow("Setup 2");
        assertEquals("2", shownText("selected_count"));

        mApp.click("browser_header_delete_button");
        assertNotNull(mApp.find(text(R.string.string_blk_setups_delete_message)));
        mApp.click(text(R.string.string_yes));
        // Deleting both setups of the bundle also leaves the job without bundles and ends
        // multi-selection.
        assertEquals(List.of(mSetup3), Arrays.asList(ESDataModel.nativeGetJobSetups(mJob)));
        assertEquals(0, ESDataModel.nativeGetJobBundles(mJob).length);
        assertEquals(List.of("Setup 3"), shownTexts("full_browser_component_title"));
        assertFalse(Cache.getInstance().isInMultiSelectionMode());
        mApp.click("small_browser_collapse_button");
        // The small browser shows the same result once the full browser is collapsed.
        assertEquals("the small browser follows", List.of("Setup 3"), shownTexts(TITLES));
    }

    @Test
    public void tagsPickedInDeleteModeLeaveTheFullBrowser() {
        // A second tag on Setup 1, so two tags can be picked.
        TagDaoImpl second = new TagDaoImpl(mJob, mSetup1, "Tag 2", "", true);
        second.setType(Tag.Type.TEXT);
        second.save();
        openJob();
        mApp.click("navigation_bar_tags_button").click("small_browser_expand_button");
        clickRow("Bundle 1");
        clickRow("Setup 1");
        row(mApp.top().getWindow().getDecorView(), "Tag 1").performLongClick();
        mApp.settle();
        clickRow("Tag 2");

        mApp.click("browser_header_delete_button").click(text(R.string.string_yes));
        assertEquals(0, ESDataModel.nativeGetSetupTags(mSetup1).length);
        // Both picked tags are deleted, so Setup 1 has no tags and the full browser lists nothing.
        assertEquals(List.of(), shownTexts("full_browser_component_title"));
    }

    @Test
    public void aSetupOfAScannersJobIsKeptWhileThatScannerIsAway() {
        // The job is typed RTC360 before it is opened, with no scanner connected.
        new JobDaoImpl(mJob).setType(Job.Type.RTC360);
        openJob();
        selectInSetupsBrowser("Bundle 1");
        openMenuOf("Setup 1");
        choose(R.id.setup_browser_item_delete_menu);

        // The delete is refused with the not-connected message, and the bundle keeps both setups.
        assertNotNull(mApp.find(text(R.string.string_setup_not_connected_delete_message)));
        assertEquals(2, ESDataModel.nativeGetBundleSetups(mBundle).length);
    }

    @Test
    public void setupsAndBundlesAreRenamedButNotToNothing() {
        openJob();
        selectInSetupsBrowser("Bundle 1");
        openMenuOf("Setup 1");
        choose(R.id.setup_browser_item_rename_menu);
        // Rename opens TransparentActivity with the current name filled in.
        assertEquals(TransparentActivity.class, mApp.top().getClass());
        assertEquals("Setup 1", shownText("rename_name"));

        mApp.type("rename_name", "").click("rename_save_button");
        // An empty name is refused with a message, and the stored name stays Setup 1.
        assertNotNull(mApp.find(text(R.string.string_rename_no_name_message)));
        mApp.click(text(R.string.string_ok));
        assertEquals("Setup 1", ESDataModel.nativeGetSetupName(mSetup1));

        mApp.type("rename_name", "North").click("rename_save_button");
        // A valid name closes the rename screen, is stored in the model and shows in the list.
        assertEquals(DataViewsActivity.class, mApp.top().getClass());
        assertEquals("North", ESDataModel.nativeGetSetupName(mSetup1));
        assertEquals(List.of("North", "Setup 2"), sorted(shownTexts(TITLES)));

        mApp.click("navigation_bar_bundles_button");
        openMenuOf("Bundle 1");
        choose(R.id.bundle_browser_item_rename_menu);
        mApp.type("rename_name", "Main").click("rename_save_button");
        // Bundles are renamed the same way, and the bundles list shows the new name.
        assertEquals("Main", ESDataModel.nativeGetBundleName(mBundle));
        assertEquals(List.of("Main"), shownTexts(TITLES));
    }

    @Test
    public void onlyAMovedSetupOffersToResetItsPosition() {
        openJob();
        selectInSetupsBrowser("Bundle 1");
        openMenuOf("Setup 1");
        // Setup 1, which the link in seed left in place, has the reset item hidden; the popup is
        // dismissed before the next menu opens.
        assertFalse(offered(R.id.setup_browser_item_reset_position_menu));
        ShadowPopupMenu.getLatestPopupMenu().dismiss();

        openMenuOf("Setup 2");
        // Setup 2, moved onto Setup 1 by the link, offers reset; once confirmed, reset is no
        // longer possible and the item is hidden.
        choose(R.id.setup_browser_item_reset_position_menu);
        mApp.click(text(R.string.string_reset_setup_postion_confirm_accept));
        assertFalse(ESDataModel.nativeIsResetSetupPositionPossible(mSetup2));
        openMenuOf("Setup 2");
        assertFalse(offered(R.id.setup_browser_item_reset_position_menu));
    }
}
