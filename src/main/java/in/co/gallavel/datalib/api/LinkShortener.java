package in.co.gallavel.datalib.api;

import in.co.gallavel.datalib.model.UrlShortener;

import rx.e_2;

public interface LinkShortener {

    /**
     * Takes and returns the same UrlShortener model type.
     */
    e_2<UrlShortener> shorten(UrlShortener shortener);
}
