/*
 * A Runnable that TimerManager's scheduled executor runs once a minute. Each run hands control to
 * the package-private processTasks.
 */
package in.co.gallavel.datalib.timer;

final class TimerTickRunnable implements Runnable {

    private final TimerManager manager;

    private TimerTickRunnable(TimerManager manager) {
        this.manager = manager;
    }

    public static Runnable create(TimerManager manager) {
        return new TimerTickRunnable(manager);
    }

    @Override
    public void run() {
        manager.processTasks();
    }
}
