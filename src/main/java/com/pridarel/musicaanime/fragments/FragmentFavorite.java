/*
 * Hosts a FavoriteStationsAdapter in a vertical list and decides who receives clicked stations.
 * That is the handler given at construction, or else the hosting activity. A new adapter is made
 * with each view, and every resume tells it to rebind, since it reads favourites from storage
 * whenever it counts or binds.
 */
package com.pridarel.musicaanime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.radio.FavoriteStationsAdapter;
import app.radio.core.listener.StationHandler;

import com.pridarel.musicaanime.R;

/**
 * The favourites tab: the liked stations.
 */
public class FragmentFavorite extends Fragment {
    /**
     * Null when the no-argument constructor was used.
     */
    public final StationHandler stationHandler;
    /**
     * Assigned in onCreateView, which runs before onResume uses it.
     */
    public FavoriteStationsAdapter adapter;

    /**
     * Android rebuilds a tab this way after a configuration change; its activity then handles the
     * stations.
     */
    public FragmentFavorite() {
        this(null);
    }

    public FragmentFavorite(StationHandler stationHandler) {
        this.stationHandler = stationHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new FavoriteStationsAdapter(getActivity());
        // Falls back to the activity, which must implement StationHandler or the cast throws
        // ClassCastException.
        adapter.listController = stationHandler != null ? stationHandler : (StationHandler) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * A station may have been liked or unliked while another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
