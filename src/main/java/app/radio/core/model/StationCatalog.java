/*
 * Root of the parsed catalogue. Lookups search the categories in file order.
 */
package app.radio.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole of radio_stations.json: {"categories": [{..., "stations": [...]}, ...]}.
 */
public class StationCatalog {
    /**
     * Initialised empty, so a catalogue without a categories key iterates as having no categories.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    public List<Category> getAll() {
        return categories;
    }

    /**
     * Returns null when no category holds a station with this id.
     */
    public Station findById(int id) {
        // This goes through getStations, so every station of each category visited gets its
        // category link. With duplicate ids, the first one in file order wins.
        for (Category category : categories) {
            for (Station station : category.getStations()) {
                if (station.id == id) {
                    return station;
                }
            }
        }
        return null;
    }
}
