/*
 * Robolectric tests of two rules the job browsers depend on. The first is which job types allow
 * deleting setups, editing and scanning (Job.checkConditionFor), checked before and after a
 * scanner connection. The second is how SetupsDrilldownSetupsAdapter orders setups by default and
 * after sortData. Jobs are built in memory by the job helper from a uuid and a type; only the uuid
 * comes from the native data model.
 */
package com.jallevik.cyclone.field360.dataviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.setups.SetupsDrilldownSetupsAdapter;
import com.jallevik.cyclone.field360.model.DataObject;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.dao.impl.RepositoryDaoImpl;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.testing.AppDriver;
import com.mivivan.espresso.framework.ESApplication;
import com.mivivan.espresso.framework.ESDataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The rules the job's browsers rest on: who may delete setups, sort orders. */
@RunWith(RobolectricTestRunner.class)
public class BrowserRulesTest {

    /**
     * A new driver and test instance for each test; the context is the Robolectric application.
     */
    private final AppDriver mApp = new AppDriver();
    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        mApp.close();
    }

    /**
     * Builds an unsaved Job from a uuid and a type, so several jobs can share one uuid and differ
     * only in their type.
     */
    private static Job job(String uuid, Job.Type type) {
        Job job = new Job(uuid);
        job.setType(type);
        return job;
    }

    @Test
    public void setupsOfLocalAndNewJobsMayGoOthersOnlyWithTheirScannerConnected() {
        String uuid = ESDataModel.nativeCreateJob("Job 1", "", true);
        // All three jobs reuse the one uuid the native model created, so any difference in the
        // results below comes from the type alone.
        Job local = job(uuid, Job.Type.LOCAL), fresh = job(uuid, Job.Type.NEW), owned = job(uuid, Job.Type.RTC360);

        assertTrue(local.checkConditionFor(Job.Modification.DELETE_SETUP));
        assertTrue(fresh.checkConditionFor(Job.Modification.DELETE_SETUP));
        // Without a connection, an RTC360 job refuses deleting setups and editing but allows
        // scanning.
        assertFalse(owned.checkConditionFor(Job.Modification.DELETE_SETUP));
        assertFalse(owned.checkConditionFor(Job.Modification.EDIT));
        assertTrue(owned.checkConditionFor(Job.Modification.SCAN));
        // An empty uuid and DataObject.DUMMY_ID are refused even for the types that otherwise
        // allow the action.
        assertFalse(job("", Job.Type.LOCAL).checkConditionFor(Job.Modification.DELETE_SETUP));
        assertFalse(job(DataObject.DUMMY_ID, Job.Type.NEW).checkConditionFor(Job.Modification.SCAN));

        // The RTC360 owns the jobs it keeps, which the sync on connecting brings, not every RTC360 job.
        ESApplication.nativeApplicationConnect("192.168.3.1", false, false);
        // Waits a second so the sync started by the connection can fill the remote job list read
        // on the next line.
        mApp.waitFor(Duration.ofSeconds(1));
        // Takes the first remote job's uuid, so the sync must have brought at least one job.
        String kept = RepositoryDaoImpl.getInstance().getRemoteJobs().keySet().iterator().next();
        // After connecting, a kept job of type RTC360 may delete setups, while the locally created
        // uuid typed RTC360 still may not.
        assertTrue(job(kept, Job.Type.RTC360).checkConditionFor(Job.Modification.DELETE_SETUP));
        assertFalse(owned.checkConditionFor(Job.Modification.DELETE_SETUP));
        assertTrue(local.checkConditionFor(Job.Modification.DELETE_SETUP));
        // A local job keeps delete permission but loses SCAN once a scanner is connected.
        assertFalse(local.checkConditionFor(Job.Modification.SCAN));
        // The kept uuid with type PXX may not delete, so the permission depends on the type as
        // well as the uuid.
        assertFalse(job(kept, Job.Type.PXX).checkConditionFor(Job.Modification.DELETE_SETUP));
    }

    /**
     * The name is given to the constructor and set again; the create time is in milliseconds since
     * the epoch.
     */
    private static Setup setup(String name, long createTime) {
        Setup setup = new Setup(name);
        setup.setName(name);
        setup.setCreateTime(new Date(createTime));
        return setup;
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        // Each item is cast to DataObject to read its name; an item of any other type would throw
        // ClassCastException.
        for (Object item : items)
            names.add(((DataObject) item).getName());
        return names;
    }

    @Test
    public void browsersListNewestFirstAndSortByPlainNameOrCreationTime() {
        DrilldownListAdapter<?> adapter = new SetupsDrilldownSetupsAdapter(mContext,
                List.of(setup("Setup 2", 1000), setup("setup 1", 2000), setup("Setup 10", 3000)), null, null);
        assertEquals(List.of("Setup 10", "setup 1", "Setup 2"), names(adapter.getItems()));

        adapter.sortData(SortBy.NAME, SortOrder.ASCENDING);
        // Name ascending gives Setup 10, Setup 2, setup 1, as plain character order does: '1'
        // comes before '2', and upper-case 'S' (83) before lower-case 's' (115). This is neither
        // natural number order nor case-insensitive order.
        assertEquals(List.of("Setup 10", "Setup 2", "setup 1"), names(adapter.getItems()));
        adapter.sortData(SortBy.NAME, SortOrder.DESCENDING);
        // Descending is the exact reverse of the ascending order above.
        assertEquals(List.of("setup 1", "Setup 2", "Setup 10"), names(adapter.getItems()));
        adapter.sortData(SortBy.CREATION_TIME, SortOrder.ASCENDING);
        // Creation time ascending gives 1000, 2000, 3000 ms.
        assertEquals(List.of("Setup 2", "setup 1", "Setup 10"), names(adapter.getItems()));
        // getOrderOfItem gives the position counted from zero, so Setup 10, last of three, is at
        // 2.
        assertEquals(2, adapter.getOrderOfItem("Setup 10"));
    }
}
