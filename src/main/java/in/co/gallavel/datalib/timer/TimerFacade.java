package in.co.gallavel.datalib.timer;

import android.os.Bundle;

import java.util.List;

public class TimerFacade {

    private static final String TAG = TimerFacade.class.getSimpleName();

    public static final String TASK_NAME_KEY = "timer_task_name";

    /**
     * One provider is shared process-wide, and any call made before setProvider throws
     * NullPointerException.
     */
    private static TimerProvider provider;

    /**
     * Stop the tasks
     */
    public static void stop() {
        provider.stop();
    }

    public static void setProvider(TimerProvider timerProvider) {
        // Rejects null here so the failure appears at setup rather than on a later call.
        if (timerProvider == null) {
            throw new NullPointerException("timer provider == null");
        }
        provider = timerProvider;
    }

    /**
     * Remove the timer task
     *
     * @param key the key of the task
     */
    public static void removeTask(String key) {
        provider.removeTask(key);
    }

    /**
     * Add a new timer task
     *
     * @param key      Key to identify the task
     * @param duration duration of the timer
     */
    public static void addTask(String key, long duration, Bundle bundle) {
        provider.addTask(key,duration,bundle);
    }

    /**
     * Start all the added timer task
     */
    public static void start() {
        provider.start();
    }

    /**
     * Get all the stored timer tasks
     *
     * @return List of the timer tasks
     */
    public static List<TimerTask> getTasks() {
        return provider.getTasks();
    }

    /**
     * The key passed to addTask and removeTask is the task name.
     */
    public interface TimerProvider {

        void removeTask(String key);

        void addTask(String key, long duration, Bundle bundle);

        void start();

        void stop();

        List<TimerTask> getTasks();

    }
}
