package app.radio;

import app.radio.core.model.Station;

import support.util.AppUtils;

import com.like.LikeButton;

import com.like.OnLikeListener;

import java.util.ArrayList;

/**
 * Used by RecentStationListAdapter rows. liked adds the station id to the favorites list and
 * unLiked removes it, and both then pass position to the adapter.
 */
public class FavoriteLikeListener implements OnLikeListener {
	public final RecentStationListAdapter adapter;
	public final Station station;
	public final int position;

	public FavoriteLikeListener(RecentStationListAdapter adapter, Station station, int position) {
		this.adapter = adapter;
		this.station = station;
		this.position = position;
	}

	@Override
	public void liked(LikeButton button) {
		ArrayList<String> list = AppUtils.getStationList("favorite_radio_stations");
		// Nothing checks for an existing copy, so liking twice stores the id twice. unLiked removes only
		// one copy.
		list.add(Integer.toString(station.id));
		AppUtils.saveStationList("favorite_radio_stations", list);
		adapter.notifyItemChanged(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void unLiked(LikeButton button) {
		ArrayList<String> list = AppUtils.getStationList("favorite_radio_stations");
		list.remove(Integer.toString(station.id));
		AppUtils.saveStationList("favorite_radio_stations", list);
		adapter.notifyItemChanged(position);
		adapter.notifyDataSetChanged();
	}
}
