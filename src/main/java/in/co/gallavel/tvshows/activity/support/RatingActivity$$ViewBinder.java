/*
 * Connects RatingActivity's rating bar, feedback text field and feedback button to the views in
 * its layout, and routes button clicks to sendFeedback. unbind first lets the base binder unbind,
 * then clears the two view fields and removes the button's listener.
 */
package in.co.gallavel.tvshows.activity.support;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.base.BaseActivity$$ViewBinder;

public class RatingActivity$$ViewBinder<T extends RatingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The InnerUnbinder constructor does all the lookups and wiring; the returned object later
    // undoes them.
    return new RatingActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RatingActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

    private View btnFeedbackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Throws if the id is missing or of the wrong type; the description string names the field
      // in that error.
      target.ratingBar = finder.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
      target.tvFeedback = finder.findRequiredViewAsType(source, R.id.et_feedback, "field 'tvFeedback'", EditText.class);

      // Kept in a field so that unbind can remove the click listener it sets here.
      btnFeedbackView = finder.findRequiredView(source, R.id.btnFeedback, "method 'sendFeedback'");

      // The debouncing listener ignores repeated taps in quick succession, so one burst of taps
      // sends feedback once.
      btnFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.sendFeedback();
        }
      });
    }

    @Override public void unbind() {
      // Read into a local before super.unbind() so that the fields below are cleared on this same
      // activity.
      T target = this.target;

      super.unbind();

      target.ratingBar = null;
      target.tvFeedback = null;

      btnFeedbackView.setOnClickListener(null);
      btnFeedbackView = null;

    }
  }
}
