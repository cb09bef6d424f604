/*
 * Binds a list of Station objects to rows that show the category, name, thumbnail and a favorite
 * like button. A thumbnail with an http or https URL loads through Picasso. Any other value is
 * treated as a path under the app's package folder in a Firebase Storage bucket: it is downloaded
 * to a temp file, decoded and shown. A row's liked state is read from the stored
 * "favorite_radio_stations" list on every bind. A click moves the station's id to the front of
 * "recent_radio_stations" and then hands the station to stationHandler.
 */
package app.radio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

public class StationListAdapter extends RecyclerView.Adapter {
    
    public Activity activity;
    public List<Station> stations;
	public String categoryName;
    /**
     * The constructor does not set this, so the owner must assign it before any row is clicked,
     * because onStationClick calls it.
     */
    public StationHandler stationHandler;
	public FirebaseStorage storage;


	public StationListAdapter(String categoryName, List<Station> stations, Activity activity) {
		this.stations = stations;
		this.categoryName = categoryName;
		this.activity = activity;
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_layout, parent, false);
		// Assigned before the holder is returned, so it is non-null by the time onBindViewHolder binds a row that
		// needs it.
		storage = FirebaseStorage.getInstance();
		return new StationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final StationViewHolder viewHolder = (StationViewHolder) holder;
		final Station station = stations.get(position);
		
        viewHolder.categoryView.setText(categoryName);
		viewHolder.titleView.setText(station.name);
		String thumbnail_url = station.thumbnail_url;
		
		if (thumbnail_url.startsWith("https://") || thumbnail_url.startsWith("http://")) { 
			RequestCreator requestCreator = Picasso.get().load(Uri.parse(thumbnail_url));
			requestCreator.placeholder(R.mipmap.ic_launcher);
			requestCreator.into(viewHolder.iconView, null);
		} else {
			String firebaseBucket = "gs://" + activity.getResources().getString(R.string.google_storage_bucket) + "/";
			StorageReference thumbRef = storage.getReferenceFromUrl(firebaseBucket + activity.getPackageName()).child(thumbnail_url);
			try {
				// The temp file suffix comes from the last dot. "logo.v2.png" gives ".png", while
				// a name with no dot or only a leading dot gives "jpg".
				final File imageFile = File.createTempFile("images", thumbnail_url.indexOf(".") > 0 ? thumbnail_url.substring(thumbnail_url.lastIndexOf(".")) : "jpg");
				// The download finishes later on a callback. On success the file is decoded into
				// the row's icon and then deleted; on failure it is only deleted.
				thumbRef.getFile(imageFile).addOnSuccessListener(snapshot -> {
							final Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
							viewHolder.iconView.setImageBitmap(bitmap);
							imageFile.delete();
					}).addOnFailureListener(SilentFailureListener.INSTANCE).addOnFailureListener(e -> imageFile.delete());
					
			} catch (IOException e) {
				// If the temp file cannot be created, the row keeps whatever icon it already
				// shows.
				e.printStackTrace();
			}
			
		}
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					onStationClick(station, view);
				}
			});
		
		ArrayList<String> favoritesList = AppUtils.getStationList("favorite_radio_stations");
		viewHolder.likeButton.setLiked(favoritesList.contains(Integer.toString(station.id)));
		viewHolder.likeButton.setOnLikeListener(new FavoriteToggleListener(this, station, position));
	}

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, and RecyclerView reuses a
        // holder only for the same type.
        return position;
    }

	public void onStationClick(Station station, View view) {
		// Removing the id before adding it keeps it in the list only once. It goes first and the
		// rest keep their order. For [1,2,3] with 2 clicked: [1,3], then [2,1,3].
		ArrayList<String> list = AppUtils.getStationList("recent_radio_stations");
		list.remove(Integer.toString(station.id));
		list.add(0, Integer.toString(station.id));
		AppUtils.saveStationList("recent_radio_stations", list);
		stationHandler.onStationSelected(station);
	}
	
	/**
	 * Looks up each row's views once, so binding a reused holder does not search the layout again.
	 */
	public static class StationViewHolder extends RecyclerView.ViewHolder {

		public ImageView iconView;
		public TextView titleView;
		public TextView categoryView;
		public RelativeLayout itemLayout;
		public LikeButton likeButton;

		public StationViewHolder(View itemView) {
			super(itemView);
			
			categoryView = itemView.findViewById(R.id.tv_category);
			titleView = itemView.findViewById(R.id.title);
			iconView = itemView.findViewById(R.id.icon);
			likeButton = itemView.findViewById(R.id.like_button);
			itemLayout = itemView.findViewById(R.id.item_layout);
		}
	}
}
