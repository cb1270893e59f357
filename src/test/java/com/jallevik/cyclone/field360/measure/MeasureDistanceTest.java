/*
 * Checks the distance measurement of a setup's 360 view, driving the scene with taps and reading
 * saved measurements from ShadowESGraphicsView. openBubbleView makes two setups with known tilt,
 * opens the job, picks one from the unlinked list and switches to the bubble view, where the
 * measure button replaces the link button. A measurement takes two taps on the scene, and the
 * snackbar message tells which point is expected next. The second test saves one measurement, then
 * taps its points to delete it through a yes or no dialog.
 */
package com.jallevik.cyclone.field360.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallevik.cyclone.field360.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.ShadowESGraphicsView;

/** Jobs E 46-47: measuring a distance in the 360 view and deleting a measurement. */
@RunWith(RobolectricTestRunner.class)
public class MeasureDistanceTest {

    private final DataViewsScene mScene = new DataViewsScene();

    @After
    public void tearDown() {
        mScene.app.close();
    }

    /** Opens Setup 1 in the 360 view, where the measure button is offered instead of the link button. */
    private void openBubbleView() {
        mScene.setup("Setup 1", true);
        mScene.setup("Setup 2", true);
        mScene.open();
        // The measure button is absent in the map view, so its showing later proves the switch to
        // the bubble view.
        assertFalse(mScene.shows("data_views_measure"));
        mScene.pickUnlinked("Setup 1");
        mScene.app.click("app_bar_bubble_view_button");
        assertTrue(mScene.shows("data_views_measure"));
        assertFalse(mScene.shows("data_views_link"));
    }

    /**
     * Both points sit at y 10, so the measured distance is the x gap; measure(10, 110) gives 100.
     */
    private void measure(float fromX, float toX) {
        mScene.tap(fromX, 10).tap(toX, 10);
    }

    @Test
    public void aDistanceIsSavedDiscardedAndTheModeClosed() {
        openBubbleView();
        mScene.app.click("data_views_measure");
        assertTrue(ShadowESGraphicsView.isMeasuring());
        assertEquals(mScene.text(R.string.string_measurement_first_point), mScene.message());
        assertFalse(mScene.shows("action_snackbar_save_measure_button"));
        assertFalse(mScene.shows("action_snackbar_discard_measure_button"));
        // The map-view button is hidden for as long as measuring lasts and is checked to come back
        // once the mode is closed.
        assertFalse(mScene.shows("app_bar_map_view_button"));

        // After the first point only discard is offered; save appears only once a second point
        // exists.
        mScene.tap(10, 10);
        assertEquals(mScene.text(R.string.string_measurement_second_point), mScene.message());
        assertTrue(mScene.shows("action_snackbar_discard_measure_button"));
        assertFalse(mScene.shows("action_snackbar_save_measure_button"));
        mScene.tap(110, 10);
        assertEquals(mScene.text(R.string.string_measurement_save), mScene.message());
        // Saving adds exactly one measurement, taps at x 10 and 110 giving 100 within 0.01, and
        // the mode stays open waiting for a new first point.
        mScene.app.click("action_snackbar_save_measure_button");
        assertEquals(1, ShadowESGraphicsView.getMeasurements().size());
        assertEquals(100, ShadowESGraphicsView.getMeasurements().get(0).distance, 0.01);
        assertEquals(mScene.text(R.string.string_measurement_first_point), mScene.message());
        assertFalse(mScene.shows("action_snackbar_discard_measure_button"));

        // A second pair of points that is discarded leaves the count at one.
        measure(10, 60);
        mScene.app.click("action_snackbar_discard_measure_button");
        assertEquals(1, ShadowESGraphicsView.getMeasurements().size());
        assertEquals(mScene.text(R.string.string_measurement_first_point), mScene.message());

        // Closing the snackbar ends measuring and restores the measure button, the map-view button
        // and the setups navigation.
        mScene.app.click("snack_bar_close_button");
        assertFalse(ShadowESGraphicsView.isMeasuring());
        assertNull(mScene.message());
        assertTrue(mScene.shows("data_views_measure"));
        assertTrue(mScene.shows("app_bar_map_view_button"));
        assertTrue(mScene.app.find("navigation_bar_setups_button").isEnabled());
    }

    @Test
    public void aMeasurementIsDeletedOnlyWhenConfirmed() {
        openBubbleView();
        mScene.app.click("data_views_measure");
        measure(10, 110);
        mScene.app.click("action_snackbar_save_measure_button");
        mScene.app.click("snack_bar_close_button");

        // A tap on a measurement's point in the scene: the engine asks to delete it.
        mScene.tap(108, 10);
        // The tap at x 108 lands near the saved point at 110 and brings the delete question;
        // answering no keeps the measurement and closes the dialog.
        assertTrue(mScene.app.describe().contains(mScene.text(R.string.string_measurement_delete_message)));
        mScene.app.click(mScene.text(R.string.string_no));
        assertEquals(1, ShadowESGraphicsView.getMeasurements().size());
        assertTrue(mScene.app.dialogs().isEmpty());

        // A tap at x 10, the saved measurement's first point, asks again, and yes removes it.
        mScene.tap(10, 10);
        mScene.app.click(mScene.text(R.string.string_yes));
        assertTrue(ShadowESGraphicsView.getMeasurements().isEmpty());
        assertTrue(mScene.app.dialogs().isEmpty());
        assertTrue(mScene.shows("data_views_measure"));
    }
}
