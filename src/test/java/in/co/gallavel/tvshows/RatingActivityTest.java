/*
 * Checks the feedback flow: the Channels menu opens RatingActivity, and a send with text stores a
 * post under feedbacks/posts in the Firebase database. A store dialog is offered only for ratings
 * above 3. Its positive button opens a market: URI. A send with empty text stores nothing, and a
 * rating of 3 stores the post without a dialog.
 */
package in.co.gallavel.tvshows;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.co.gallavel.tvshows.activity.ChannelsActivity;
import in.co.gallavel.tvshows.activity.support.RatingActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RatingActivityTest extends RoboTestBase {

    private static Map<?, ?> posts() {
        Object[] value = new Object[1];
        // The value is read right after the listener is registered, so the helper needs
        // onDataChange to have run before addListenerForSingleValueEvent returns; otherwise it
        // returns null.
        FirebaseDatabase.getInstance().getReference("feedbacks/posts").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override public void onCancelled(DatabaseError error) {
            }
        });
        return (Map<?, ?>) value[0];
    }

    private static Dialog send(RatingActivity rating, float stars, String text) {
        // Idling first settles pending main-thread work, so the dialog recorded as "before" is
        // really the last one shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(stars);
        ((EditText) rating.findViewById(R.id.et_feedback)).setText(text);
        rating.findViewById(R.id.btnFeedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no new dialog appeared, so callers can tell whether the send offered
        // one.
        return dialog == before ? null : dialog;
    }

    @Test
    public void feedbackFromMenuIsStoredAndRatingAbove3OffersStore() {
        DatabaseReference feedbacks = FirebaseDatabase.getInstance().getReference("feedbacks");
        // Clears earlier feedback so that the first post read below is this test's own.
        feedbacks.removeValue();
        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
        shadowOf(channels).clickMenuItem(R.id.action_feedback);
        Intent intent = shadowOf(channels).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), intent.getComponent().getClassName());
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();

        AlertDialog dialog = (AlertDialog) send(rating, 4, "Great shows");
        Map<?, ?> post = (Map<?, ?>) posts().values().iterator().next();
        assertEquals("Great shows", post.get("message"));
        // The rating is stored as text, so 4 stars becomes "4.0".
        assertEquals("4.0", post.get("Rating"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());

        feedbacks.removeValue();
        // Empty text with 4 stars still shows a dialog but writes no post.
        assertNotNull(send(rating, 4, ""));
        assertNull(posts());
        // 3 stars with text writes a post but shows no dialog.
        assertNull(send(rating, 3, "Fine"));
        assertEquals(1, posts().size());
        feedbacks.removeValue();
    }
}
