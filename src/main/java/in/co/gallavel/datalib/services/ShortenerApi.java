/*
 * Retrofit interface with one POST that sends a UrlShortener as the JSON body to URL_PATH and
 * emits the reply as an Observable.
 */
package in.co.gallavel.datalib.services;

import in.co.gallavel.datalib.model.UrlShortener;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public interface ShortenerApi {
    public final static String URL_PATH = "/urlshortener/v1/url?key=YOUR_API_KEY";
    @POST(URL_PATH)
    Observable<UrlShortener> shortenUrl(@Body UrlShortener url);
}
