package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import app.radio.core.player.PlayerController;

import support.util.AppUtils;

import com.pridarel.musicaanime.application.ApplicationManager;
import com.pridarel.musicaanime.player.RadioService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * All state is static and shared across the app.
 */
public class AdManager {

	public static InterstitialAd interstitialAd;
	public static boolean adsEnabled = true;
	public static volatile String bannerAdId = "";
	public static volatile String interstitialAdId = "";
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
		
		AdView adView = new AdView(context);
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
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth));
        adView.setAdUnitId(bannerAdId);
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest request = builder.build();
		adView.loadAd(request);		
		layout.addView(adView);
		adView.setAdListener(new AdListener(){
				
				@Override
				public void onAdClosed() {
				}

				@Override
				public void onAdFailedToLoad(int code) {
				}

				@Override
				public void onAdLeftApplication() {
				}

				@Override
				public void onAdLoaded() {
				}
				
				
				@Override
				public void onAdOpened() {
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
		// The value saveInt stores steps 0→1→2→3 and then back to 0. The interstitial is requested
		// at 0 and shown at 3 if it has loaded, so this happens once every fourth call.
		int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("count", 0);
		if (count == 3) {
			// Checks whether the interstitial ad has finished loading.
			boolean loaded;
			try {
				// Lets the checked RemoteException be caught.
				if (false) {
					throw (RemoteException) null;
				}
				loaded = interstitialAd.isLoaded();
			} catch (RemoteException e) {
				d.f.b.c.f.s.f_2.O3("#007 Could not call remote method.", e);
				loaded = false;
			}
			if (loaded) {
				// Playback state is recorded in wasPlaying before pausing, and only when
				// service exists.
				if (PlayerController.service != null) {
					PlayerController.wasPlaying = PlayerController.service.playbackStatus.equals("PlaybackStatus_PLAYING");
					if (PlayerController.wasPlaying) {
						PlayerController.service.pause();
					}
				}
			
				interstitialAd.show();
			}	
				
			// The count resets even when the ad had not loaded, so that cycle's ad is skipped.
			AppUtils.saveInt("count", 0);
		} else {
			if (count == 0) {
				AdRequest request = new AdRequest.Builder().build();
				// interstitialAd must be assigned before this is first called, since it is
				// dereferenced at 0 and at 3.
				interstitialAd.loadAd(request);
			}
			AppUtils.saveInt("count", count + 1);
		}
	}
}
