/*
 * Declares an asynchronous link-shortening call that emits a UrlShortener result.
 */
package in.co.gallavel.datalib.api;

import in.co.gallavel.datalib.model.UrlShortener;

import rx.Observable;

public interface LinkShortener {

    Observable<UrlShortener> shorten(UrlShortener shortener);
}
