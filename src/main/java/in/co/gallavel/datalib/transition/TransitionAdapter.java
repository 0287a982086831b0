package in.co.gallavel.datalib.transition;

import android.support.h.z;

/**
 * Transition listener with empty callbacks, so subclasses override only what they need.
 */
public abstract class TransitionAdapter implements z.a_2 {
    /**
     * All five callbacks are empty, so a subclass that overrides none of them ignores every
     * transition callback.
     */
    @Override
    public void a(@android.support.annotation.z z transition) {

    }

    @Override
    public void b(@android.support.annotation.z z transition) {

    }

    @Override
    public void c(@android.support.annotation.z z transition) {

    }

    @Override
    public void d(@android.support.annotation.z z transition) {

    }

    @Override
    public void e(@android.support.annotation.z z transition) {

    }
}
