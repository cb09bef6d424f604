/*
 * Wires MainActivity's layout views into its fields and attaches the play and stop handlers of the
 * mini player. The constructor looks up each view by id under the given root, and ButterKnife's
 * Utils throws if a required view is missing or has the wrong type. Both click handlers first
 * count an ad launch, then act on the station held in the shared AppState. unbind reverses the
 * constructor by nulling the activity's view fields and detaching both listeners, and it may run
 * only once.
 */
package com.pridarel.musicaanime.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridarel.musicaanime.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.ads.AdManager;
import app.radio.core.model.Station;
import app.radio.core.player.PlayerController;
import app.radio.core.state.AppState;

public class MainActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings are already
   * cleared.
   */
  public MainActivity target;

  /**
   * Kept so that unbind can still detach the listener after the activity's own trigger field is
   * nulled.
   */
  public View playTriggerView;

  public View stopTriggerView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.subPlayer = Utils.findRequiredView(source, R.id.sub_player, "field 'subPlayer'");
    // The same view both fills the trigger field and receives the play listener below.
    view = Utils.findRequiredView(source, R.id.playTrigger, "field 'trigger' and method 'onPlayTriggerClicked'");
    target.trigger = Utils.castView(view, R.id.playTrigger, "field 'trigger'", ImageView.class);
    playTriggerView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap starts
    // playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every tap counts toward an ad, even when there is nothing to play.
        AdManager.countLaunchAndShowAd();
        Station station = AppState.instance.currentStation;
        // Playback starts only when a station is selected and it has a non-empty streaming URL;
        // the station is read from AppState at tap time.
        if (station != null && !TextUtils.isEmpty(station.streaming_url)) {
          target.player.play(AppState.instance.currentStation.streaming_url);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.stopTrigger, "field 'stopTrigger' and method 'onStopTriggerClicked'");
    target.stopTrigger = Utils.castView(view, R.id.stopTrigger, "field 'stopTrigger'", ImageView.class);
    stopTriggerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AdManager.countLaunchAndShowAd();
        Station station = AppState.instance.currentStation;
        // When the condition holds, the player is stopped through the service and the mini player
        // is hidden. Clearing resumePlayback keeps an activity's onResume check from restarting
        // the stream.
        if (station == null || !TextUtils.isEmpty(station.streaming_url) || target.subPlayer.getVisibility() == View.VISIBLE) {
          PlayerController.service.player.stop();
          target.subPlayer.setVisibility(View.GONE);
          AppState.instance.resumePlayback = false;
        }
      }
    });
    target.channelTitle = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'channelTitle'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_channel_thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of nulling fields on a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.adView = null;
    target.drawer = null;
    target.navigationView = null;
    target.subPlayer = null;
    target.trigger = null;
    target.stopTrigger = null;
    target.channelTitle = null;
    target.categoryName = null;
    target.thumbnail = null;

    // Listeners are detached through the kept views, because the activity's fields were already
    // set to null above.
    playTriggerView.setOnClickListener(null);
    playTriggerView = null;
    stopTriggerView.setOnClickListener(null);
    stopTriggerView = null;
  }
}
