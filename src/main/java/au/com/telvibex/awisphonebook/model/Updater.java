/*
 * Downloads the airport list through the API client and writes it into the default Realm on an I/O
 * thread, logging completion or failure. Each list received is stored in one transaction,
 * upserting by ID while keeping the call count of any airport already stored.
 */
package au.com.telvibex.awisphonebook.model;

import au.com.telvibex.awisphonebook.util.Logger;

import io.realm.Realm;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class Updater {

    /**
     * One static client shared by every update call.
     */
    static AwisAPIClient mApiClient = new AwisAPIClient();

    public static void updateAirports() {
        // Both subscription and delivery run on the I/O scheduler, so the Realm write in onNext
        // happens off the main thread.
        mApiClient.getAirports()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<Airport>>() {
                    @Override
                    public void onCompleted() {
                        Logger.i("Airports updated");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Couldn't update airports: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(List<Airport> airports) {
                        // Opened and closed within onNext, because a Realm instance belongs to the
                        // thread that opened it.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        for (int i = 0; i < airports.size(); i++) {
                            Airport airport = airports.get(i);
                            // Keep the locally counted calls when replacing a stored airport
                            Airport existing = realm.where(Airport.class).equalTo("ID", airport.getID()).findFirst();
                            if (existing != null) {
                                // Without this the upsert would overwrite the local counter with
                                // whatever count the downloaded record holds.
                                airport.setNumberOfCalls(existing.getNumberOfCalls());
                            }
                            // Replaces the stored airport with the same ID, or inserts it if none
                            // exists.
                            realm.copyToRealmOrUpdate(airport);
                        }
                        realm.commitTransaction();
                        realm.close();
                    }
                });
    }
}
