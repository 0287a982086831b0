/*
 * Plain JUnit tests, without Robolectric, of datalib helpers that need no device. They cover
 * thumbnail choice, item equality, date formatting, list cycling, the serial executor, error
 * classification in RetrySubscriber and OkHttp client setup.
 */
package in.co.gallavel.datalib;

import android.content.Context;

import in.co.gallavel.datalib.executor.SerialExecutor;
import in.co.gallavel.datalib.http.HttpClientFactory;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.model.PlayList;
import in.co.gallavel.datalib.ui.ErrorHandler;
import in.co.gallavel.datalib.util.DateUtils;
import in.co.gallavel.datalib.util.ImageLoader;
import in.co.gallavel.datalib.util.ListCycler;
import in.co.gallavel.datalib.util.RetrySubscriber;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import org.junit.Test;
import rx.Observable;

import static org.junit.Assert.*;

public class LibraryUtilsTest {

    @Test
    public void thumbnailPrefersMediumThenHigh() {
        // A thumbnail counts only if it has a url. Medium wins when it has one, high is used when
        // medium is present but empty, and null comes back when neither has a url.
        PlayList.Item item = new PlayList.Item();
        item.snippet = new PlayList.Snippet();
        item.snippet.thumbnails = new PlayList.Thumbnails();
        assertNull(ImageLoader.getThumbnailUrl(item));
        item.snippet.thumbnails.high = new PlayList.Thumbnail();
        item.snippet.thumbnails.high.url = "h";
        item.snippet.thumbnails.medium = new PlayList.Thumbnail();
        assertEquals("h", ImageLoader.getThumbnailUrl(item));
        item.snippet.thumbnails.medium.url = "m";
        assertEquals("m", ImageLoader.getThumbnailUrl(item));
    }

    @Test
    public void itemsWithOneIdentifierAreOneWhateverTheCase() {
        // Identifiers differing only in case make equal items with equal hashes, since the set
        // keeps just one.
        Item upper = new Item();
        upper.setItemIdentifier("AbC1");
        Item lower = new Item();
        lower.setItemIdentifier("abc1");
        assertEquals(1, new HashSet<>(Arrays.asList(upper, lower)).size());
        // An item without an identifier never equals one with it, in either direction, and an item
        // never equals a bare string.
        assertNotEquals(new Item(), upper);
        assertNotEquals(upper, new Item());
        assertNotEquals(upper, "AbC1");
    }

    @Test
    public void dateUtilsFormatParseAndAdd() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds, so the parsed date equals the original exactly.
        c.clear();
        c.set(2016, Calendar.DECEMBER, 31, 23, 5, 9);
        assertEquals("2016-12-31T23:05:09", DateUtils.formatDateTime(c.getTime()));
        assertEquals(c.getTime(), DateUtils.parseDateTime("2016-12-31T23:05:09"));
        // A string in another layout yields null rather than throwing.
        assertNull(DateUtils.parseDate("31/12/2016", DateUtils.DATE_FORMAT));
        assertEquals("2017-01-01", DateUtils.formatDate(DateUtils.addDays(c.getTime(), 1), DateUtils.DATE_FORMAT));
        // Adding days crosses month and year ends: 31 Dec plus 1 is 1 Jan, and 31 Dec minus 31 is
        // 30 Nov.
        assertEquals("2016-11-30", DateUtils.formatDate(DateUtils.addDays(c.getTime(), -31), DateUtils.DATE_FORMAT));
        assertEquals("1999-02-01", DateUtils.formatDate(DateUtils.getDefaultDate(), DateUtils.DATE_FORMAT));
    }

    @Test
    public void listCyclerWrapsBothWays() {
        // Duplicates resolve to the first "a", at index 0: next gives "b", and previous wraps to
        // the last entry "c". From "c", next wraps to the first entry and previous gives the "a"
        // at index 2. A value not in the list, or an empty list, gives the value back.
        List<String> list = Arrays.asList("a", "b", "a", "c");
        assertEquals("b", ListCycler.next(list, "a"));
        assertEquals("a", ListCycler.next(list, "c"));
        assertEquals("a", ListCycler.previous(list, "c"));
        assertEquals("c", ListCycler.previous(list, "a"));
        assertEquals("x", ListCycler.next(list, "x"));
        assertEquals("x", ListCycler.previous(Collections.<String>emptyList(), "x"));
    }

    @Test
    public void serialExecutorRunsOneAtATimeInOrder() throws Exception {
        List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        AtomicInteger running = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            final int n = i;
            SerialExecutor.INSTANCE.getExecutor().execute(() -> {
                // An overlap inserts -1, which shifts every later entry and fails the index checks
                // below; the size check confirms none was added.
                if (running.incrementAndGet() > 1) order.add(-1);
                order.add(n);
                running.decrementAndGet();
                done.countDown();
            });
        }
        // The ten-second bound makes a stalled executor fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 20; i++) assertEquals(i, (int) order.get(i));
        assertEquals(20, order.size());
    }

    @Test
    public void retrySubscriberClassifiesErrors() {
        List<String> got = new ArrayList<>();
        ErrorHandler handler = new ErrorHandler() {
            public void onError(ErrorType type, int count) { got.add(type + "" + count); }
            public Context getContext() { return null; }
        };
        // SocketTimeoutException is also an IOException, yet it maps to NETWORK, so the more
        // specific timeout wins. Other IOExceptions give NO_NETWORK and everything else gives
        // GENERAL, each with the 3 passed in.
        for (Throwable e : new Throwable[]{new SocketTimeoutException(), new IOException(), new IllegalStateException()})
            Observable.error(e).subscribe(new RetrySubscriber<Object>(handler, 3));
        assertEquals(Arrays.asList("NETWORK3", "NO_NETWORK3", "GENERAL3"), got);
    }

    @Test
    public void httpClientTimeoutsLoggingAndAuthenticator() {
        Factory factory = new Factory();
        Authenticator auth = (route, response) -> null;
        OkHttpClient debug = factory.client(auth, true);
        // Debug clients get 10-second connect, read and write timeouts, the given authenticator
        // and a BODY-level logging interceptor first. A release client with a null authenticator
        // gets no interceptors and Authenticator.NONE.
        assertEquals(10000, debug.connectTimeoutMillis());
        assertEquals(10000, debug.readTimeoutMillis());
        assertEquals(10000, debug.writeTimeoutMillis());
        assertSame(auth, debug.authenticator());
        assertEquals(HttpLoggingInterceptor.Level.BODY, ((HttpLoggingInterceptor) debug.interceptors().get(0)).getLevel());
        OkHttpClient release = factory.client(null, false);
        assertTrue(release.interceptors().isEmpty());
        assertSame(Authenticator.NONE, release.authenticator());
    }

    /**
     * Subclass only so the test can call createClient.
     */
    static class Factory extends HttpClientFactory {
        OkHttpClient client(Authenticator auth, boolean debug) { return createClient(auth, debug); }
    }
}
