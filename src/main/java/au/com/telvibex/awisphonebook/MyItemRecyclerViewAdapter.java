/*
 * Binds a list of airports to rows inflated from fragment_item, with one ViewHolder per row
 * caching its four text views; each bind fills the views and hooks the row's click to the
 * listener.
 */
package au.com.telvibex.awisphonebook;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.telvibex.awisphonebook.AirportListFragment.OnListFragmentInteractionListener;
import au.com.telvibex.awisphonebook.model.Airport;

import java.util.List;

/**
 * Shows each airport's location, ID, AWIS number and frequency; a tap on a row goes to the
 * listener, which is null after the fragment detaches.
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy: counts and binds read it as it stands, so changes to
     * it appear in whatever the RecyclerView binds next.
     */
    private final List<Airport> mValues;
    private final OnListFragmentInteractionListener mListener;

    public MyItemRecyclerViewAdapter(List<Airport> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent gives the row the parent's layout params; attachToRoot
        // stays false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are reused across positions, so mItem is reset on every bind; the click listener
        // reads holder.mItem when tapped, so it reports the airport shown at that moment.
        holder.mItem = mValues.get(position);
        holder.mLocationView.setText(holder.mItem.getLocation());
        holder.mIdView.setText(holder.mItem.getID());
        holder.mNumberView.setText(holder.mItem.getAwis_number());
        holder.mFrequencyView.setText(holder.mItem.getAwis_frequency());

        // A fresh listener on each bind replaces the one set for the holder's previous position.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mLocationView;
        public final TextView mIdView;
        public final TextView mNumberView;
        public final TextView mFrequencyView;
        public Airport mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mLocationView = view.findViewById(R.id.location);
            mIdView = view.findViewById(R.id.id);
            mNumberView = view.findViewById(R.id.awis_number);
            mFrequencyView = view.findViewById(R.id.awis_frequency);
        }
    }
}
