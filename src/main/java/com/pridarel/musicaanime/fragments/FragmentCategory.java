/*
 * Shows the catalogue's categories as a two-column grid of CategoryAdapter cards, built once when
 * the view is created.
 */
package com.pridarel.musicaanime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.radio.CategoryAdapter;
import app.radio.core.state.AppState;

import com.pridarel.musicaanime.R;

/**
 * The categories tab: one card a category of the catalogue.
 */
public class FragmentCategory extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the layout is the RecyclerView itself, so it is cast and returned directly.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // getAll hands over the catalogue's own category list, not a copy, as it stands when the
        // view is created.
        recyclerView.setAdapter(new CategoryAdapter(getActivity(), AppState.instance.catalog.getAll()));
        return recyclerView;
    }
}
