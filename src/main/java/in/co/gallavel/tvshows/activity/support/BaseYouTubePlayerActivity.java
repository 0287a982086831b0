/*
 * Base for screens that play a video with the YouTube player. Subclasses supply the player view
 * through getPlayerProvider, and the protected player field is there for them. An initialization
 * failure is answered with a long toast that includes the result.
 */
package in.co.gallavel.tvshows.activity.support;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the player screens: the subclass gives the player view and starts the video once the
 * player is ready; a failure to initialise is shown to the user.
 */
public abstract class BaseYouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Null until a subclass assigns it; nothing here sets it.
     */
    protected YouTubePlayer player;

    protected abstract YouTubePlayer.Provider getPlayerProvider();

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Error initializing the player: " + result, Toast.LENGTH_LONG).show();
    }
}
