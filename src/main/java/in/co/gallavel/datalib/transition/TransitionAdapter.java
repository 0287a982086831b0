package in.co.gallavel.datalib.transition;

import android.support.transition.Transition;

/**
 * Transition listener with empty callbacks, so subclasses override only what they need.
 */
public abstract class TransitionAdapter implements Transition.TransitionListener {
    /**
     * All five callbacks are empty, so a subclass that overrides none of them ignores every
     * transition callback.
     */
    @Override
    public void onTransitionStart(@android.support.annotation.NonNull Transition transition) {

    }

    @Override
    public void onTransitionEnd(@android.support.annotation.NonNull Transition transition) {

    }

    @Override
    public void onTransitionCancel(@android.support.annotation.NonNull Transition transition) {

    }

    @Override
    public void onTransitionPause(@android.support.annotation.NonNull Transition transition) {

    }

    @Override
    public void onTransitionResume(@android.support.annotation.NonNull Transition transition) {

    }
}
