/*
 * Provides LinkShortener through a Retrofit ShortenerApi built once in the constructor. The API
 * uses a Gson converter for bodies, the RxJava adapter so calls return Observables, and an HTTP
 * client from the inherited createClient. shorten only forwards to the API, and with the RxJava
 * adapter the request is sent when the returned Observable is subscribed.
 */
package in.co.gallavel.datalib.services.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.co.gallavel.datalib.api.LinkShortener;
import in.co.gallavel.datalib.http.HttpClientFactory;
import in.co.gallavel.datalib.services.ShortenerApi;
import in.co.gallavel.datalib.model.UrlShortener;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

public class UrlShortenerClient extends HttpClientFactory implements LinkShortener {
    /**
     * The system property shortener.base.url overrides this default. It is read once, when the
     * class loads.
     */
    private static final String BASE_URL = System.getProperty("shortener.base.url", "https://www.googleapis.com/");

    // Google Json date format
    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").create();

    private ShortenerApi api;
    public UrlShortenerClient(boolean isDebug) {
        // Built once per client and reused for every shorten call.
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(createClient(null, isDebug))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ShortenerApi.class);
    }

    @Override
    public Observable<UrlShortener> shorten(UrlShortener shortenedUrl) {
        return api.shortenUrl(shortenedUrl);
    }
}
