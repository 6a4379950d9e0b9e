/*
 * Loads and shows interstitial ads, spaced out by a timestamp kept under "lastAdShow" in the
 * "recPrefs" preferences. start stores the callback and posts message 0, which launches a one-shot
 * background thread that initializes MobileAds and then calls requestAd. requestAd builds an
 * AdRequest, runs AdLoadTask on the UI thread and posts message 3 so the handler hands the request
 * to the callback. showAdIfAllowed shows the loaded ad only once enough time has passed; each show
 * stores the current time and requests the next ad.
 */
package com.zalrotix.english_training;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdManager {

    final Activity activity;
    String adUnitId;
    InterstitialAd interstitialAd;
    private boolean threadStarted = false;
    boolean adShown = false;
    /**
     * Static, so disableAds on any instance stops requests and shows for every instance.
     */
    private static boolean adsEnabled = true;

    private final Handler handler;
    private Thread loadThread;
    private AdReadyCallback adCallback;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;

        handler = new Handler(msg -> {
            switch (msg.what) {
                case 0: {
                    // A Thread can be started only once, so repeated start calls must not start it
                    // again.
                    if (!threadStarted) {
                        loadThread.start();
                        threadStarted = true;
                    } break;
                }
                case 3: {
                    if (adCallback!=null) adCallback.onAdReady((AdRequest) msg.obj); break;
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        });

        loadThread = new Thread(() -> {
            MobileAds.initialize(this.activity);
            requestAd();
        });
    }

    private void showLoadedAd() {
        if (interstitialAd!=null) {
            interstitialAd.show(activity);
            adShown = true;
            SharedPreferences sharedPref = activity.getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
            sharedPrefEditor.putLong("lastAdShow", System.currentTimeMillis());
            sharedPrefEditor.apply();
        }
        // Runs even when no ad was loaded, so a missing ad still leads to a new load.
        requestAd();
    }

    final void requestAd() {
        // Nothing is requested until setAdUnitId has supplied an id.
        if (adUnitId==null) return;
        if (!adsEnabled) return;
        AdRequest adRequest = new AdRequest.Builder().build();

        activity.runOnUiThread(new AdLoadTask(this, adRequest));
        SharedPreferences sharedPref = activity.getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        long lastAdShow = sharedPref.getLong("lastAdShow", 0);
        // On first run or after an hour without ads, push the next ad 30 seconds ahead
        if ((lastAdShow==0)||(System.currentTimeMillis()-lastAdShow>1000*60*60)) {
            sharedPrefEditor.putLong("lastAdShow", System.currentTimeMillis() + 1000 * 30);
            sharedPrefEditor.apply();
        }

        Message message = new Message();
        message.what = 3;
        message.obj = adRequest;

        handler.sendMessage(message);
    }

    public void disableAds() {
        adsEnabled = false;
    }

    public void enableAds() {
        adsEnabled = true;
    }

    public void start(AdReadyCallback adReadyCallback) {
        adCallback = adReadyCallback;
        handler.sendEmptyMessage(0);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void showAdIfAllowed(boolean jingle) {
        if (!adsEnabled) return;
        SharedPreferences sharedPref = activity.getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
        long showTime = sharedPref.getLong("lastAdShow", 0);
        if (jingle) {
            // Jingle shows need a one-minute gap, other shows three minutes. When it is too soon,
            // a new request is made only if an ad object already exists.
            if (System.currentTimeMillis()-showTime>1000*60) showLoadedAd(); else {
                if (interstitialAd!=null) {
                    requestAd();
                }
            }
        } else {
            if (System.currentTimeMillis()-showTime>1000*60*3) showLoadedAd(); else {
                if (interstitialAd!=null) {
                    requestAd();
                }
            }
        }
    }

}
