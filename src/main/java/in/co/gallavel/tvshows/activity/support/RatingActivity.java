/*
 * Feedback screen with a toolbar titled "Feedback" and the search action hidden. Pressing the
 * button always shows a thank-you message. Non-empty text is written, together with the device id,
 * the rating and the device name, under a new key in the feedbacks node of the Firebase database.
 * The input is then cleared and the keyboard hidden. Ratings above 3 also prompt the user to rate
 * the app in the store.
 */
package in.co.gallavel.tvshows.activity.support;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import in.co.gallavel.datalib.model.Feedback;
import in.co.gallavel.datalib.util.AppStoreUtils;
import in.co.gallavel.datalib.util.DeviceInfoUtils;
import in.co.gallavel.datalib.util.StringUtils;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class RatingActivity extends BaseActivity {

  /**
   * Root node in the database under which feedback posts are written.
   */
  private static final String FEEDBACKS = "feedbacks";

  @BindView(R.id.ratingBar)
  RatingBar        ratingBar;
  @BindView(R.id.et_feedback)
  EditText         tvFeedback;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_rating;
  }

  @Override
  protected void handleExtras(Bundle b) {

  }

  @Override
  protected void initViews() {
    setupToolbar();
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  @Override
  protected String getScreenTitle() {
    return "Feedback";
  }

  @Override
  protected String getScreenName() {
    return getClass().getSimpleName();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu must contain R.id.search, because the item is hidden without a null check.
    MenuItem item = menu.findItem(R.id.search);
    item.setVisible(false);
    return super.onPrepareOptionsMenu(menu);
  }

  @OnClick(R.id.btnFeedback)
  public void sendFeedback() {
    // Shown before the text check, so an empty submission still gets the thank-you message.
    showMessage("We appreciate you taking the time to let us know. We take your comments to heart.");
    if (!StringUtils.isEmpty(tvFeedback.getText().toString())) {
      // push().getKey() creates a new unique child key, and updateChildren then writes the
      // feedback map at feedbacks/posts/<key>.
      databaseReference = database.getReference(FEEDBACKS);
      String key = databaseReference.push().getKey();
      Feedback feedback = new Feedback(tvFeedback.getText().toString(), DeviceInfoUtils.getAndroidId(this), ratingBar.getRating(),
          DeviceInfoUtils.getDeviceName());
      Map<String, Object> childUpdatesFeedback = new HashMap<>();
      childUpdatesFeedback.put("/" + "posts" + "/" + key, feedback.toMap());
      databaseReference.updateChildren(childUpdatesFeedback);
    }
    clearFeedbackInput();
    // The rating bar is not reset, so the rating the user chose still applies after the input is
    // cleared; the rating must be strictly above 3, e.g. 3.5 or 4 prompts and 3 does not.
    if (ratingBar.getRating() > 3) {
      showRatingDialog();
    }
  }

  /**
   * Empties the text field, then hides the soft keyboard using the focused view's window token;
   * when nothing has focus, the keyboard step is skipped.
   */
  private void clearFeedbackInput() {
    tvFeedback.setText("");
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  private void showRatingDialog() {
    new AlertDialog.Builder(this).setMessage(getString(R.string.rate_dialog_message))
          .setTitle(getString(R.string.rate_dialog_title))
          .setPositiveButton(getString(R.string.rate_dialog_ok), this::onRatingDialogClick)
          .show();
  }

  /**
   * The dialog's only button opens the app's store page through the inherited activity reference.
   */
  void onRatingDialogClick(DialogInterface dialog, int which) {
    AppStoreUtils.openStorePage(activity);
  }
}
