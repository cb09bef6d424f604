/*
 * One static instance, created when the class loads, whose fields the screens and adapters set and
 * read directly.
 */
package app.radio.core.state;

import app.radio.core.model.Station;
import app.radio.core.model.StationCatalog;

/**
 * What the screens share while the process lives.
 */
public class AppState {
    public static AppState instance = new AppState();

    /**
     * Starts as an empty catalogue, so findById returns null until openCatalog replaces it.
     */
    public StationCatalog catalog = new StationCatalog();
    public Station currentStation;
    public String categoryName;
    // True once a station plays, until it is stopped; the screens then show it again on resume.
    public boolean resumePlayback;
    // Asks MainActivity to open its favourites tab on its next resume.
    public boolean openFavorites;
}
