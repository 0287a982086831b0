/*
 * Drives the timer through TimerFacade, which forwards to the TimerManager set as its provider.
 * Adding a task starts a scheduler, and each tick raises the task's elapsed duration. processTasks
 * posts a finished task on TimerEventBus, and removing the last task shuts the scheduler down. The
 * second test ties the scheduler to a screen's life: pause and resume leave it running, and
 * destroy stops it.
 */
package in.co.gallavel.datalib.timer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.Subscription;

import in.co.gallavel.tvshows.RoboTestBase;
import in.co.gallavel.tvshows.activity.ChannelsActivity;

import static org.junit.Assert.*;

public class TimerManagerTest extends RoboTestBase {

    /** The scheduler of the provider that TimerFacade hands on to. */
    private static ExecutorService scheduler() throws Exception {
        // Both fields are private and read reflectively: the facade's static provider, then that
        // provider's executor. Renaming either field breaks both tests.
        Field provider = TimerFacade.class.getDeclaredField("provider");
        provider.setAccessible(true);
        Field executor = TimerManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        return (ExecutorService) executor.get(provider.get(null));
    }

    @Test
    public void taskCompletesAfterItsTicksAndLastRemovalStops() throws Exception {
        TimerManager manager = new TimerManager(RuntimeEnvironment.getApplication());
        TimerFacade.setProvider(manager);
        // A CopyOnWriteArrayList lets the subscriber add events from any thread while the test
        // thread reads the list.
        List<Object> posted = new CopyOnWriteArrayList<>();
        Subscription subscription = TimerEventBus.INSTANCE.getEvents().subscribe(posted::add);

        // A two-tick task, added while subscribed, so its completion event cannot be missed.
        TimerFacade.addTask("nap", 2, null);
        ExecutorService ticking = scheduler();
        // already running: the same scheduler goes on
        TimerFacade.start();
        // A second start must not replace a running scheduler.
        assertSame(ticking, scheduler());
        // the scheduler's first tick runs at once
        waitFor(() -> TimerFacade.getTasks().get(0).getElapsedDuration() == 1);
        // After one tick of two, the task has not finished and nothing is posted.
        assertTrue(posted.isEmpty());
        // Calling processTasks directly makes the second tick, so elapsed 1 + 1 = 2 reaches the
        // duration and the task is posted exactly once.
        manager.processTasks();
        assertEquals(1, posted.size());
        assertEquals("nap", ((TimerTask) posted.get(0)).getName());

        TimerFacade.removeTask("nap");
        assertTrue(TimerFacade.getTasks().isEmpty());
        // Removing the only task both empties the list and shuts down the executor.
        assertTrue(scheduler().isShutdown());
        subscription.unsubscribe();
    }

    @Test
    public void appKeepsTheTimerWhileAScreenLives() throws Exception {
        TimerFacade.addTask("nap", 5, null);
        ActivityController<ChannelsActivity> screen = Robolectric.buildActivity(ChannelsActivity.class).setup();
        // Repeated pause and resume must leave the timer running.
        screen.pause().resume().pause().resume();
        assertFalse(scheduler().isShutdown());
        screen.pause().stop().destroy();
        // Only destroying the screen stops the scheduler.
        assertTrue(scheduler().isShutdown());
    }
}
