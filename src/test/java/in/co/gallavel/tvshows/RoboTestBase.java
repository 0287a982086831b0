/*
 * Every app test extends RoboTestBase, so it runs under the Robolectric runner with the local
 * servers started once per test class. After each test, Picasso's private static singleton is
 * cleared by reflection. waitFor mixes main-looper time with real sleeps, so both posted work and
 * background threads can finish before a condition is checked.
 */
package in.co.gallavel.tvshows;

import android.os.Looper;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.LocalServers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests of the app: the local servers of stubs/ run before the app's classes load,
 * and each test ends as its process would (Picasso's singleton goes with it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoboTestBase {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @After
    public void endProcess() throws Exception {
        // With the field set to null, the next test's Picasso use builds a new instance instead of
        // reusing one made under the previous test's application.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * Runs the main looper while background work goes on, its clock running on as a device's does
     * (so delayed work, such as Picasso's batches, comes due), until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms real sleep give the 10 s in the failure message; each round also
        // advances the looper clock by 20 ms.
        for (int i = 0; i < 500; i++) {
            // Advancing the looper clock makes delayed posts fall due, and the condition is
            // checked right after.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                // The real sleep gives background threads time to make progress between looper
                // runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }
}
