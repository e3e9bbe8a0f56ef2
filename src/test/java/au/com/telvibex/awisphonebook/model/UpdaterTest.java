/*
 * Checks Updater.updateAirports against a local AWIS server: each test first stores a Sydney named
 * "Old Sydney" with 3 calls, then runs the refresh and waits for the log line that ends it. A good
 * response replaces airports by ID while keeping their call counts; a failed one leaves the store
 * as it was.
 */
package au.com.telvibex.awisphonebook.model;

import static au.com.telvibex.awisphonebook.AwisTestServer.airport;
import static au.com.telvibex.awisphonebook.Launch.awaitRefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.telvibex.awisphonebook.AwisTestServer;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    private AwisTestServer server;
    private Realm realm;

    @Before
    public void storeCalledSydney() throws Exception {
        server = new AwisTestServer();
        // Set here because no MainActivity runs to set it, and getDefaultInstance below needs it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        realm = Realm.getDefaultInstance();
        Airport sydney = new Airport();
        sydney.setID("YSSY");
        sydney.setLocation("Old Sydney");
        // The JSON from AwisTestServer.airport carries no call count, so 3 surviving the refresh
        // shows that calls are carried over.
        sydney.setNumberOfCalls(3);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(sydney);
        realm.commitTransaction();
    }

    @After
    public void stop() {
        realm.close();
        server.close();
    }

    @Test
    public void refreshReplacesAirportsByIdAndKeepsTheirCalls() throws Exception {
        server.body = "[" + airport("YSSY", "Sydney", -33.9, 151.2) + "," + airport("YMML", "Melbourne", -37.7, 144.8) + "]";
        Updater.updateAirports();

        assertEquals("Airports updated", awaitRefresh());
        // Two, not three: YSSY was replaced rather than added again, and YMML was new.
        assertEquals(2, realm.where(Airport.class).findAllSorted("location").size());
        Airport sydney = realm.where(Airport.class).equalTo("ID", "YSSY").findFirst();
        assertEquals("Sydney", sydney.getLocation());
        assertEquals(3, sydney.getNumberOfCalls());
        assertEquals(144.8, realm.where(Airport.class).equalTo("ID", "YMML").findFirst().getLongitude(), 0);
    }

    @Test
    public void failedRefreshLeavesStoredAirports() throws Exception {
        // A 500 with the default body "[]"; the refresh must still report failure and leave the
        // stored airport in place.
        server.status = 500;
        Updater.updateAirports();

        assertTrue(awaitRefresh().startsWith("Couldn't update airports"));
        Airport sydney = realm.where(Airport.class).findFirst();
        assertEquals("Old Sydney", sydney.getLocation());
        assertEquals(1, realm.where(Airport.class).findAllSorted("ID").size());
    }
}
