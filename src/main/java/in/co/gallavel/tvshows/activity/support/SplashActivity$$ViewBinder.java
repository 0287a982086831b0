/*
 * Binds SplashActivity's update panel, update and skip buttons, and loading-status text from the
 * layout. Taps on the buttons are debounced and forwarded with the clicked view to appUpgrade and
 * skipUpgrade. unbind runs the base unbind, then nulls the four fields and removes both click
 * listeners.
 */
package in.co.gallavel.tvshows.activity.support;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.base.BaseActivity$$ViewBinder;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SplashActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SplashActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

    private View btnUpdateView;

    private View btnSkipView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.updateView = finder.findRequiredView(source, R.id.layout_update_view, "field 'updateView'");

      // One lookup serves both the btnUpdate field and the local kept for removing the listener in
      // unbind; the string names both uses in the error if the view is missing.
      btnUpdateView = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'appUpgrade'");
      target.btnUpdate = btnUpdateView;

      btnUpdateView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.appUpgrade(view);
        }
      });

      // Same pattern as the update button: the field and the listener share one lookup.
      btnSkipView = finder.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'skipUpgrade'");
      target.btnSkip = btnSkipView;

      btnSkipView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.skipUpgrade(view);
        }
      });

      // Must be a TextView, since SplashActivity sets text on it.
      target.loadingStatus = finder.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'loadingStatus'", TextView.class);
    }

    @Override public void unbind() {
      // Read before super.unbind() so that the fields below are cleared on the same activity.
      T target = this.target;

      super.unbind();

      target.updateView = null;

      target.btnUpdate = null;


      target.btnSkip = null;


      target.loadingStatus = null;


      btnUpdateView.setOnClickListener(null);
      btnUpdateView = null;

      btnSkipView.setOnClickListener(null);
      btnSkipView = null;

    }
  }
}
