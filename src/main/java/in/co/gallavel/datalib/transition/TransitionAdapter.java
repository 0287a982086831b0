/*
 * Abstract Transition listener whose five callbacks all do nothing, so a subclass overrides only
 * the transition events it handles and every other event is ignored.
 */
package in.co.gallavel.datalib.transition;

import android.support.annotation.NonNull;
import android.support.transition.Transition;

/**
 * Transition listener with empty callbacks, so subclasses override only what they need.
 */
public abstract class TransitionAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionPause(@NonNull Transition transition) {

    }

    @Override
    public void onTransitionResume(@NonNull Transition transition) {

    }
}
