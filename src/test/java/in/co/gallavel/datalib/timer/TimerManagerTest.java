package in.co.gallavel.datalib.timer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.Subscription;

import in.co.gallavel.tvshows.RoboTestBase;

import static org.junit.Assert.*;

public class TimerManagerTest extends RoboTestBase {

    @Test
    public void taskCompletesAfterItsTicksAndLastRemovalStops() throws Exception {
        TimerManager manager = new TimerManager(RuntimeEnvironment.getApplication());
        TimerFacade.setProvider(manager);
        List<Object> posted = new CopyOnWriteArrayList<>();
        Subscription subscription = TimerEventBus.INSTANCE.getEvents().subscribe(posted::add);

        TimerFacade.addTask("nap", 2, null);
        // the scheduler's first tick runs at once
        waitFor(() -> TimerFacade.getTasks().get(0).getElapsedDuration() == 1);
        assertTrue(posted.isEmpty());
        manager.processTasks();
        assertEquals(1, posted.size());
        assertEquals("nap", ((TimerTask) posted.get(0)).getName());

        TimerFacade.removeTask("nap");
        assertTrue(TimerFacade.getTasks().isEmpty());
        Field executor = TimerManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        assertTrue(((ExecutorService) executor.get(manager)).isShutdown());
        subscription.unsubscribe();
    }
}
