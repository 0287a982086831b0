/*
 * A plain entity that TimerTaskDao maps to one TIMER_TASK row: a name, a target duration and an
 * elapsed count that TimerManager raises by one each minute, plus a start date and a last-update
 * date.
 */
package in.co.gallavel.datalib.timer;

import java.util.Date;

public class TimerTask {

    /**
     * This is null until the row is inserted, and then updateKeyAfterInsert fills in the row id.
     */
    private Long id;

    protected String name;

    protected long duration;

    /**
     * processTasks compares this with duration, and a count at or above duration marks the task
     * complete.
     */
    protected long elapsedDuration;

    protected Date started;

    protected Date lastUpdated;

    public TimerTask(){

    }

    public TimerTask(Long id, String name, Date started, long duration, long elapsedDuration, Date lastUpdated) {
        this.id = id;
        this.name = name;
        this.started = started;
        this.duration = duration;
        this.elapsedDuration = elapsedDuration;
        this.lastUpdated = lastUpdated;
    }

    public Long getId() {
        return id;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStarted(Date started) {
        this.started = started;
    }

    public String getName() {
        return name;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setElapsedDuration(long lastElapsedDuration) {
        this.elapsedDuration = lastElapsedDuration;
    }

    public Date getStarted() {
        return started;
    }

    public long getDuration() {
        return duration;
    }

    public long getElapsedDuration() {
        return elapsedDuration;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }
}
