/*
 * Fills a RecyclerView with the stations whose ids are stored in the favourites list. Each bind
 * reads the stored ids and looks the id up in the shared catalogue on a fresh thread. It then
 * posts the result back to the binding thread, where bindStation either fills the row or refreshes
 * the list when the id has gone. Thumbnails load through Picasso for http(s) urls; any other url
 * is downloaded from Firebase Storage into a temp file and decoded there. A row click moves the
 * station to the front of the recent list and passes it to listController, and each like button
 * gets a RecentFavoriteToggleListener.
 */
package app.radio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridarel.musicaanime.R;
import com.like.LikeButton;

import app.radio.core.listener.StationHandler;
import app.radio.core.state.AppState;
import app.radio.core.model.Station;
import app.util.StringUtils;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FileDownloadTask;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import support.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Rows come from the "favorite_radio_stations" list. The count is reread from storage on every
 * call.
 */
public class FavoriteStationsAdapter extends RecyclerView.Adapter {

    /**
     * Receives the station of a clicked row. onStationClicked calls it without a null check, so it
     * must be set before any row is clicked.
     */
    public StationHandler listController;

    /**
     * Null until the first holder is created. bindStation needs it only for non-HTTP thumbnails,
     * which are always bound after a holder exists.
     */
    public FirebaseStorage storage;

    /**
     * Supplies the resources and the package name that make up the storage path for thumbnails.
     */
    public Activity activity;

    public FavoriteStationsAdapter(Activity activity) {

        this.activity = activity;
    }

    /**
     * Caches the row's views, looked up once per inflated row, so each bind only sets values.
     */
    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView categoryView;
        public RelativeLayout layout;
        public ImageView thumbnailView;
        public LikeButton likeButton;

        public FavoriteViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.channel_title);
            categoryView = view.findViewById(R.id.category_name);
            layout = view.findViewById(R.id.cont_main_layout);
            thumbnailView = view.findViewById(R.id.cv_channel_thumbnail);
            likeButton = view.findViewById(R.id.like_button);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recent_list_layout, viewGroup, false);

        // The storage instance is fetched again whenever a holder is created, and bindStation uses
        // it for non-HTTP thumbnails.
        storage = FirebaseStorage.getInstance();

        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever creates FavoriteViewHolder, so this cast holds.
        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;

        // position indexes this snapshot of the favorites list, which is taken on the calling
        // thread.
        ArrayList<String> station_ids = AppUtils.getStationList("favorite_radio_stations");

        // This single-element array lets the background lambda hand its result out, because
        // captured locals must be effectively final.
        final Station[] station = {null};

        // The Handler is created on the binding thread, so bindStation runs there while the lookup
        // runs on a new thread.
        Handler handler = new Handler();
        // The catalogue lookup, and any prune of favourites it causes, run here instead of on the
        // binding thread.
        new Thread(() -> {

            // A position past the snapshot gives null, which bindStation handles like an unknown
            // id. Integer.parseInt throws if a stored id is not a number.
            station[0] = position >= station_ids.size() ? null : getStationById(
                    Integer.parseInt(
                            station_ids.get(position)
                    )
            );

            // The result goes back to the Handler's thread, so the row's views are only touched
            // there.
            handler.post(() -> bindStation(station, position, viewHolder));

        }).start();
    }

    /**
     * Returns null for an unknown id and, as a side effect, removes that id from the stored
     * favorites. It is called off the main thread.
     */
    public final Station getStationById(int id) {

        // findById goes through Category.getStations, which sets each station's category on the
        // way. A station found here therefore has category set.
        Station station = AppState.instance.catalog.findById(id);

        if (station == null) {

            // The list is read again rather than reused, so the removal applies to what is stored
            // now. ArrayList.remove drops only the first matching string.
            ArrayList<String> station_ids = AppUtils.getStationList("favorite_radio_stations");
            station_ids.remove(Integer.toString(id));
            // This runs off the main thread, so saveStationList posts the write to the main
            // looper. That post is queued before the bindStation post that follows.
            AppUtils.saveStationList("favorite_radio_stations", station_ids);
        }

        return station;
    }

    @Override
    public int getItemCount() {
        // A missing stored list reads as empty, which gives zero rows.
        return AppUtils.getStationList("favorite_radio_stations").size();
    }

    /**
     * Moves the id to the front, so the clicked station comes first. For example, clicking 2 in
     * [1,2,3] gives [1,3], then [2,1,3]. The remaining ids keep their order.
     */
    public void onStationClicked(Station station, View view) {

        // This writes the recent list, not favourites, so clicking a favourite also records it as
        // recently played.
        ArrayList<String> station_ids = AppUtils.getStationList("recent_radio_stations");

        station_ids.remove(Integer.toString(station.id));

        station_ids.add(0, Integer.toString(station.id));

        AppUtils.saveStationList("recent_radio_stations", station_ids);

        // On the main thread the save is applied at once, so the recent list is already updated
        // when the handler is called.
        listController.onStationSelected(station);
    }

    public void bindStation(Station[] station, int position, FavoriteViewHolder viewHolder) {

        // A null station was already pruned from favorites by getStationById, so the row's views
        // are not filled. A row past the stored list is null as well. A holder bound again since
        // then is left to its newer bind.
        if (station[0] == null) {

            // The prune's write was posted to the main looper before this bind was, so it has run
            // by now. Both notifications make the RecyclerView recount from the shortened stored
            // list.
            notifyItemChanged(position);
            notifyDataSetChanged();
        } else if (viewHolder.getAdapterPosition() == position) {

            viewHolder.titleView.setText(station[0].name);

            String thumbnail_url = station[0].thumbnail_url;

            // Only full http or https urls go through Picasso. Anything else is taken as a path
            // inside the app's storage folder.
            if (thumbnail_url.startsWith("https://") || thumbnail_url.startsWith("http://")) {

                RequestCreator request = Picasso.get().load(Uri.parse(thumbnail_url));
                // The launcher icon shows while the image loads.
                request.placeholder(R.mipmap.ic_launcher);
                request.into(viewHolder.thumbnailView);
            } else {

                String storageBucket = StringUtils.newStringBuilderThree("gs://", activity.getResources().getString(R.string.google_storage_bucket), "/")
                        .append(activity.getPackageName())
                        .toString();

                // создаем ссылку на файл
                StorageReference reference = storage.getReferenceFromUrl(storageBucket).child(thumbnail_url);

                try {

                    // The check uses the first dot but the suffix comes from the last dot, so
                    // "a.b.png" gives ".png". With no dot, or a leading dot, the suffix is "jpg"
                    // without a dot.
                    int dot = thumbnail_url.indexOf(".");

                    // Each bind gets a fresh temp file, so two downloads never write to the same
                    // file.
                    File file = File.createTempFile(
                            "images",
                            dot > 0 ? thumbnail_url.substring(thumbnail_url.lastIndexOf(".")) : "jpg"
                    );

                    // The download is asynchronous. Its listeners run on the main thread after
                    // this bind has returned.
                    FileDownloadTask downloadTask = reference.getFile(file);
                    downloadTask.addOnSuccessListener(d -> {

                        Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        viewHolder.thumbnailView.setImageBitmap(myBitmap);
                        // Once decoded, the bitmap no longer needs the file, so the file is
                        // deleted.
                        file.delete();
                    });
                    // There are two failure listeners: the shared instance, and one that deletes
                    // the temp file so a failed download leaves nothing behind.
                    downloadTask.addOnFailureListener(SilentThumbnailFailureListener.INSTANCE);
                    downloadTask.addOnFailureListener(e -> file.delete());

                } catch (IOException ignored) {
                    // If the temp file cannot be created, no thumbnail request is made and the
                    // rest of the row is still bound.
                    ignored.printStackTrace();
                }
            }

            // The category link was set by the catalogue walk in findById, so it is present for
            // any station found there.
            viewHolder.categoryView.setText(station[0].category.category_name);

            // The click handler uses the station resolved for this bind.
            viewHolder.layout.setOnClickListener(v -> onStationClicked(station[0], v));

            ArrayList<String> station_ids = AppUtils.getStationList("favorite_radio_stations");
            // The liked state is read from stored favorites at bind time, not from the click
            // listener.
            viewHolder.likeButton.setLiked(station_ids.contains(Integer.toString(station[0].id)));

            // A new listener is set on each bind, so it always refers to the station and position
            // this holder now shows.
            viewHolder.likeButton.setOnLikeListener(new RecentFavoriteToggleListener(this, station[0], position));
        }
    }
}
