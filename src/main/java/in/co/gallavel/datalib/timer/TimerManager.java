/*
 * Keeps named countdown tasks in a greenDAO database and advances them once a minute on a single
 * background thread. addTask stores a row and calls start, and startScheduler queues
 * TimerTickRunnable, which calls processTasks at a fixed one-minute rate starting at once.
 * processTasks adds one to each task's elapsed count and publishes tasks that reach their duration
 * on TimerEventBus. The running flag, the executor and the DAO session are shared state, and the
 * mutating methods and the tick are synchronized so that a tick never interleaves with add,
 * remove, start or stop.
 */
package in.co.gallavel.datalib.timer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import in.co.gallavel.datalib.model.DaoMaster;
import in.co.gallavel.datalib.model.DaoSession;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;

public class TimerManager implements TimerFacade.TimerProvider {

    private static final String TAG = TimerManager.class.getSimpleName();

    private static final String DB_NAME = "timer_db";

    private final Context context;

    private DaoSession daoSession;

    /**
     * Set by startScheduler and cleared by stop. addTask and start schedule the ticks only while
     * this is false.
     */
    private boolean running = false;

    private ScheduledExecutorService executor;

    public TimerManager(Context ctx) {
        this.context = ctx;
        openDatabase();
    }

    /**
     * The subject emits on the calling thread, which is the executor thread when processTasks
     * calls this, so subscribers receive the task there.
     */
    private void postCompletedEvent(TimerTask timerTask) {
        Log.d(TAG,"Sending completed event");
        TimerEventBus.INSTANCE.getEvents().onNext(timerTask);
    }

    private void openDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    private void startScheduler() {
        running = true;
        // A fresh executor is made each time because stop shuts the previous one down, and a
        // shut-down executor accepts no new work.
        executor = Executors.newSingleThreadScheduledExecutor();
        // The initial delay of 0 gives the first tick at once, so a task added with elapsed 0
        // reaches 1 right away. Duration therefore counts ticks, one per minute.
        executor.scheduleAtFixedRate(TimerTickRunnable.create(this), 0, 1, TimeUnit.MINUTES);
    }

    @Override
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdown();
        }
        running = false;
    }

    @Override
    public synchronized void removeTask(String key) {
        // unique returns null when no row has this name, and then nothing is deleted.
        TimerTask task = daoSession.getTimerTaskDao().queryBuilder().where(TimerTaskDao.Properties.name.eq(key)).unique();
        if (task != null) {
            Log.d(TAG, "Deleting task with name " + task.getName() + "Elapsed Duration " + task.getElapsedDuration());
            daoSession.getTimerTaskDao().delete(task);
            // Once the table is empty, the scheduler shuts down, and a later addTask starts it
            // again.
            if (daoSession.getTimerTaskDao().loadAll().size() == 0) {
                stop();
            }
        }
    }

    @Override
    public synchronized void addTask(String name, long duration, Bundle extras) {
        // A null id lets the database assign one. If the table has the unique NAME index, INSERT
        // OR REPLACE drops an older row with the same name, so its count restarts from 0.
        TimerTask task = new TimerTask(null, name, Calendar.getInstance().getTime(), duration, 0, Calendar.getInstance().getTime());
        daoSession.getTimerTaskDao().insertOrReplace(task);
        if (!running) {
            start();
        }
    }

    @Override
    public synchronized void start() {
        // Nothing is scheduled while the table is empty, nor again while it runs.
        if (!running && daoSession.getTimerTaskDao().loadAll().size() > 0) {
            startScheduler();
        }
    }

    @Override
    public List<TimerTask> getTasks() {
        return daoSession.getTimerTaskDao().loadAll();
    }

    //Package private
    synchronized void processTasks() {
        List<TimerTask> tasks = daoSession.getTimerTaskDao().loadAll();
        Log.d(TAG, "Processing timer tasks , # of task " + tasks.size());
        //Keep on processing while there are tasks
        if (tasks.size() == 0) {
            stop();
        } else {
            for (TimerTask task : tasks) {
                // Example: with duration 3, an elapsed count of 2 becomes 3 here, which meets the
                // duration and posts the task.
                task.setElapsedDuration(task.getElapsedDuration() + 1);
                Log.d(TAG, "Processing timer tasks , # of task " + task.getName() + " -- " + task.getElapsedDuration() + " dura - " + task.getDuration());
                if (task.getElapsedDuration() >= task.getDuration()) {
                    // This branch does not write the new count back, so the stored value stays one
                    // below the duration. The next tick reaches the duration again and posts
                    // again, until removeTask deletes the row.
                    postCompletedEvent(task);
                } else {
                    daoSession.getTimerTaskDao().update(task);
                }
            }
        }

    }
}
