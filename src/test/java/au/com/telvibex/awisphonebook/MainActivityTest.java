/*
 * Runs MainActivity under Robolectric against a local AWIS server holding five airports and, once
 * the refresh has finished, checks the three pages, dialing and favourites, the nearby filter
 * after a simulated location, search, the closing of Realm instances and location listeners, and
 * that a host without the listener is refused. Pages are read through Launch.page and Launch.rows,
 * which turn the pager and run the main looper so the lists settle.
 */
package au.com.telvibex.awisphonebook;

import static au.com.telvibex.awisphonebook.AwisTestServer.airport;
import static au.com.telvibex.awisphonebook.Launch.awaitRefresh;
import static au.com.telvibex.awisphonebook.Launch.page;
import static au.com.telvibex.awisphonebook.Launch.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AwisTestServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Created before the activity, so awis.api.url points at it when the refresh started in
        // onCreate asks for airports; its constructor also empties the Realm store, so no airports
        // or calls carry over from an earlier test.
        server = new AwisTestServer();
        // Ysabel's location starts with Y but its ID doesn't, which the search test relies on.
        server.body = "[" + airport("YSSY", "Sydney", -33.9, 151.2) + "," + airport("YMML", "Melbourne", -37.7, 144.8)
                + "," + airport("YSBK", "Bankstown", -33.9, 151.0) + "," + airport("YWLM", "Williamtown", -32.5, 151.8)
                + "," + airport("ABCD", "Ysabel", -30.0, 150.0) + "]";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertEquals("Airports updated", awaitRefresh());
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Rebuilds the texts Launch.rows joins for one row, e.g. row("YSSY", "Sydney") gives "Sydney |
     * YSSY | 02-YSSY | 120.5".
     */
    private static String row(String id, String location) {
        return location + " | " + id + " | 02-" + id + " | 120.5";
    }

    private void tap(int position) {
        RecyclerView list = page(activity, 2).findViewById(R.id.list);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be tapped; idling then runs any main-looper work the tap queued.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsThreePagesWithAllAirportsSortedByLocation() {
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(asList("Nearby", "Favourites", "All"), asList(pager.getAdapter().getPageTitle(0).toString(),
                pager.getAdapter().getPageTitle(1).toString(), pager.getAdapter().getPageTitle(2).toString()));
        assertEquals(asList(row("YSBK", "Bankstown"), row("YMML", "Melbourne"), row("YSSY", "Sydney"),
                row("YWLM", "Williamtown"), row("ABCD", "Ysabel")), rows(activity, 2));
    }

    @Test
    public void tapDialsTheAirportAndFavouritesShowCalledAirportsMostCalledFirst() {
        // Position 1 on All, which is sorted by location, is Melbourne, hence tel:02-YMML; the two
        // taps on position 0 then give Bankstown 2 calls against Melbourne's 1, so Bankstown leads
        // Favourites and the three airports never called are left out.
        tap(1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02-YMML", dial.getDataString());
        tap(0);
        tap(0);

        assertEquals(asList(row("YSBK", "Bankstown"), row("YMML", "Melbourne")), rows(activity, 1));
    }

    @Test
    public void nearbyIsEmptyUntilALocationThenShowsAirportsStrictlyInsideTheBox() {
        assertEquals(asList(), rows(activity, 0));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Permission and GPS are set first because beginCheckingLocation registers a listener only
        // when both hold, and simulateLocation reaches only registered listeners.
        LocationController.getInstance().beginCheckingLocation();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-34.0);
        location.setLongitude(151.0);
        // With the fix at latitude -34.0, Williamtown's -32.5 lies 1.5 degrees north; Bankstown
        // and Sydney at -33.9 fall inside, Melbourne at -37.7 and Ysabel at -30.0 lie far beyond.
        shadowOf(locationManager).simulateLocation(location);

        // Williamtown stands on the box's edge (latitude -32.5), Melbourne and Ysabel outside it.
        assertEquals(asList(row("YSBK", "Bankstown"), row("YSSY", "Sydney")), rows(activity, 0));
    }

    @Test
    public void searchMatchesLocationOrIdPrefixWhateverTheCaseAndClearingRestoresThePage() {
        // On Favourites, where no airport has calls yet, "yS" matches YSBK and YSSY by ID and
        // Ysabel by location, listed in location order; "mel" matches only Melbourne, and clearing
        // the text brings back the empty favourites list.
        EditText search = page(activity, 1).findViewById(R.id.edit_search);
        search.setText("yS");
        assertEquals(asList(row("YSBK", "Bankstown"), row("YSSY", "Sydney"), row("ABCD", "Ysabel")), rows(activity, 1));
        search.setText("mel");
        assertEquals(asList(row("YMML", "Melbourne")), rows(activity, 1));

        search.setText("");
        assertEquals(asList(), rows(activity, 1));
    }

    @Test
    public void pageViewsBuiltAgainLeaveNoRealmOrLocationListenerOpenAfterDestroy() throws Exception {
        // With ViewPager's default of one offscreen page, turning to All drops the Nearby view and
        // turning back builds it again, so a page's teardown runs before the activity is destroyed
        // too.
        page(activity, 2);
        page(activity, 0);
        controller.pause().stop().destroy();

        assertEquals(0, sizeOf(Realm.class, "OPEN_INSTANCES", null));
        // The Realm count is the stub's OPEN_INSTANCES, which holds each instance opened and not
        // yet closed.
        assertEquals(0, sizeOf(LocationController.class, "mLocationListeners", LocationController.getInstance()));
    }

    private static int sizeOf(Class<?> owner, String name, Object instance) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return ((List<?>) field.get(instance)).size();
    }

    @Test(expected = RuntimeException.class)
    public void hostWithoutInteractionListenerFailsOnAttach() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain FragmentActivity doesn't implement OnListFragmentInteractionListener;
        // executePendingTransactions attaches the fragment at once, so the expected exception is
        // thrown inside the test.
        host.getSupportFragmentManager().beginTransaction().add(AirportListFragment.newInstance(2), "list").commit();
        host.getSupportFragmentManager().executePendingTransactions();
    }
}
