package app.radio;

import app.model.Station;

import b.w.w;

import com.like.LikeButton;

import d.j.d_2;

import java.util.ArrayList;

/**
 * Used by RecentStationsAdapter2 rows. b appends the station id to the favorites list and a
 * removes it, and both then pass position to the adapter.
 */
public class FavoriteLikeListener implements d_2 {
	public final RecentStationsAdapter2 adapter;
	public final Station station;
	public final int position;

	public FavoriteLikeListener(RecentStationsAdapter2 adapter, Station station, int position) {
		this.adapter = adapter;
		this.station = station;
		this.position = position;
	}

	@Override
	public void b(LikeButton button) {
		ArrayList<String> list = w.n0("favorite_radio_stations");
		// Nothing checks for an existing copy, so liking twice stores the id twice. a removes only
		// one copy.
		list.add(Integer.toString(station.id));
		w.O0("favorite_radio_stations", list);
		adapter.e(position);
		adapter.a.a();
	}

	@Override
	public void a(LikeButton button) {
		ArrayList<String> list = w.n0("favorite_radio_stations");
		list.remove(Integer.toString(station.id));
		w.O0("favorite_radio_stations", list);
		adapter.e(position);
		adapter.a.a();
	}
}
