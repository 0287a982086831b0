/*
 * Binds SearchableActivity's result list view from the layout after the base bindings, and clears
 * it again after the base unbind.
 */
package in.co.gallavel.tvshows.activity.support;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.base.BaseActivity$$ViewBinder;

public class SearchableActivity$$ViewBinder<T extends SearchableActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T activity, Object source) {
    return new SearchableActivity$$ViewBinder.InnerUnbinder<>(activity, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchableActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T activity, Finder finder, Object source) {
      super(activity, finder, source);

      // Throws if the layout has no list_search_result ListView; the string names the field in
      // that error.
      activity.searchListView = finder.findRequiredViewAsType(source, R.id.list_search_result, "field 'searchListView'", ListView.class);
    }

    @Override public void unbind() {
      // Read before super.unbind() so that the field is cleared on the same activity afterwards.
      T activity = this.target;

      super.unbind();

      activity.searchListView = null;

    }
  }
}
