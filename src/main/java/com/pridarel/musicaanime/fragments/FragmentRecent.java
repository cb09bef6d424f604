/*
 * Hosts a RecentStationListAdapter in a vertical list. Clicked stations go to the handler given at
 * construction, or else to the hosting activity. The adapter is rebuilt with each view. Each
 * resume makes it rebind, because it counts and binds from the stored recent list.
 */
package com.pridarel.musicaanime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.radio.RecentStationListAdapter;
import app.radio.core.listener.StationHandler;

import com.pridarel.musicaanime.R;

/**
 * The recent tab: the stations last played, newest first.
 */
public class FragmentRecent extends Fragment {
    /**
     * Stays null when Android used the no-argument constructor.
     */
    public final StationHandler stationHandler;
    /**
     * Created in onCreateView, which always runs before onResume calls it.
     */
    public RecentStationListAdapter adapter;

    /**
     * Android rebuilds a tab this way after a configuration change; its activity then handles the
     * stations.
     */
    public FragmentRecent() {
        this(null);
    }

    public FragmentRecent(StationHandler stationHandler) {
        this.stationHandler = stationHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new RecentStationListAdapter(getActivity());
        // Without a handler, the activity is used, and it must implement StationHandler or this
        // cast throws ClassCastException.
        adapter.stationHandler = stationHandler != null ? stationHandler : (StationHandler) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * The stored list may have changed while another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
