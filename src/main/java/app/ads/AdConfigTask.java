/*
 * Fetches the ad unit ids in the background. It downloads a JSON document and copies the "banner"
 * and "interstitial" strings from its "response" object into AdManager's static fields. If any
 * exception is thrown along the way, both fields get "error" instead. AdManager.loadBanner spins
 * until bannerAdId is non-empty, so this fallback ends that wait when the fetch fails.
 */
package app.ads;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AdConfigTask extends AsyncTask<Void, Void, Void> {
	
	@Override
	public Void doInBackground(Void[] params) {
		try {
			AdManager.adUrl = "https://api.adconfig.example/ads/YOUR_APP_ID";
			URL url = new URL("https://api.adconfig.example/ads/YOUR_APP_ID");
			HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			conn.setRequestMethod("GET");
			// The timeouts are in milliseconds: 4.5 s to wait for data once connected and 5 s to
			// open the connection.
			conn.setReadTimeout(4500);
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
		    conn.connect();
			InputStreamReader in = new InputStreamReader(FirebasePerfUrlConnection.openStream(url));
			BufferedReader buffreader = new BufferedReader(in);
	
			String line = "";
			StringBuilder builder = new StringBuilder();
			while ((line = buffreader.readLine()) != null) {
				builder.append(line + "\n");
			}
	
			buffreader.close();
			JSONObject json = new JSONObject(builder.toString());
			JSONObject ads = json.getJSONObject("response");
			AdManager.bannerAdId = ads.getString("banner");
			AdManager.interstitialAdId = ads.getString("interstitial");
		} catch (Exception e) {
			// Setting a non-empty value on failure stops the busy-wait in loadBanner. That wait
			// would otherwise never end, because bannerAdId would stay "".
			AdManager.bannerAdId = "error";
			AdManager.interstitialAdId = "error";
		}
		
		return null;
	}
	
}
