/*
 * Base for classes that build OkHttp clients. Subclasses call createClient to get a client with
 * fixed timeouts, optional body logging and an optional authenticator.
 */
package in.co.gallavel.datalib.http;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

public abstract class HttpClientFactory {

    /**
     * Ten seconds expressed as 10000 ms, applied alike to read, write and connect timeouts.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10L);

    /**
     * Builds a client with 10 second timeouts; in debug mode request and response bodies are logged.
     */
    protected OkHttpClient createClient(Authenticator authenticator, boolean isDebug) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        if (isDebug) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            // BODY level logs headers and full bodies of each request and response.
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.interceptors().add(logger);
        }
        // A null authenticator leaves the builder's default in place.
        if (authenticator != null)
            builder.authenticator(authenticator);
        return builder
                .build();
    }
}
