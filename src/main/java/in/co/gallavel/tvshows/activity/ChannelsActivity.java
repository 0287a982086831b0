/*
 * Shows every stored category as a channel row in a RecyclerView and opens SerialListActivity for
 * the tapped one. initViews starts the first load with ChannelsListCallback, and onRestart loads
 * again with ChannelsRefreshCallback. showChannels creates the adapter, and refreshChannels swaps
 * the list inside it. Load errors go to the inherited errorAction.
 */
package in.co.gallavel.tvshows.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.Category;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.base.BaseActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * List of the stored channels; a pick opens the channel's shows.
 */
public class ChannelsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ChannelAdapter adapter;

    /**
     * The callback is a raw Action1 that receives the emitted list. No schedulers are set, so
     * subscription runs on the calling thread unless the Observable switches threads itself.
     */
    private void loadChannels(Action1 callback) {
        DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE).getCategoryDao().loadAll()
                .subscribe(callback, errorAction);
    }

    void showChannels(List<Category> channels) {
        adapter = new ChannelAdapter(this, channels);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the adapter that showChannels created, so it must not run before showChannels has. The
     * list is replaced whole, and notifyDataSetChanged redraws every row.
     */
    void refreshChannels(List<Category> channels) {
        adapter.channels = channels;
        adapter.notifyDataSetChanged();
    }

    void openChannel(Category channel) {
        // The id is cast to long and unboxed, so the channel must have a non-null id. The key
        // "categoryIdentifier" must match the one SerialListActivity reads.
        startActivity(new Intent(this, SerialListActivity.class)
                .putExtra("categoryIdentifier", (long) channel.getId()));
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_channels;
    }

    @Override protected void handleExtras(Bundle b) {
    }

    @Override protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_channels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadChannels(ChannelsListCallback.create(this));
    }

    @Override protected boolean hasToolbar() {
        return true;
    }

    @Override protected String getScreenTitle() {
        return "Channels";
    }

    @Override protected String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override protected void onRestart() {
        super.onRestart();
        loadChannels(ChannelsRefreshCallback.create(this));
    }

    static class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ChannelsActivity activity;
        List<Category> channels;

        ChannelAdapter(ChannelsActivity activity, List<Category> channels) {
            this.activity = activity;
            this.channels = channels;
        }

        /**
         * ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row, and views
         * are looked up again on each bind.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_channel, parent, false)) {};
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The final local is captured by the click listener, so each row opens the channel
            // bound to it. Rebinding a recycled row replaces the listener.
            final Category channel = channels.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_channel_name)).setText(channel.getName());
            holder.itemView.setOnClickListener(v -> activity.openChannel(channel));
        }

        @Override public int getItemCount() {
            return channels.size();
        }
    }
}
