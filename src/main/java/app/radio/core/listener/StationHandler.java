/*
 * A callback that the list adapters call with the clicked station after updating the recent list.
 */
package app.radio.core.listener;

import app.radio.core.model.Station;

/**
 * Receives the station that a list row was tapped on.
 */
public interface StationHandler {
    void onStationSelected(Station station);
}
