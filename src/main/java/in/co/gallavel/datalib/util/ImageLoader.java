/*
 * Shows the image for a path string in an image view and hides its progress bar once the attempt
 * ends. Paths whose host is vector are set directly as drawable resources. Other paths are
 * resolved to a URI, with a drawable host mapped to an android.resource URI, and loaded
 * asynchronously by Picasso, whose callback then rounds the bitmap's corners. getThumbnailUrl
 * separately picks a thumbnail URL from a playlist item.
 */
package in.co.gallavel.datalib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.co.gallavel.datalib.model.PlayList;

import java.net.URI;

public class ImageLoader {

    private final static String TAG = ImageLoader.class.getSimpleName();

    private final static String VECTOR_HOST = "vector";
    private final static String DRAWABLE_HOST = "drawable";

    private static Uri getResourceUri(Context context, int drawableResource) {
        Log.i(TAG, "Loading image path" + drawableResource);
        // Builds the android.resource scheme, then package, type and entry name, so a drawable
        // named tamil maps to a URI ending in drawable/tamil.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getResources().getResourcePackageName(drawableResource)
                + '/' + context.getResources().getResourceTypeName(drawableResource)
                + '/' + context.getResources().getResourceEntryName(drawableResource));
    }

    private static Uri resolveUri(Context context, String imagePath) throws Exception {
        Uri uri;
        URI url = URI.create(imagePath);
        String resourceName = url.getPath().replace("/", "");
        switch (url.getHost()) {
            case DRAWABLE_HOST:
                int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                uri = getResourceUri(context, resId);
                break;
            default:
                uri = Uri.parse(imagePath);
                break;
        }
        return uri;
    }

    public static String getThumbnailUrl(@NonNull PlayList.Item item) {
        String thumbnailUrl = null;
        // Prefers the medium thumbnail, falls back to high, and returns null when neither has a
        // URL; snippet and thumbnails themselves must be non-null.
        if (item.snippet.thumbnails.medium != null && item.snippet.thumbnails.medium.url != null) {
            thumbnailUrl = item.snippet.thumbnails.medium.url;
        } else if (item.snippet.thumbnails.high != null && item.snippet.thumbnails.high.url != null) {
            thumbnailUrl = item.snippet.thumbnails.high.url;
        }
        return thumbnailUrl;
    }

    public static void loadImage(final Context context, final AppCompatImageView imageView, String imagePath, final ProgressBar progressBar) {
        // Trimming first means a whitespace-only path counts as empty and only hides the progress
        // bar.
        imagePath = imagePath.trim();
        if (StringUtils.isEmpty(imagePath)) {
            progressBar.setVisibility(View.GONE);
        } else {
            try {
                if (isVector(imagePath)) {
                    Uri uri = resolveUri(context, imagePath);
                    imageView.setImageResource(context.getResources().getIdentifier(uri.getLastPathSegment(), "drawable", context.getPackageName()));
                    // setPadding takes pixels, so the 12 is not scaled for screen density.
                    imageView.setPadding(12, 12, 12, 12);
                    progressBar.setVisibility(View.GONE);
                } else {
                    Log.i(TAG, "Loading image path" + imagePath);
                    Picasso.with(context).load(resolveUri(context, imagePath)).into(imageView, new Callback() {
                        // Image loaded: show it with rounded corners.
                        @Override
                        public void onSuccess() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                                // Assumes Picasso left a BitmapDrawable in the view. The rounding
                                // runs only inside the progressBar check, so without a progress
                                // bar the image stays square.
                                Bitmap imageBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), imageBitmap);
                                imageDrawable.setAntiAlias(true);
                                imageDrawable.setCornerRadius(15.0f);
                                imageView.setImageDrawable(imageDrawable);
                            }
                        }

                        // Loading failed.
                        @Override
                        public void onError() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Covers malformed URIs, paths without a host and unknown resource names from
                // either branch.
                Log.e(TAG, "Failed to resolve for path " + imagePath, e);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private static boolean isVector(String imagePath) {
        URI uri = URI.create(imagePath);
        // The host comparison ignores case, so VECTOR also matches.
        return uri.getHost().equalsIgnoreCase(VECTOR_HOST);
    }

}
