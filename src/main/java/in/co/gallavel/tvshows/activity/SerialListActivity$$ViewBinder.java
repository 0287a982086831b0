/*
 * Binds and clears SerialListActivity's recyclerView on top of what the BaseActivity binder
 * handles. bind creates an InnerUnbinder whose constructor runs the base binding first and then
 * looks up the required RecyclerView. unbind calls the base unbind before nulling that field.
 */
package in.co.gallavel.tvshows.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.base.BaseActivity$$ViewBinder;

public class SerialListActivity$$ViewBinder<T extends SerialListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SerialListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view_language_list, "field 'recyclerView'", RecyclerView.class);
        }

        @Override public void unbind() {
            T target = this.target;

            super.unbind();

            target.recyclerView = null;
        }
    }
}
