/*
 * Shows a searchable list of airports from the default Realm in one of three modes chosen by an
 * argument: all airports by location name, favourites ordered by call count, or those inside a box
 * around the last known location. Each change to the search text, to the Realm's data, or (in
 * nearby mode) to the device location rebuilds the adapter from a fresh query. The Realm and
 * location listeners are registered when the view is created and released when it is destroyed.
 * The hosting context must implement the interaction listener, which is handed to every adapter.
 */
package au.com.telvibex.awisphonebook;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import au.com.telvibex.awisphonebook.model.Airport;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class AirportListFragment extends Fragment implements RealmChangeListener {
    /**
     * Bundle key for the list type, written by newInstance and read back in onCreate.
     */
    private static final String ARG_TYPE = "type";

    /**
     * Stays ALL when the fragment was created without arguments.
     */
    private int mType = Type.ALL;
    /**
     * Set in onAttach and cleared in onDetach; each new adapter receives whatever value it holds
     * at that moment.
     */
    private OnListFragmentInteractionListener mListener;
    private Realm mRealm;
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.edit_search)
    EditText txtSearch;
    /**
     * Only created in NEARBY mode, otherwise left null.
     */
    private LocationListener locationListener;
    /**
     * Half-width of the box in degrees; at a fix of -33.9, 151.2 the box runs from -35.4 to -32.4
     * latitude and from 149.7 to 152.7 longitude.
     */
    private static final double DISTANCE_RANGE = 1.5;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AirportListFragment() {
    }


    /**
     * @param type the list type, one of {@link Type}.
     * @return A new instance of fragment AirportListFragment.
     */
    public static AirportListFragment newInstance(int type) {
        // The type goes into the arguments rather than a field so it survives the fragment manager
        // recreating the fragment through the empty constructor.
        AirportListFragment fragment = new AirportListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // Must run before mList and txtSearch are touched below, since it is what assigns them.
        ButterKnife.bind(this, view);
        // The Realm must be open before the first updateListAdapter call, since getAirports
        // queries it. It stays open until onDestroyView.
        mRealm = Realm.getDefaultInstance();
        // Lets onChange rebuild the list when the Realm's data changes, such as after Updater
        // commits a download.
        mRealm.addChangeListener(this);

        // Set the layout manager
        mList.setLayoutManager(new LinearLayoutManager(view.getContext()));

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the query and replaces the adapter.
                updateListAdapter();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fills the list once before any typing, Realm change or location update arrives.
        updateListAdapter();

        // Only nearby lists depend on position, so only they follow location updates.
        if (mType == Type.NEARBY) {
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    updateListAdapter();

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
            // LocationController.initialize must already have run, or getInstance throws
            // IllegalStateException.
            LocationController.getInstance().addListener(locationListener);

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the Realm before closing it, then stops location updates from
        // rebuilding a list whose view is gone.
        mRealm.removeChangeListener(this);
        mRealm.close();
        LocationController.getInstance().removeListener(locationListener);
    }

    private void updateListAdapter() {
        // A fresh adapter is built each time instead of updating the old one.
        mList.setAdapter(new MyItemRecyclerViewAdapter(getAirports(), mListener));
    }

    @Override
    public void onChange() {
        updateListAdapter();
    }

    private List<Airport> getAirports() {
        String searchText = txtSearch.getText().toString();

        RealmQuery<Airport> airportQuery = mRealm.where(Airport.class);
        // Stays null if mType matches none of the Type values.
        List<Airport> airports = null;
        // Any search text overrides the mode: a non-empty box searches every airport whatever the
        // list type.
        if (searchText.isEmpty()) {
            switch (mType) {
                case Type.ALL:
                    // Ascending by location name.
                    airports = airportQuery.findAllSorted("location");
                    break;

                case Type.FAVOURITE:
                    // Only airports called at least once, most-called first.
                    airports = airportQuery.greaterThan("numberOfCalls", 0).findAllSorted("numberOfCalls", Sort.DESCENDING);
                    break;

                case Type.NEARBY:
                    // Null until the controller has a fix, in which case the nearby list is empty.
                    Location location = LocationController.getInstance().getLastLocation();
                    if (location != null) {
                        double minLat = location.getLatitude() - DISTANCE_RANGE;
                        double maxLat = location.getLatitude() + DISTANCE_RANGE;
                        double minLong = location.getLongitude() - DISTANCE_RANGE;
                        double maxLong = location.getLongitude() + DISTANCE_RANGE;
                        // Bounds are strict, so an airport exactly on an edge of the box is left
                        // out.
                        airports = airportQuery.greaterThan("lat", minLat)
                                .lessThan("lat", maxLat)
                                .greaterThan("longitude", minLong)
                                .lessThan("longitude", maxLong)
                                .findAllSorted("location");
                    } else {
                        airports = new ArrayList<>();
                    }
                    break;
            }
        } else {
            // Matches a case-insensitive prefix of either the location or the ID; typing "syd"
            // finds a location starting "Sydney" or an ID starting "SYD".
            airports = airportQuery.beginGroup()
                    .beginsWith("location", searchText, Case.INSENSITIVE)
                    .or()
                    .beginsWith("ID", searchText, Case.INSENSITIVE)
                    .endGroup()
                    .findAllSorted("location");
        }

        return airports;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach if the host cannot receive item interactions.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Integer list types passed to newInstance and switched on in getAirports.
     */
    public static final class Type {
        public static final int NEARBY = 0;
        public static final int FAVOURITE = 1;
        public static final int ALL = 2;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Implemented by the host context and passed to every adapter the fragment builds.
         */
        void onListFragmentInteraction(Airport airport);
    }
}
