/*
 * Hosts three swipeable pages of airport lists, each an AirportListFragment made from its page
 * position, and on each create starts an airport refresh and, if not yet granted, a fine-location
 * request. Location checking runs between onResume and onPause, and starts again after a
 * permission answer. A tap on an airport, reported by a fragment through the listener interface,
 * adds one to that airport's call count in a Realm transaction and opens the dialer on its AWIS
 * number.
 */
package au.com.telvibex.awisphonebook;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import au.com.telvibex.awisphonebook.model.Airport;
import au.com.telvibex.awisphonebook.model.Updater;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MainActivity extends FragmentActivity implements AirportListFragment.OnListFragmentInteractionListener {

    /**
     * Tags the location request so onRequestPermissionsResult can pick out its answer.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Page titles, indexed by AirportListFragment.Type.
     */
    private static final int[] TITLES = {R.string.title_nearby, R.string.title_favourites, R.string.title_all};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so any later Realm.getDefaultInstance, such as the one in
        // onListFragmentInteraction, has a configuration to open.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).build());
        // The fragments use LocationController as soon as their views are created.
        LocationController.initialize(this);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter keeps each page's fragment under the tag android:switcher:<pager
        // id>:<position>, which the tests use to find a page.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AirportListFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });

        Updater.updateAirports();

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationController.getInstance().beginCheckingLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocationController.getInstance().stopCheckingLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether or not the user granted it; LocationControllerTest shows that
        // beginCheckingLocation registers nothing without the permission.
        if (requestCode == REQUEST_LOCATION) {
            LocationController.getInstance().beginCheckingLocation();
        }
    }

    @Override
    public void onListFragmentInteraction(Airport airport) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        airport.setNumberOfCalls(airport.getNumberOfCalls() + 1);
        realm.commitTransaction();
        realm.close();
        // ACTION_DIAL only fills in the dialer, e.g. tel:02-YMML for number 02-YMML, so no call
        // permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + airport.getAwis_number())));
    }
}
