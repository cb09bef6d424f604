/*
 * Shows the stations of the recent list in stored order. Each bind reads the stored ids and
 * resolves the id on a fresh thread against the shared catalogue. It then posts the result back to
 * the binding thread, where bindStation fills the row or refreshes the list after an unknown id
 * was removed. Thumbnails come through Picasso for http(s) urls, or from Firebase Storage through
 * a temp file. A click moves the station to the front of the stored list, refreshes the rows and
 * hands the station on.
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

import app.radio.core.state.AppState;
import app.radio.core.listener.StationHandler;
import app.radio.core.model.Station;

import support.util.AppUtils;

import com.pridarel.musicaanime.R;
import com.like.LikeButton;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Rows are the ids in "recent_radio_stations". getItemCount() reads that list again on every call, so the row
 * count follows the stored list. stationHandler must be set before any row is clicked.
 */
public class RecentStationListAdapter extends RecyclerView.Adapter {

	public StationHandler stationHandler;
	/**
	 * Gives the resources and package name that form the storage path for thumbnails.
	 */
	public Activity activity;
	/**
	 * Set in onCreateViewHolder and used only for non-HTTP thumbnails in bindStation.
	 */
	public FirebaseStorage storage;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_list_layout, parent, false);
	
		storage = FirebaseStorage.getInstance();
		return new RecentViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// onCreateViewHolder only creates RecentViewHolder, so the cast holds.
		final RecentViewHolder viewHolder = (RecentViewHolder) holder;
		
		// Created on the binding thread, which RecyclerView runs on the main thread, so
		// bindStation runs back there after the lookup finishes.
		Handler handler = new Handler();
		// This snapshot is passed on to bindStation and to the click handler, not only used for
		// the lookup.
		final ArrayList<String> list = AppUtils.getStationList("recent_radio_stations");
		// A one-element array lets the worker lambda assign a variable that the lambda itself has
		// to capture as effectively final.
		final Station[] station = { null };
		
		// The catalogue lookup and any prune of the stored list run off the main thread.
		new Thread(() -> {
			// position indexes the list as read at bind time. Entries must parse as ints, or the
			// worker thread throws.
			station[0] = position >= list.size() ? null : loadStation(Integer.parseInt(list.get(position)));
			handler.post(() -> bindStation(station, position, viewHolder, list));
		}).start();
	}
	
	// Drops the id from the recent list when no station exists for it.
	public final Station loadStation(int id) {
		// findById sets the category of every station it walks past, so a station returned here
		// has its category link.
		Station station = AppState.instance.catalog.findById(id);
		if (station == null) {
			// The list is read anew, so the removal applies to what is stored now rather than to
			// the bind-time snapshot.
			ArrayList<String> list = AppUtils.getStationList("recent_radio_stations");
			list.remove(Integer.toString(id));
			// Called from the worker thread, this write is posted to the main looper ahead of the
			// bindStation post queued after it.
			AppUtils.saveStationList("recent_radio_stations", list);
		}
		
		return station;
	}
	
	public void onRecentClick(ArrayList<String> list, Station station, int pos, View view) {
		
		// Same reordering as in the station list. For [1,2,3] with 2 clicked, the result is
		// [2,1,3].
		list.remove(Integer.toString(station.id));
		list.add(0, Integer.toString(station.id));
		// A click arrives on the main thread, so the save is applied to the stored preferences at
		// once.
		AppUtils.saveStationList("recent_radio_stations", list);
		// Refreshing the whole list, not only row pos, rebinds the rows that moved down one place.
		notifyItemRangeChanged(pos, 1);
		notifyDataSetChanged();
		
		stationHandler.onStationSelected(station);
	}
	
	public void bindStation(Station[] station, int position, RecentViewHolder viewHolder, ArrayList<String> list) {
		// loadStation has already removed this id, so the stored list is now one shorter than when
		// this row was counted. A row past the stored list is null as well. A holder bound again
		// since then is left to its newer bind.
		if (station[0] == null) {
			// The queued prune has already been written, so the rebind reads the shortened list.
			notifyItemChanged(position);
			notifyDataSetChanged();
		} else if (viewHolder.getAdapterPosition() == position) {
			viewHolder.titleView.setText(station[0].name);
			
			String thumbnail_url = station[0].thumbnail_url;
			
			// Only full http or https urls go through Picasso. Other values are paths in the app's
			// storage folder.
			if (thumbnail_url.startsWith("https://") || thumbnail_url.startsWith("http://")) { 
				RequestCreator requestCreator = Picasso.get().load(Uri.parse(thumbnail_url));
				requestCreator.placeholder(R.mipmap.ic_launcher);
				requestCreator.into(viewHolder.thumbnailView);
			} else {
				String firebaseBucket = "gs://" + activity.getResources().getString(R.string.google_storage_bucket) + "/";
				StorageReference thumbRef = storage.getReferenceFromUrl(firebaseBucket + activity.getPackageName()).child(thumbnail_url);
				try {
					// The suffix is the text after the last dot ("a.png" gives ".png"). It falls
					// back to "jpg" when there is no dot or the dot is at index 0.
					final File imageFile = File.createTempFile("images", thumbnail_url.indexOf(".") > 0 ? thumbnail_url.substring(thumbnail_url.lastIndexOf(".")) : "jpg");
					// The listeners run on the main thread once the download settles. On success
					// the file is decoded into the row and then deleted.
					thumbRef.getFile(imageFile).addOnSuccessListener(snapshot -> {
								final Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
								viewHolder.thumbnailView.setImageBitmap(bitmap);
								imageFile.delete();
						}).addOnFailureListener(NoOpFailureListener.INSTANCE).addOnFailureListener(e -> imageFile.delete());
						

				} catch (IOException e) {
					// If the temp file cannot be made, no thumbnail request is made and the row is
					// still bound.
					e.printStackTrace();
				}

			}
			// category must be non-null for every station in the recent list.
			viewHolder.categoryView.setText(station[0].category.category_name);
			// Kept in a local so that the click and like listeners both capture the station of
			// this bind.
			Station selectedStation = station[0];
			// The click reuses the list read at bind time, so it writes over any changes other
			// rows made to the stored list since then.
			viewHolder.mainLayout.setOnClickListener((view) -> onRecentClick(list, selectedStation, position, view));
			ArrayList<String> favoritesList = AppUtils.getStationList("favorite_radio_stations");
			viewHolder.likeButton.setLiked(favoritesList.contains(Integer.toString(station[0].id)));
			// A new listener is set on each bind, so it points at the station and position now
			// shown.
			viewHolder.likeButton.setOnLikeListener(new FavoriteLikeListener(this, selectedStation, position));
		}
	}

	@Override
	public int getItemCount() {
		// A missing stored list reads as empty, which gives zero rows.
		return AppUtils.getStationList("recent_radio_stations").size();
	}

	/**
	 * stationHandler is left null here and must be set by the owner.
	 */
	public RecentStationListAdapter(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Holds the row's views, found once when the row is inflated.
	 */
	public static class RecentViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;
		public TextView categoryView;
		public RelativeLayout mainLayout;
		public ImageView thumbnailView;
		public LikeButton likeButton;

		public RecentViewHolder(View itemView) {
			super(itemView);
		
			titleView = itemView.findViewById(R.id.channel_title);
			categoryView = itemView.findViewById(R.id.category_name);
			mainLayout = itemView.findViewById(R.id.cont_main_layout);
			thumbnailView = itemView.findViewById(R.id.cv_channel_thumbnail);
			likeButton = itemView.findViewById(R.id.like_button);
		}
	}
}
