/*
 * Stores the like button's state for one station row: liking adds the station id as a string to
 * the saved "favorite_radio_stations" list, unliking removes it, and both then make the owning
 * StationListAdapter redraw.
 */
package app.radio;

import com.like.LikeButton;

import app.radio.core.model.Station;
import com.like.OnLikeListener;

import support.util.AppUtils;

import java.util.ArrayList;

public class FavoriteToggleListener implements OnLikeListener {
    public final StationListAdapter owner;
    public final Station station;
    public final int position;

    public FavoriteToggleListener(StationListAdapter owner, Station station, int position) {
        this.owner = owner;
        this.station = station;
        this.position = position;
    }

    @Override
    public void liked(LikeButton buttonView) {
        ArrayList<String> favorites = AppUtils.getStationList("favorite_radio_stations");
        // add does not check for an existing entry, so liking twice stores the id twice.
        favorites.add(Integer.toString(station.id));
        AppUtils.saveStationList("favorite_radio_stations", favorites);
        owner.notifyItemChanged(position);
        owner.notifyDataSetChanged();
    }

    @Override
    public void unLiked(LikeButton buttonView) {
        ArrayList<String> favorites = AppUtils.getStationList("favorite_radio_stations");
        // Removes only the first matching string.
        favorites.remove(Integer.toString(station.id));
        AppUtils.saveStationList("favorite_radio_stations", favorites);
        owner.notifyItemChanged(position);
        owner.notifyDataSetChanged();
    }
}
