/*
 * Binding that looks up no views: bind only wraps the target in an unbinder, and unbind clears
 * that reference, so a second unbind throws IllegalStateException.
 */
package in.co.gallavel.tvshows.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds no view; the screens' binders extend it and its InnerUnbinder.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends BaseActivity> implements Unbinder {
        /**
         * Protected so that extending unbinders can reach the target until unbind sets it to null.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
        }

        @Override public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target = null;
        }
    }
}
