package app.radio;

import com.like.LikeButton;

import app.model.Station;
import d.j.d_2;

import java.util.ArrayList;

/**
 * Each toggle reads, edits and rewrites the whole "favorite_radio_stations" list. This is the same
 * list used by the recent list's listener.
 */
public class FavoriteToggleListener implements d_2 {
    public final StationListAdapter owner;
    public final Station station;
    public final int position;

    public FavoriteToggleListener(StationListAdapter owner, Station station, int position) {
        this.owner = owner;
        this.station = station;
        this.position = position;
    }

    /**
     * add does not check for an existing entry, so a repeated like stores the id again.
     */
    @Override
    public void b(LikeButton buttonView) {
        ArrayList<String> favorites = b.w.w.n0("favorite_radio_stations");
        favorites.add(Integer.toString(station.id));
        b.w.w.O0("favorite_radio_stations", favorites);
        owner.e(position);
        owner.a.a();
    }

    /**
     * remove deletes only the first matching id string and does nothing if the id is absent.
     */
    @Override
    public void a(LikeButton buttonView) {
        ArrayList<String> favorites = b.w.w.n0("favorite_radio_stations");
        favorites.remove(Integer.toString(station.id));
        b.w.w.O0("favorite_radio_stations", favorites);
        owner.e(position);
        owner.a.a();
    }
}
