/*
 * Gson fills this from one catalogue category. Every call to getStations restores the back link on
 * each station, so callers always get stations with category set.
 */
package app.radio.core.model;

import java.util.ArrayList;

/**
 * A category of radio_stations.json. letter and bg stay null until a card is first bound.
 */
public class Category {
    public String category_name;
    public Boolean letter;
    public Boolean bg;
    public String bg_name;
    /**
     * Starts empty, so a category with no stations key in the file yields an empty list.
     */
    public ArrayList<Station> stations = new ArrayList<>();

    /**
     * Links each station back to this category, which the file leaves out.
     */
    public ArrayList<Station> getStations() {
        for (Station station : stations) {
            station.category = this;
        }
        return stations;
    }
}
