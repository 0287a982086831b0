/*
 * Shows a list of shows as grid cells, each with a name, an image, a favourite star and a progress
 * bar for the image. The list is kept by reference, so the caller's list and this adapter share
 * the same rows, and getItemCount and binding read it directly. Binding loads the image and draws
 * the star from the show's flag. It also wires two taps: the star flips the flag, redraws the cell
 * and hands the show to the listener, and a tap on the cell starts EpisodeListActivity for that
 * show.
 */
package in.co.gallavel.tvshows.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.SubCategory;
import in.co.gallavel.datalib.util.ImageLoader;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.activity.EpisodeListActivity;

import java.util.List;

/**
 * Grid cells of shows: a tap on the favourite mark flips the flag and tells the listener, which
 * saves it; a tap on the cell opens the show's episodes.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    public interface SubCategoryClickListener {
        void onFavouriteClick(SubCategory subCategory);
    }

    private final Context context;
    private final List<SubCategory> subCategories;
    private final SubCategoryClickListener listener;

    public SubCategoryAdapter(Context context, List<SubCategory> subCategories, DaoSession daoSession,
                              SubCategoryClickListener listener) {
        this.context = context;
        this.subCategories = subCategories;
        this.listener = listener;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sub_category, parent, false));
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        final SubCategory subCategory = subCategories.get(position);
        holder.name.setText(subCategory.getName());
        // Shown again on every bind because a recycled holder may still have it hidden from an
        // earlier image; the loader hides it once loading ends.
        holder.progressBar.setVisibility(View.VISIBLE);
        // A null image path becomes an empty string, so the loader always receives a string.
        ImageLoader.loadImage(context, holder.image,
                subCategory.getImagePath() == null ? "" : subCategory.getImagePath(), holder.progressBar);
        holder.favourite.setImageResource(subCategory.getIsFavourite() ?
                android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        // Listeners are set on each bind so a recycled holder acts on the show now bound to it,
        // not the one it held before. The flag is flipped before notifyItemChanged so the rebind
        // draws the new star, and the listener gets the already-flipped show to save.
        holder.favourite.setOnClickListener(v -> {
            subCategory.setIsFavourite(!subCategory.getIsFavourite());
            notifyItemChanged(holder.getAdapterPosition());
            listener.onFavouriteClick(subCategory);
        });
        holder.itemView.setOnClickListener(v ->
                context.startActivity(EpisodeListActivity.newIntent(context, subCategory)));
    }

    @Override public int getItemCount() {
        return subCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final AppCompatImageView image;
        final ProgressBar progressBar;
        final ImageView favourite;

        /**
         * Looks up the four views once per holder, so every later bind reuses them.
         */
        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_sub_category_name);
            image = (AppCompatImageView) view.findViewById(R.id.iv_sub_category_image);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_sub_category_image);
            favourite = (ImageView) view.findViewById(R.id.iv_favourite);
        }
    }
}
