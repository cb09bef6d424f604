/*
 * Wires StationsActivity's bound fields to the views of its layout and attaches click handlers to
 * the mini player's play and stop controls. The constructor looks up each view by id under the
 * root and throws through ButterKnife's Utils if one is missing or has the wrong type. Unlike the
 * main screen's binding, a play tap here counts no ad, and the stop view gets only a listener,
 * with no field on the activity. unbind nulls the activity's fields and detaches both listeners,
 * and it may run only once.
 */
package com.pridarel.musicaanime.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridarel.musicaanime.R;
import com.google.android.material.navigation.NavigationView;

import app.radio.core.model.Station;
import app.radio.core.player.PlayerController;
import app.radio.core.state.AppState;

public class StationsActivity_ViewBinding implements Unbinder {

  /**
   * Nulled by unbind, which treats a null as bindings already cleared.
   */
  public StationsActivity target;

  public View playTriggerView;

  public View stopTriggerView;

  public StationsActivity_ViewBinding(final StationsActivity target, View source) {
    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    // Bound as a plain View, because only its visibility is used.
    target.subPlayer = Utils.findRequiredView(source, R.id.sub_player, "field 'subPlayer'");
    view = Utils.findRequiredView(source, R.id.playTrigger, "field 'trigger' and method 'onPlayTriggerClicked'");
    target.trigger = Utils.castView(view, R.id.playTrigger, "field 'trigger'", ImageView.class);
    playTriggerView = view;
    // A debounced listener, so a quick double tap calls play once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Station station = AppState.instance.currentStation;
        // Plays only when a current station with a non-empty streaming URL exists, read from
        // AppState at tap time.
        if (station != null && !TextUtils.isEmpty(station.streaming_url)) {
          target.playerController.play(AppState.instance.currentStation.streaming_url);
        }
      }
    });
    target.channelTitle = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'channelTitle'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'tvCategoryName'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_channel_thumbnail, "field 'thumbnail'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The stop control has no field on the activity, so this binding's own reference is the only
    // handle used to detach its listener.
    view = Utils.findRequiredView(source, R.id.stopTrigger, "method 'onStopTriggerClicked'");
    stopTriggerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Station station = AppState.instance.currentStation;
        // When the condition holds, the service's player is stopped, the mini player is hidden and
        // resumePlayback is cleared, so onResume does not restart the stream.
        if (station == null || !TextUtils.isEmpty(station.streaming_url) || target.subPlayer.getVisibility() == View.VISIBLE) {
          PlayerController.service.player.stop();
          target.subPlayer.setVisibility(View.GONE);
          AppState.instance.resumePlayback = false;
        }
      }
    });
  }

  @Override
  public void unbind() {
    StationsActivity target = this.target;
    // A second unbind fails here instead of touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.drawer = null;
    target.navigationView = null;
    target.subPlayer = null;
    target.trigger = null;
    target.channelTitle = null;
    target.tvCategoryName = null;
    target.thumbnail = null;
    target.recyclerView = null;

    // Listeners are removed through the views kept by this binding, since the activity's fields
    // are already null.
    playTriggerView.setOnClickListener(null);
    playTriggerView = null;
    stopTriggerView.setOnClickListener(null);
    stopTriggerView = null;
  }
}
