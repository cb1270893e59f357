/*
 * Drives JobBrowserActivity under Robolectric through an AppDriver and checks what the screen
 * shows against the native job store, which is read through ESDataModel. Jobs are made either
 * through the UI ("+", a name, Save) or straight in the store, and EsNotifier calls then announce
 * those outside changes to the browser. The helpers find views by resource id name by walking the
 * top activity's visible view tree, so titles come back in tree order and hidden views are never
 * counted. Each test opens the browser itself, and tearDown closes the driver afterwards.
 */
package com.jallevik.cyclone.field360.jobbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.AboutActivity;
import com.jallevik.cyclone.field360.activities.jobbrowser.JobBrowserActivity;
import com.jallevik.cyclone.field360.activities.overlay.TransparentActivity;
import com.jallevik.cyclone.field360.model.dao.impl.ThumbnailDaoImpl;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.jallevik.cyclone.field360.util.GenericFileProvider;
import com.jallevik.cyclone.field360.util.LoginUtil;
import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.EsNotifier;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The job browser's jobs, run from JobBrowserActivity on jobs made there. */
@RunWith(RobolectricTestRunner.class)
public class JobBrowserTest {

    /**
     * The Robolectric application, used for resource lookups, the package manager and the files
     * directory.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final AppDriver mApp = new AppDriver();

    /**
     * Runs after each test, whether it passed or failed, so the driver's screens are closed before
     * the next test starts.
     */
    @After
    public void tearDown() {
        mApp.close();
    }

    // region helpers

    private void openBrowser() {
        // Starts the activity from the intent that JobBrowserActivity builds for itself.
        mApp.start(JobBrowserActivity.getCallingIntent(mContext));
    }

    /** "+", then the name (null keeps the default one), then Save. */
    private void createJob(String name) {
        mApp.click("job_browser_add_button");
        // With null nothing is typed, so the job keeps the name the editor proposed, for example
        // "Job 001" on an empty store.
        if (name != null)
            mApp.type("edit_job_name", name);
        mApp.click("edit_header_save_button");
    }

    /** The visible views with this id, in screen order. */
    private List<View> views(String idName) {
        List<View> found = new ArrayList<>();
        // The id name is resolved in the app package at run time, so tests can name views by
        // string, as the AppDriver calls do.
        collect(mApp.top().getWindow().getDecorView(), mContext.getResources().getIdentifier(idName, "id",
                mContext.getPackageName()), found);
        return found;
    }

    /**
     * Walks the tree depth first, parent before children. It returns at any view that is not
     * VISIBLE, so a GONE or INVISIBLE group hides its whole subtree even where a child's own flag
     * says VISIBLE.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view.getId() == id)
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, found);
    }

    /**
     * Each match is cast to TextView, so the id must name text views or the test fails with a
     * ClassCastException.
     */
    private List<String> titles(String idName) {
        List<String> texts = new ArrayList<>();
        for (View view : views(idName))
            texts.add(((TextView) view).getText().toString());
        return texts;
    }

    private List<String> gridTitles() {
        return titles("job_browser_component_title");
    }

    private String text(String idName) {
        return ((TextView) mApp.find(idName)).getText().toString();
    }

    /**
     * Scans the item layouts for an exact title match, and the first one wins if two cards share a
     * title. On no match the error lists the grid's current titles to show what was there instead.
     */
    private View card(String title) {
        for (View card : views("job_browser_item_layout"))
            if (title.equals(((TextView) card.findViewById(R.id.job_browser_component_title)).getText().toString()))
                return card;
        throw new AssertionError("no card " + title + " in " + gridTitles());
    }

    /** The card's menu button, then an item of the menu it opens. */
    private void cardMenu(String title, int item) {
        // The menu button opens a popup; the item is then run on the latest popup Robolectric
        // recorded, so this must follow the click directly.
        card(title).findViewById(R.id.job_browser_item_menu_button).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        mApp.settle();
    }

    /**
     * Names come in the order nativeGetJobs returns guids, which is independent of the grid's
     * sort, so tests compare these lists only when they hold one job or compare them as sets.
     */
    private List<String> storedJobNames() {
        List<String> names = new ArrayList<>();
        for (String guid : ESDataModel.nativeGetJobs())
            names.add(ESDataModel.nativeGetJobName(guid));
        return names;
    }

    /**
     * Returns the guid of the first stored job with exactly this name, or null when none has it.
     */
    private String storedJob(String name) {
        for (String guid : ESDataModel.nativeGetJobs())
            if (name.equals(ESDataModel.nativeGetJobName(guid)))
                return guid;
        return null;
    }

    /** Another app on the device that answers this intent. */
    private void installApp(String packageName, Intent intent) {
        // Registers a resolver entry with the shadow package manager so that the intent resolves
        // to an activity named after the package plus ".Main".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(mContext.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** The user picks this file in the chooser the top screen opened. */
    private void pickInChooser(File file) {
        Activity top = mApp.top();
        // Delivers RESULT_OK for an ACTION_CHOOSER request to the top activity, with the file's
        // GenericFileProvider uri as the data, as the screen would receive from a real pick.
        shadowOf(top).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK,
                new Intent().setData(GenericFileProvider.getPublicUri(top, file)));
        mApp.settle();
    }

    private File writeFile(String name, String text) throws IOException {
        File file = new File(mContext.getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private File writePicture(String name) throws IOException {
        File file = new File(mContext.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 6 ARGB bitmap saved as PNG gives a small, real image file for the editor to
            // load.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Static, so that helpers without an instance, such as sortBy's callers, can read button texts
     * from resources.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // endregion

    @Test
    public void theListShowsTheStoredJobsAndFollowsTheEngine() {
        openBrowser();
        // An empty store shows a count of zero.
        assertEquals("0 Jobs", text("browser_header_title"));
        createJob("Alpha");
        createJob("Beta");
        // The newest job comes first: Beta was created after Alpha. This is the default descending
        // creation-time order that the sort test checks with explicit times.
        assertEquals(Arrays.asList("Beta", "Alpha"), gridTitles());
        assertEquals("2 Jobs", text("browser_header_title"));

        // the engine changes the store on its own and reports it
        String other = ESDataModel.nativeCreateJob("Gamma", "", true);
        EsNotifier.NotifyJobCreated(other);
        mApp.settle();
        assertTrue(gridTitles().toString(), gridTitles().contains("Gamma"));
        assertTrue(logged("OnJobCreatedEvent"));
        ESDataModel.nativeRemoveJob(storedJob("Alpha"));
        // The guid given is null, so Alpha's removal can only show up if the browser reloads from
        // the store rather than acting on the argument.
        EsNotifier.NotifyJobDeleted(null);
        mApp.settle();
        assertFalse(gridTitles().contains("Alpha"));
        ESDataModel.nativeSetJobName(other, "Delta");
        EsNotifier.NotifyOnJobListUpdated();
        mApp.settle();
        assertTrue(gridTitles().containsAll(Arrays.asList("Beta", "Delta")));
        // Still two: Alpha left, Gamma was added and then renamed Delta, and Beta stayed.
        assertEquals("2 Jobs", text("browser_header_title"));

        // Toggles to the list layout: the grid is no longer visible and the list holds both
        // titles. A second click toggles back to the grid.
        mApp.click("browser_header_list_button");
        assertTrue(views("job_browser_grid").isEmpty());
        assertEquals(2, titles("job_browser_list_component_title").size());
        mApp.click("browser_header_list_button");
        assertEquals(2, gridTitles().size());
    }

    @Test
    public void aNewJobGetsTheNextNumberedNameAndAnEmptyNameIsRefused() {
        openBrowser();
        // With no jobs stored, the proposed name starts at 001.
        createJob(null);
        assertEquals(Arrays.asList("Job 001"), gridTitles());
        assertEquals(Arrays.asList("Job 001"), storedJobNames());

        mApp.click("job_browser_add_button");
        // The editor is a TransparentActivity over the browser, and it already proposes the next
        // number.
        assertEquals(TransparentActivity.class, mApp.top().getClass());
        assertEquals("Job 002", text("edit_job_name"));
        mApp.type("edit_job_name", "");
        // An emptied name turns Save off, so Cancel is the only way out, and nothing is stored.
        assertFalse(mApp.find("edit_header_save_button").isEnabled());
        mApp.click("edit_header_cancel_button");
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertEquals(Arrays.asList("Job 001"), storedJobNames());
    }

    @Test
    public void aJobKeepsThePhotoAndTheReferenceTargetsPicked() throws IOException {
        // Without a camera and a gallery app installed, the editor's image intents would not
        // resolve. With both, the take-image button sends one external intent, a chooser.
        installApp("com.example.camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        installApp("com.example.gallery", new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        File picture = writePicture("site.png");
        // Two target lines; the toast checked after saving reports the parsed count of 2.
        File targets = writeFile("targets.txt", "T1, 1.0, 2.0, 3.0\nT2, 4, 5, 6\n");
        openBrowser();

        mApp.click("job_browser_add_button").type("edit_job_name", "Site").click("edit_job_take_image_button");
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER), mApp.externalIntents());
        pickInChooser(picture);
        // The small image button is expected to appear once a picture has been picked.
        assertNotNull(mApp.find("edit_job_take_smal_image_button"));
        mApp.click("edit_job_pick_targets_file_button");
        pickInChooser(targets);
        // Read before Save. The checks below show the store keeps this same path and that the file
        // there has the picked file's bytes.
        String targetsPath = text("edit_job_targets_file_path");
        mApp.click("edit_header_save_button");

        String job = storedJob("Site");
        assertEquals(targetsPath, ESDataModel.nativeGetJobReferenceTargetFile(job));
        assertSameBytes(targets, new File(targetsPath));
        assertEquals(mContext.getString(R.string.string_edit_job_add_reference_file_parsing_succees, 2),
                ShadowToast.getTextOfLatestToast());
        // One picked picture yields exactly one thumbnail, whose data file holds the picture's
        // bytes.
        String[] thumbnails = ESDataModel.nativeGetJobThumbnails(job);
        assertEquals(1, thumbnails.length);
        assertSameBytes(picture, new File(new ThumbnailDaoImpl(thumbnails[0]).getDataReference()));
        View card = card("Site");
        // With a thumbnail, the card hides its default preview and shows the image instead.
        assertEquals(View.GONE, card.findViewById(R.id.job_browser_item_default_preview_image).getVisibility());
        assertNotNull(((ImageView) card.findViewById(R.id.job_browser_item_preview_image)).getDrawable());

        // Reopening the job in the editor brings back both the targets path and the image.
        cardMenu("Site", R.id.job_browser_item_edit_menu);
        assertEquals(targetsPath, text("edit_job_targets_file_path"));
        assertNotNull(mApp.find("edit_job_take_smal_image_button"));
    }

    private static void assertSameBytes(File expected, File actual) throws IOException {
        // The failure message names the file whose bytes differ.
        assertTrue(actual.toString(), Arrays.equals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath())));
    }

    @Test
    public void theCardMenuEditsAJob() {
        openBrowser();
        createJob("Draft");
        cardMenu("Draft", R.id.job_browser_item_edit_menu);
        assertEquals("Draft", text("edit_job_name"));
        mApp.type("edit_job_name", "Bridge").type("edit_job_description", "north pier").click("edit_header_save_button");

        assertEquals(Arrays.asList("Bridge"), gridTitles());
        String job = storedJob("Bridge");
        assertEquals("north pier", ESDataModel.nativeGetJobDescription(job));
        // Exactly one job remains, so editing rewrites the job in place rather than adding a
        // renamed copy.
        assertEquals(1, ESDataModel.nativeGetJobs().length);
    }

    @Test
    public void theCardMenuDeletesAJobOnceConfirmed() {
        openBrowser();
        createJob("Keep");
        createJob("Drop");
        cardMenu("Drop", R.id.job_browser_item_delete_menu);
        // "No" dismisses the dialog and leaves both jobs in the grid; only "Yes" deletes.
        mApp.click(string(R.string.string_no));
        assertEquals(2, gridTitles().size());

        cardMenu("Drop", R.id.job_browser_item_delete_menu);
        mApp.click(string(R.string.string_yes));
        assertEquals(Arrays.asList("Keep"), gridTitles());
        assertEquals(Arrays.asList("Keep"), storedJobNames());
        // The confirmed delete is also logged as an analytics event.
        assertTrue(logged("JobItemDeleteConfirmEvent"));
    }

    /** Whether the analytics log names an event so. */
    private static boolean logged(String name) {
        // Scans every logged event for one with exactly this name.
        return FirebaseAnalytics.getLoggedEvents().stream().anyMatch(event -> event.name.equals(name));
    }

    @Test
    public void theSelectedJobsAreDeletedTogether() {
        openBrowser();
        createJob("One");
        createJob("Two");
        createJob("Three");
        // A long click enters selection mode without selecting its card, so the two clicks below
        // select Three and then One, and the count reads 2.
        card("One").performLongClick();
        mApp.settle();
        card("Three").performClick();
        card("One").performClick();
        mApp.settle();
        assertEquals("2", text("app_bar_title"));

        mApp.click("delete_button").click(string(R.string.string_yes));
        assertEquals(Arrays.asList("Two"), gridTitles());
        assertEquals(Arrays.asList("Two"), storedJobNames());
        // After the delete the screen leaves selection mode, and its delete button is gone.
        assertNull(mApp.find("delete_button"));

        createJob("Four");
        card("Four").performLongClick();
        mApp.settle();
        // Select-all covers both remaining jobs, Two and Four, so the delete empties the store.
        mApp.click("select_all_checkbox").click("delete_button").click(string(R.string.string_yes));
        assertTrue(gridTitles().isEmpty());
        assertEquals(0, ESDataModel.nativeGetJobs().length);
    }

    @Test
    public void theJobsAreSortedSearchedAndShownAsAList() {
        openBrowser();
        createJob("b-site");
        createJob("a-site");
        createJob("c-yard");
        mApp.click("browser_header_sort_button");
        // Item 0 of the sort dialog sorts by name (item 1 sorts by creation time, as the sort test
        // shows); ascending then gives alphabetical order.
        shadowOf((AlertDialog) mApp.dialogs().get(0)).clickOnItem(0);
        mApp.click(string(R.string.string_sort_dialog_ascending));
        assertEquals(Arrays.asList("a-site", "b-site", "c-yard"), gridTitles());

        // Matching ignores case: "SITE" finds both "-site" names and leaves out c-yard.
        mApp.click("browser_header_search_button").type("browser_header_search_edit_text", "SITE");
        assertEquals(set("a-site", "b-site"), new HashSet<>(gridTitles()));

        mApp.click("browser_header_list_button");
        // The search filter stays in force when switching to the list layout.
        assertEquals(set("a-site", "b-site"), new HashSet<>(titles("job_browser_list_component_title")));
    }

    private static Set<String> set(String... names) {
        // Search results are compared as sets, so their display order does not matter.
        return new HashSet<>(Arrays.asList(names));
    }

    // region the rules the jobs rest on

    @Test
    public void theNextDefaultNameCountsOnlyNamesMatchingThePattern() {
        // Only "Job 007" and "Job 12" fit the pattern "Job " followed by digits. Prefixed,
        // suffixed, lower-case and non-numeric names are ignored, so the highest number is 12 and
        // the next is 13, padded to "Job 013".
        for (String name : new String[]{"Job 007", "Job 12", "My Job 99", "Job 100 copy", "job 50", "Job x"})
            ESDataModel.nativeCreateJob(name, "", true);
        openBrowser();
        mApp.click("job_browser_add_button");
        assertEquals("Job 013", text("edit_job_name"));
        // Numbers are not capped at three digits: after "Job 1234" the next proposal is 1235.
        mApp.type("edit_job_name", "Job 1234").click("edit_header_save_button");
        mApp.click("job_browser_add_button");
        assertEquals("Job 1235", text("edit_job_name"));
    }

    /**
     * The item index picks the sort field, and the order is the button text to click, given as a
     * string resource id.
     */
    private void sortBy(int item, int order) {
        mApp.click("browser_header_sort_button");
        shadowOf((AlertDialog) mApp.dialogs().get(0)).clickOnItem(item);
        mApp.click(string(order));
    }

    @Test
    public void theSortOrdersFollowNameOrCreationTimeAndSurviveAReload() {
        // Creation times 200, 300 and 100 make the default newest-first order Anchor (300), Crane
        // (200), Beam (100).
        String[][] jobs = {{"Crane", "200"}, {"Anchor", "300"}, {"Beam", "100"}};
        for (String[] job : jobs)
            ESDataModel.nativeSetJobCreateTime(ESDataModel.nativeCreateJob(job[0], "", true), Long.parseLong(job[1]));
        openBrowser();
        assertEquals(Arrays.asList("Anchor", "Crane", "Beam"), gridTitles());
        sortBy(1, R.string.string_sort_dialog_ascending);
        // Creation time ascending: Beam (100), Crane (200), Anchor (300).
        assertEquals(Arrays.asList("Beam", "Crane", "Anchor"), gridTitles());
        sortBy(0, R.string.string_sort_dialog_descending);
        assertEquals(Arrays.asList("Crane", "Beam", "Anchor"), gridTitles());
        sortBy(0, R.string.string_sort_dialog_ascending);
        assertEquals(Arrays.asList("Anchor", "Beam", "Crane"), gridTitles());

        createJob("Bolt");
        // The ascending name order set before still applies after Bolt is added, so Bolt falls
        // between Beam and Crane.
        assertEquals(Arrays.asList("Anchor", "Beam", "Bolt", "Crane"), gridTitles());
        sortBy(1, R.string.string_sort_dialog_descending);
        // Bolt was made through the UI after the others, and creation time descending puts it
        // first, ahead of Anchor's 300.
        assertEquals("Bolt", gridTitles().get(0));
    }

    @Test
    public void theSearchMatchesPartOfTheNameInAnyCaseUntilCleared() {
        for (String name : new String[]{"North Pier", "south pier", "Depot"})
            ESDataModel.nativeCreateJob(name, "", true);
        openBrowser();
        // A substring in any case matches: "PIER" finds "North Pier" and "south pier".
        mApp.click("browser_header_search_button").type("browser_header_search_edit_text", "PIER");
        assertEquals(set("North Pier", "south pier"), new HashSet<>(gridTitles()));
        mApp.type("browser_header_search_edit_text", "pot");
        assertEquals(Arrays.asList("Depot"), gridTitles());
        mApp.type("browser_header_search_edit_text", "quay");
        assertTrue(gridTitles().isEmpty());
        // Emptying the field brings back all three jobs.
        mApp.type("browser_header_search_edit_text", "");
        assertEquals(3, gridTitles().size());

        mApp.type("browser_header_search_edit_text", "north");
        // Closing the search clears the "north" filter and removes the search field.
        mApp.click("browser_header_close_search_button");
        assertEquals(3, gridTitles().size());
        assertNull(mApp.find("browser_header_search_edit_text"));
    }

    @Test
    public void theSelectionTogglesCountsAndIsLeftInTwoBacks() {
        for (String name : new String[]{"One", "Two", "Three"})
            ESDataModel.nativeCreateJob(name, "", true);
        openBrowser();
        // Selection mode starts with nothing selected: the delete button appears, the info button
        // goes, and the count title is empty rather than "0".
        card("One").performLongClick();
        mApp.settle();
        assertNotNull(mApp.find("delete_button"));
        assertNull(mApp.find("app_bar_info_button"));
        assertEquals("", text("app_bar_title"));
        mApp.click("delete_button");
        // Delete with no selection opens no confirm dialog.
        assertTrue(mApp.dialogs().isEmpty());

        card("One").performClick();
        mApp.settle();
        assertEquals("1", text("app_bar_title"));
        // Clicking a selected card again deselects it, so the title goes from "1" back to empty.
        card("One").performClick();
        mApp.settle();
        assertEquals("", text("app_bar_title"));

        mApp.click("select_all_checkbox");
        assertEquals("3", text("app_bar_title"));
        card("Two").performClick();
        mApp.settle();
        assertEquals("2", text("app_bar_title"));
        // Deselecting one card after select-all leaves 2 selected and unchecks the select-all box.
        assertFalse(((AnimatedCheckBox) mApp.find("select_all_checkbox")).isChecked());

        // The first back only clears the selection and stays in selection mode; the second leaves
        // the mode and restores the normal title. No job is deleted by either.
        mApp.back();
        assertEquals("", text("app_bar_title"));
        assertNotNull(mApp.find("delete_button"));
        mApp.back();
        assertNull(mApp.find("delete_button"));
        assertEquals(string(R.string.string_job_browser_activity_title), text("app_bar_title"));
        assertEquals(3, ESDataModel.nativeGetJobs().length);
    }

    // endregion

    @Test
    public void theInfoViewShowsTheAccountRefusesLogoutAndOpensAbout() throws IOException {
        // Stores a licence username before opening, for the info view to show; with no expiry date
        // stored, valid-until stays empty.
        LoginUtil.saveLicenceUsername("ann");
        openBrowser();
        mApp.click("app_bar_info_button");
        assertEquals("ann", text("info_view_username"));
        assertEquals("", text("info_view_valid_until"));

        // Logout is refused with a warning that includes the no-internet message. After OK the
        // browser stays on top and the username is kept.
        mApp.click("info_view_logout_button");
        String screen = mApp.describe();
        assertTrue(screen, screen.contains(string(R.string.string_logout_warning_title)));
        assertTrue(screen, screen.contains(string(R.string.string_login_no_internet_warning_message)));
        mApp.click("OK");
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
        assertEquals("ann", LoginUtil.getLicenceUsername());

        mApp.click("info_view_about_button");
        assertEquals(AboutActivity.class, mApp.top().getClass());
        try (InputStream licence = mContext.getResources().openRawResource(R.raw.license)) {
            // The About screen shows the raw licence resource text unchanged.
            assertEquals(new String(licence.readAllBytes()), text("license_contents"));
        }
        mApp.back();
        assertEquals(JobBrowserActivity.class, mApp.top().getClass());
    }
}
