package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import app.player.PlayerController;

import b.w.w;

import com.pridarel.musicaanime.application.ApplicationManager;
import com.pridarel.musicaanime.player.RadioService;

import d.f.b.c.a.c_2;
import d.f.b.c.a.e_2;
import d.f.b.c.a.f_2;
import d.f.b.c.a.h_2;
import d.f.b.c.a.l;
import d.f.b.c.i.a.vn2;

/**
 * All state is static and shared across the app.
 */
public class AdManager {

	public static l interstitialAd;
	public static boolean adsEnabled = true;
	public static String bannerAdId = "";
	public static String interstitialAdId = "";
	public static String adUrl;	
	public static Context appContext;	
	
	public static void loadBanner(Context context, RelativeLayout layout) {
		// Only "" starts a fetch. After a failed fetch the id is "error", so no retry happens and
		// the banner is requested with "error" as its id.
		if(bannerAdId.equals("")) {
			new AdConfigTask().execute();
		}
		
		// Blocks until the ad config task has set the banner id.
		while(bannerAdId.equals("")) {
			
		}
		
		h_2 adView = new h_2(context);
		// Calculate ad size.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp, truncated. For example, 1080 px at density 2.75 gives 392.7, which becomes
        // 392. context must be an Activity, or the cast above throws.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and set it on the ad view.
        adView.setAdSize(f_2.a(context, adWidth));
        adView.setAdUnitId(bannerAdId);
		e_2.a_2 builder = new e_2.a_2();
		e_2 request = builder.a();
		adView.a(request);		
		layout.addView(adView);
		adView.setAdListener(new c_2(){
				
				@Override
				public void a() {
				}

				@Override
				public void b(int code) {
				}

				@Override
				public void e() {
				}

				@Override
				public void f() {
				}
				
				
				@Override
				public void g() {
				}
		});
	}
	
	/**
	 * With false, this only reports adsEnabled. With true, it returns true once and clears
	 * adsEnabled, so later calls with true return false.
	 */
	public static boolean shouldShowAd(boolean shouldShowAd) {
		if (!shouldShowAd) {
			return adsEnabled;		
		} else {
			if(adsEnabled) {
				adsEnabled = false;
				return true;
			} else
				return false;
		}
	}

	public static void countLaunchAndShowAd() {
		Context context = ApplicationManager.context;
		// The value passed to w.e1 steps 0→1→2→3 and then back to 0. The interstitial is requested
		// at 0 and shown at 3 if it has loaded, so this happens once every fourth call.
		int i = PreferenceManager.getDefaultSharedPreferences(context).getInt("count", 0);
		if (i == 3) {
			// Checks whether the interstitial ad has finished loading.
			vn2 adState = interstitialAd.a;
			boolean loaded;
			try {
				// Lets the checked RemoteException be caught.
				if (false) {
					throw (RemoteException) null;
				}
				loaded = adState.e != null && adState.e.z();
			} catch (RemoteException e) {
				d.f.b.c.f.s.f_2.O3("#007 Could not call remote method.", e);
				loaded = false;
			}
			if (loaded) {
				// Playback state is recorded in wasPlaying before pausing, and only when
				// radioService exists.
				if (PlayerController.radioService != null) {
					PlayerController.wasPlaying = PlayerController.radioService.playbackStatus.equals("PlaybackStatus_PLAYING");
					if (PlayerController.wasPlaying) {
						PlayerController.radioService.pause();
					}
				}
			
				interstitialAd.e();
			}	
				
			// The count resets even when the ad had not loaded, so that cycle's ad is skipped.
			w.e1("count", 0);
		} else {
			if (i == 0) {
				e_2 request = new e_2.a_2().a();
				// interstitialAd must be assigned before this is first called, since it is
				// dereferenced at 0 and at 3.
				interstitialAd.a(request);
			}
			w.e1("count", i + 1);
		}
	}
}
