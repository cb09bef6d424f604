/*
 * A plain Gson-filled station record. Its id is matched against the ids kept as strings in the
 * favourite and recent lists.
 */
package app.radio.core.model;

/**
 * One station of radio_stations.json. category is not in the file: Category.getStations() links it
 * back, and transient keeps Gson from following that cycle.
 */
public class Station {
    public int id;
    public String name;
    public String streaming_url;
    public String thumbnail_url;
    public transient Category category;
}
