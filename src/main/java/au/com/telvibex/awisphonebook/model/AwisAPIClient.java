/*
 * Fetches the airport list from the AWIS API's airports endpoint as Gson-parsed Airport objects,
 * delivered through an RxJava Observable.
 */
package au.com.telvibex.awisphonebook.model;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import rx.Observable;

public class AwisAPIClient {

    interface AwisService {
        @GET("airports")
        Observable<List<Airport>> getAirports();
    }

    /**
     * The AWIS API's address is the setting awis.api.url (a system property), read on each request.
     */
    public Observable<List<Airport>> getAirports() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("awis.api.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AwisService.class)
                .getAirports();
    }
}
