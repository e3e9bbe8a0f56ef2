/*
 * Checks, against Robolectric's shadow LocationManager, that LocationController registers a GPS
 * listener only when fine-location permission is granted and GPS is on, and that stopping removes
 * it.
 */
package au.com.telvibex.awisphonebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {

    @Test
    public void updatesAreRequestedOnlyWithPermissionAndGpsOnAndStopRemovesThem() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        LocationController.initialize(app);
        LocationController controller = LocationController.getInstance();

        // Case one: GPS is on, but permission is not granted, since Robolectric grants none by
        // default, so no listener is added.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.beginCheckingLocation();
        assertEquals(0, locationManager.getLocationUpdateListeners().size());

        // Case two: permission granted, GPS turned off.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        controller.beginCheckingLocation();
        assertEquals(0, locationManager.getLocationUpdateListeners().size());

        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.beginCheckingLocation();
        // Both conditions hold, so exactly one listener sits on the GPS provider; the earlier
        // calls left none behind to double it.
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        controller.stopCheckingLocation();
        // Counted across all providers, so no listener is left on any.
        assertEquals(0, locationManager.getLocationUpdateListeners().size());
    }
}
