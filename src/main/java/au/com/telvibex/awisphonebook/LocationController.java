/*
 * Keeps one process-wide location source that requests GPS updates, remembers the latest fix, and
 * forwards every callback to registered listeners in the order they were added. initialize must be
 * called with a context before getInstance, which otherwise throws. beginCheckingLocation starts
 * updates and seeds the last location, and stopCheckingLocation ends them. Listeners sit in a
 * plain list, so one added twice receives each event twice.
 */
package au.com.telvibex.awisphonebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import au.com.telvibex.awisphonebook.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocationController implements LocationListener {

    /**
     * Replaced on every initialize call; listeners registered with an earlier instance are not
     * carried over.
     */
    private static LocationController mInstance;
    /**
     * Used for permission checks and to obtain the LocationManager.
     */
    private Context mContext;
    private List<LocationListener> mLocationListeners = new ArrayList<>();
    private LocationManager mLocationManager;
    /**
     * Null until seeded by beginCheckingLocation or set by the first update.
     */
    private Location mLastLocation = null;

    public static LocationController getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("Location Controller must be initialized first");
        }
        return mInstance;

    }

    public static void initialize(Context context) {
        mInstance = new LocationController(context);
    }

    private LocationController(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addListener(LocationListener listener) {
        mLocationListeners.add(listener);
    }

    public void removeListener(LocationListener listener) {
        mLocationListeners.remove(listener);
    }

    public void beginCheckingLocation() {
        // Without fine location permission nothing is requested and the last location is left as
        // it was.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.e("Can't check location, no permission");
        } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Asks for GPS fixes no more often than every 60 000 ms and only after a move of at
            // least 1 000 m.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60_000, 1_000.0f, this);
            // Seeds the last location, from the network fix or else the GPS one, so nearby lists
            // work before the first update. It may still be null.
            mLastLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (mLastLocation == null) {
                mLastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } else {
            // Reached when the GPS provider is off; no updates are requested.
            Logger.e("Could not determine location, no network provider");
        }
    }

    public void stopCheckingLocation() {
        // removeUpdates is only called while the permission is held.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before listeners are told, so a listener that calls getLastLocation, as the
        // nearby list does, sees this new fix.
        mLastLocation = location;
        Logger.d("Location changed");
        for (int i = 0; i < mLocationListeners.size(); i++) {
            mLocationListeners.get(i).onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // The remaining callbacks are forwarded unchanged to each listener.
        for (int i = 0; i < mLocationListeners.size(); i++) {
            mLocationListeners.get(i).onStatusChanged(provider, status, extras);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        for (int i = 0; i < mLocationListeners.size(); i++) {
            mLocationListeners.get(i).onProviderEnabled(provider);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        for (int i = 0; i < mLocationListeners.size(); i++) {
            mLocationListeners.get(i).onProviderDisabled(provider);
        }
    }

    /**
     * Callers must handle null before any fix is known.
     */
    @Nullable
    public Location getLastLocation() {
        return mLastLocation;
    }
}
