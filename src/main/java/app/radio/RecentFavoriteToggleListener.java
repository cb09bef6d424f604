package app.radio;

import com.like.LikeButton;

import app.model.Station;
import d.j.d_2;

import java.util.ArrayList;

public class RecentFavoriteToggleListener implements d_2 {
    public final RecentStationsAdapter adapter;
    public final Station station;
    public final int position;

    public RecentFavoriteToggleListener(RecentStationsAdapter adapter, Station station, int position) {
        this.adapter = adapter;
        this.station = station;
        this.position = position;
    }

    /**
     * The whole favorites list is read, changed and written back. add does not check for an
     * existing entry, so the same id can be stored twice.
     */
    @Override
    public void b(LikeButton buttonView) {
        ArrayList<String> favorites = b.w.w.n0("favorite_radio_stations");
        favorites.add(Integer.toString(station.id));
        b.w.w.O0("favorite_radio_stations", favorites);
        adapter.e(position);
        adapter.a.a();
    }

    /**
     * remove deletes only the first matching id string and does nothing if the id is absent.
     */
    @Override
    public void a(LikeButton buttonView) {
        ArrayList<String> favorites = b.w.w.n0("favorite_radio_stations");
        favorites.remove(Integer.toString(station.id));
        b.w.w.O0("favorite_radio_stations", favorites);
        adapter.e(position);
        adapter.a.a();
    }
}
