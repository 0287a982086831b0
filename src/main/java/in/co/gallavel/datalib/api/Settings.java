/*
 * Holds retry, timeout and enabled options that callers assemble through the nested Builder. The
 * setters fill the builder, build hands it to the private constructor, and the getters read the
 * copied values back. The constructor is private, so Builder.build is the only way to get an
 * instance.
 */
package in.co.gallavel.datalib.api;

/**
 * Immutable settings created through {@link Builder}.
 */
public class Settings {

    /**
     * These fields are set only in the constructor and have no setters, so a built instance never
     * changes.
     */
    private int retryCount;

    private long timeoutMillis;

    private boolean enabled;

    private Settings(Builder builder) {
        retryCount = builder.retryCount;
        timeoutMillis = builder.timeoutMillis;
        enabled = builder.enabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {

        /**
         * Unset values keep Java defaults: 0 retries, a 0 ms timeout, disabled.
         */
        private int retryCount;

        private long timeoutMillis;

        private boolean enabled;

        /**
         * Each setter stores its value unchecked and returns the same builder so calls chain, e.g.
         * new Builder().setRetryCount(3).setEnabled(true).build(). A negative count or timeout is
         * kept as given.
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Values are copied when build runs, so later setter calls do not change settings already
         * built.
         */
        public Settings build() {
            return new Settings(this);
        }
    }
}
