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

import app.data.AppState;
import app.listener.StationHandler;
import app.model.Station;

import b.w.w;

import com.pridarel.musicaanime.R;
import com.like.LikeButton;

import d.f.b.c.n.g_2;
import d.f.c.a0.c_2;
import d.f.c.a0.h_2;
import d.k.a.u;
import d.k.a.y;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Rows are the ids in "recent_radio_stations". a() reads that list again on every call, so the row
 * count follows the stored list. stationHandler must be set before any row is clicked.
 */
public class RecentStationsAdapter2 extends RecyclerView.e_2 {

	public StationHandler stationHandler;
	public Activity activity;
	public c_2 glide;

	@Override
	public RecyclerView.a0 g(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_list_layout, parent, false);
	
		glide = c_2.a();
		RecentViewHolder viewHolder = new RecentViewHolder(view);
		return viewHolder;
	}

	@Override
	public void f(final RecyclerView.a0 holder, final int position) {
		final RecentViewHolder viewHolder = (RecentViewHolder) holder;
		
		// Created on the binding thread, which RecyclerView runs on the main thread, so
		// bindStation runs back there after the lookup finishes.
		Handler handler = new Handler();
		final ArrayList<String> list = w.n0("recent_radio_stations");
		// A one-element array lets the worker lambda assign a variable that the lambda itself has
		// to capture as effectively final.
		final Station[] station = { null };
		
		new Thread(() -> {
			// position indexes the list as read at bind time. Entries must parse as ints, or the
			// worker thread throws.
			station[0] = loadStation(Integer.parseInt(list.get(position)));
			handler.post(() -> bindStation(station, position, viewHolder, list));
		}).start();
	}
	
	// Drops the id from the recent list when no station exists for it.
	public final Station loadStation(int i) {
		Station s = AppState.database.stations.findById(i);
		if (s == null) {
			ArrayList<String> list = w.n0("recent_radio_stations");
			list.remove(Integer.toString(i));
			w.O0("recent_radio_stations", list);
		}
		
		return s;
	}
	
	public void onRecentClick(ArrayList<String> list, Station station, int pos, View view) {
		
		// Same reordering as in the station list. For [1,2,3] with 2 clicked, the result is
		// [2,3,1].
		list.remove(Integer.toString(station.id));
		list.add(Integer.toString(station.id));
		java.util.Collections.reverse(list);
		w.O0("recent_radio_stations", list);
		a.b(pos, 1);
		a.a();
		
		stationHandler.onStationSelected(station);
	}
	
	public void bindStation(Station[] station, int position, RecentViewHolder viewHolder, ArrayList<String> list) {
		// loadStation has already removed this id, so the stored list is now one shorter than when
		// this row was counted.
		if (station[0] == null) {
			e(position);
			d();
		} else {
			viewHolder.titleView.setText(station[0].name);
			
			String thumbnail_url = station[0].thumbnail_url;
			
			if (thumbnail_url.startsWith("https://") || thumbnail_url.startsWith("http://")) { 
				y requestCreator = u.d().e(Uri.parse(thumbnail_url));
				requestCreator.a(R.mipmap.ic_launcher);
				requestCreator.b(viewHolder.thumbnailView);
			} else {
				String firebaseBucket = "gs://" + activity.getResources().getString(R.string.google_storage_bucket) + "/";
				h_2 thumbRef = glide.c(firebaseBucket + activity.getPackageName()).g(thumbnail_url);
				try {
					// The suffix is the text after the last dot ("a.png" gives ".png"). It falls
					// back to "jpg" when there is no dot or the dot is at index 0.
					final File imageFile = File.createTempFile("images", thumbnail_url.indexOf(".") > 0 ? thumbnail_url.substring(thumbnail_url.lastIndexOf(".")) : "jpg");
					thumbRef.h(imageFile).u((g_2<d.f.c.a0.b_2.a_2>) snapshot -> {
								final Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
								viewHolder.thumbnailView.setImageBitmap(bitmap);
						}).t(SilentFailureListenerD.INSTANCE);
						

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			// category must be non-null for every station in the recent list.
			viewHolder.categoryView.setText(station[0].category.category_name);
			Station selectedStation = station[0];
			// The click reuses the list read at bind time, so it writes over any changes other
			// rows made to the stored list since then.
			viewHolder.mainLayout.setOnClickListener((view) -> onRecentClick(list, selectedStation, position, view));
			ArrayList<String> favoritesList = w.n0("favorite_radio_stations");
			viewHolder.likeButton.setLiked(favoritesList.contains(Integer.toString(station[0].id)));
			viewHolder.likeButton.setOnLikeListener(new FavoriteLikeListener(this, selectedStation, position));
		}
	}

	@Override
	public int a() {
		int size = w.n0("recent_radio_stations").size();
		return size;
	}

	public RecentStationsAdapter2(Activity activity) {
		this.activity = activity;
	}
	
	public static class RecentViewHolder extends RecyclerView.a0 {

		public TextView titleView;
		public TextView categoryView;
		public RelativeLayout mainLayout;
		public ImageView thumbnailView;
		public LikeButton likeButton;

		public RecentViewHolder(View itemView) {
			super(itemView);
		
			titleView = (TextView) itemView.findViewById(R.id.channel_title);
			categoryView =(TextView) itemView.findViewById(R.id.category_name);
			mainLayout = (RelativeLayout) itemView.findViewById(R.id.cont_main_layout);
			thumbnailView = (ImageView) itemView.findViewById(R.id.cv_channel_thumbnail);
			likeButton = (LikeButton) itemView.findViewById(R.id.like_button);
		}
	}
}
