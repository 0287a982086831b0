package in.co.gallavel.datalib.http;

import a.w;
import a.z;

import java.util.concurrent.TimeUnit;

public abstract class HttpClientFactory {

    /**
     * 10 seconds converted to milliseconds, which is 10000.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10L);

    /**
     * Builds a client with 10 second timeouts; in debug mode request and response bodies are logged.
     */
    protected z createClient(w authenticator, boolean isDebug) {
        // All three timeout settings use the same 10000 ms value.
        z.a_2 builder = new z.a_2()
                .b(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .c(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .a(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        if (isDebug) {
            a.b.a_2 logger =
                    new a.b.a_2();
            logger.a(a.b.a_2.a_3.BODY);
            builder.a().add(logger);
        }
        // A null authenticator leaves the builder's default in place.
        if (authenticator != null)
            builder.a(authenticator);
        return builder
                .c();
    }
}
