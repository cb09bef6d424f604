/*
 * Writes a station's like state to the "favorite_radio_stations" list: the id goes in as its
 * decimal string on like and comes out on unlike, after which the adapter is told to redraw.
 */
package app.radio;

import com.like.LikeButton;

import app.radio.core.model.Station;
import com.like.OnLikeListener;

import support.util.AppUtils;

import java.util.ArrayList;

/**
 * Used by FavoriteStationsAdapter rows: toggles the station in the favorites list.
 */
public class RecentFavoriteToggleListener implements OnLikeListener {
    public final FavoriteStationsAdapter adapter;
    public final Station station;
    public final int position;

    public RecentFavoriteToggleListener(FavoriteStationsAdapter adapter, Station station, int position) {
        this.adapter = adapter;
        this.station = station;
        this.position = position;
    }

    @Override
    public void liked(LikeButton buttonView) {
        ArrayList<String> favorites = AppUtils.getStationList("favorite_radio_stations");
        // The list is read, changed and saved whole on each tap; a second like for the same id
        // adds a duplicate entry.
        favorites.add(Integer.toString(station.id));
        AppUtils.saveStationList("favorite_radio_stations", favorites);
        adapter.notifyItemChanged(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void unLiked(LikeButton buttonView) {
        ArrayList<String> favorites = AppUtils.getStationList("favorite_radio_stations");
        favorites.remove(Integer.toString(station.id));
        AppUtils.saveStationList("favorite_radio_stations", favorites);
        adapter.notifyItemChanged(position);
        // notifyDataSetChanged after notifyItemChanged rebinds every row, not just this one.
        adapter.notifyDataSetChanged();
    }
}
