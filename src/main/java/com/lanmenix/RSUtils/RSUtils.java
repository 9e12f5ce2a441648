/*
 * Connects a host Activity to several ad and analytics SDKs: a Flurry analytics session with event
 * logging, Chartboost interstitials and more-apps screens, and a W3i app-run report. It also opens
 * a promo screen or a subscribe page in the browser. Call setActivity first, because nearly every
 * method uses the stored activity. Chartboost work is posted to the UI thread, and Chartboost
 * delegate events reach the caller's Handler as "pause" or "play" string messages. The host
 * forwards its lifecycle calls to onStart, onStop, onDestroy and onBackPressed, and the getters
 * hand out one cached helper per type, rebound to the current activity.
 */
package com.lanmenix.RSUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;
import com.w3i.advertiser.W3iConnect;

import java.util.HashMap;
import java.util.Map;

public class RSUtils {
    
	private String TAG = "RSUtils";

	/**
	 * True only between a successful RSUtilsPromoInit and the next onStop; RSUtilsPromoLogEvent
	 * and onStop both check it.
	 */
	private boolean           FlurryActive     = false;
    private RSUtilsTapjoy     tapjoy		   = null;
    private RSUtilsAdX        adX  		   = null;
    private RSUtilsGameHousePromotion ghp 	   = null;
    private RSUtilsPocketChange  pocketChange  = null;
    /**
     * Set by RSUtilsChartboostInit; every delegate method that sends a message posts to this
     * handler, so those events need that call first.
     */
    private Handler mCallback = null;
     
    /**
     * Answers true to every should-query, so Chartboost requests and displays whenever asked. Each
     * show event posts "pause", and each close or click event posts "play", so the host can
     * suspend while an ad covers the screen.
     */
    private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
    	/**
    	 * Return true to allow the interstitial to be displayed.
    	 * */
    	@Override
    	public boolean shouldDisplayInterstitial(String location) {
    		Log.v(TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
    		return true;
    	}

    	/**
    	 * Return true to allow the interstitial to be requested.
    	 * */
    	@Override
    	public boolean shouldRequestInterstitial(String location) {
    		Log.v(TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");
    		return true;
    	}

    	/**
    	 * Called when the Interstitial has been received and cached.
    	 * */
    	@Override
    	public void didCacheInterstitial(String location) {
    		Log.v(TAG, "INTERSTITIAL '" + location + "' CACHED");
    	}

    	/**
    	 * Called when the Interstitial has failed to receive properly. 
    	 * */
    	@Override
    	public void didFailToLoadInterstitial(String location) {
    		Log.v(TAG, "INTERSTITIAL '" + location + "' REQUEST FAILED");
    	}

    	/**
    	 * Called when the user has dismissed the interstitial View.
    	 * Caches a new interstitial for the same location.
    	 * */
    	@Override
    	public void didDismissInterstitial(String location) {
    		chartboost.cacheInterstitial(location);
    		Log.v(TAG, "INTERSTITIAL '" + location + "' DISMISSED");
    	}

    	/**
    	 * Called when the user has closed the interstitial view.
    	 */
    	@Override
    	public void didCloseInterstitial(String location) {
            Log.v(TAG, "INSTERSTITIAL '" + location + "' CLOSED");
            // The handler reads msg.obj as a string command; this "play" pairs with the "pause"
            // sent from didShowInterstitial.
            Message msg = Message.obtain();
	       msg.obj = "play";
	       mCallback.sendMessage(msg);
    	}

    	/**
    	 * Called when the user has clicked on an interstitial View.
    	 */
    	@Override
    	public void didClickInterstitial(String location) {
    		Log.v(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
            Message msg = Message.obtain();
	       msg.obj = "play";
	       mCallback.sendMessage(msg);
    	}

    	/**
    	 * Called when an interstitial is shown on the screen
    	 * */
    	@Override
    	public void didShowInterstitial(String location) {
    		Log.v(TAG, "INTERSTITIAL '" + location + "' SHOWN");
            Message msg = Message.obtain();
	       msg.obj = "pause";
	       mCallback.sendMessage(msg);
    	}
    	
    	// The more-apps queries mirror the interstitial ones, always permitting loading,
    	// requesting and display.
    	@Override
    	public boolean shouldDisplayLoadingViewForMoreApps() {
    	    return true;
    	}

    	@Override
    	public boolean shouldRequestMoreApps() {
    	    return true;
    	}

    	@Override
    	public boolean shouldDisplayMoreApps() {
    	    Log.v(TAG, "SHOULD DISPLAY MORE APPS?");
    	    return true;
    	}

    	@Override
    	public void didFailToLoadMoreApps() {
    	    Log.v(TAG, "MORE APPS REQUEST FAILED");
    	}

    	@Override
    	public void didCacheMoreApps() {
    	    Log.v(TAG, "MORE APPS CACHED");
    	}

    	@Override
    	public void didDismissMoreApps() {
    	    Log.v(TAG, "MORE APPS DISMISSED");
    	}

    	// Closing the more-apps screen resumes the host the same way closing an interstitial does.
    	@Override
    	public void didCloseMoreApps() {
    	    Log.v(TAG, "MORE APPS CLOSED");
            Message msg = Message.obtain();
	    	msg.obj = "play";
	    	mCallback.sendMessage(msg);
    	}

    	@Override
    	public void didClickMoreApps() {
    	    Log.v(TAG, "MORE APPS CLICKED");
            Message msg = Message.obtain();
	    	msg.obj = "play";
	    	mCallback.sendMessage(msg);
    	}

    	// Pauses the host while the more-apps screen is up, matching didShowInterstitial.
    	@Override
    	public void didShowMoreApps() {
    	    Log.v(TAG, "MORE APPS SHOWED");
            Message msg = Message.obtain();
	    	msg.obj = "pause";
	    	mCallback.sendMessage(msg);
    	}

    	// Lets interstitials be requested even during the app's first session.
    	@Override
    	public boolean shouldRequestInterstitialsInFirstSession() {
    		return true;
    	}

    };

	/**
	 * Stays null until the runnable posted by RSUtilsChartboostInit has run on the UI thread; all
	 * other Chartboost entry points check it and skip their work while it is null.
	 */
	private Chartboost chartboost = null;
    
    private Activity            activity = null;
    
    public void setActivity(Activity a) {
        activity = a;
    }
    
    public void RSUtilsPromoOpen(String language) {
        // Needs setActivity to have been called, since the intent and startActivity both use the
        // stored activity.
        Intent intent = new Intent(activity, PromoActivity.class);
        activity.startActivity(intent);
	}

    public void RSUtilsPromoSubscribeOpen(String language) {
    	String uriWithLang = ""; 
    	
		// language must be non-null because equalsIgnoreCase is called on it; the chosen address
		// opens through ACTION_VIEW in whatever app handles it.
		if( language.equalsIgnoreCase("ru") ){
			uriWithLang = "http://publisher.example/mobile-subscribers.php?source=android";
		} else {
			uriWithLang = "http://publisher.example/mobile-subscribers.php?source=android";
		}
    	
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriWithLang));
    	activity.startActivity(intent);
	} 
	    
	public void RSUtilsPromoInit(String flurryID) {
	    Log.i(TAG, "RSUtilsPromoInit");
	    
	    // Starts at most one session. A null id, a missing activity or an already active session
	    // only logs, so repeated calls are harmless.
	    if (flurryID != null && activity!=null && !FlurryActive) {
	        FlurryAgent.onStartSession(activity, flurryID);
	        FlurryActive = true;

	        Log.i(TAG, "RSUtilsPromoInit: FlurryAgent sesstion started. id=" + flurryID);	        
	    } else {
            Log.i(TAG, "RSUtilsPromoInit: FlurryAgent not started");	        
	    }

	}
	
	public void RSUtilsPromoLogEvent(String eventId, String param1, String param2) {

        // Events are dropped with a log line unless a Flurry session is active, e.g. before init
        // or after onStop.
        if (FlurryActive) {
            String s = "RSUtilsPromoLogEvent: ";
            if (eventId!=null) s += eventId + " ";
            if (param1!=null) s += param1 + " ";
            if (param2!=null) s += param2 + " ";
            Log.i(TAG, s);	        
        
            // A null eventId still produces the log line but sends nothing. For example, ("level",
            // "3", null) logs "level 3 " and sends logEvent("level", {param1=3}).
            if (eventId != null) {
                // Attach the parameters whenever at least one of them is given
                if (param1 != null || param2 != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    if (param1 != null) params.put("param1", param1);
                    if (param2 != null) params.put("param2", param2);
                    FlurryAgent.logEvent(eventId, params);
                } else {
                    FlurryAgent.logEvent(eventId);
                }
            }
        } else {
            Log.i(TAG, "RSUtilsPromoLogEvent: FlurryAgent not initialized!");
        }

	}
	
	public void RSUtilsChartboostInit(String appId, String appSignature, Handler callback) {
	    // The handler is stored before posting, so it is in place for the delegate callbacks.
	    mCallback = callback;
        Log.i(TAG, "RSUtilsChartboostInit");
	    
        // chartboost is assigned inside this runnable, so cache or show calls made before it runs
        // see null and do nothing. onCreate, onStart and startSession run in that order on the
        // shared instance.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                chartboost = Chartboost.sharedChartboost();
                String strApp = new String(appId);
                String strSignature = new String(appSignature);
                chartboost.onCreate(activity, strApp, strSignature, chartBoostDelegate);
                chartboost.onStart(activity);
                chartboost.startSession();
                Log.i(TAG, "RSUtilsChartboostInit-startSession: " + strApp);
            }
        });
	}

    public void RSUtilsChartboostCacheInterstitial(final String locationId) {
        Log.i(TAG, "RSUtilsChartboostCacheInterstitial");
        // The null check runs on the calling thread, before the work is posted to the UI thread.
        if (chartboost != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (locationId != null) {
                        chartboost.cacheInterstitial(locationId);
                        Log.i(TAG, "RSUtilsChartboostCacheInterstitial-cacheInterstitial("+ locationId + ")");
                    } else {
                        chartboost.cacheInterstitial();  //кешируем интерстишл для локации по умолчанию
                        Log.i(TAG, "RSUtilsChartboostCacheInterstitial-cacheInterstitial()");
                    }
                }
            });
        }
    }
 
    public void RSUtilsChartboostShowInterstitial(final String locationId) {
        Log.i(TAG, "RSUtilsChartboostShowInterstitial");
        if (chartboost != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (locationId != null) {
                        chartboost.showInterstitial(locationId);         //Попробуем показать интерстишл для данной локации
                        Log.i(TAG, "RSUtilsChartboostShowInterstitial-showInterstitial("+ locationId + ")");
                    } else {
                        chartboost.showInterstitial();                   //попробуем показать интерстишл для локации по умолчанию
                        Log.i(TAG, "RSUtilsChartboostShowInterstitial-showInterstitial()");
                    }
                }
            });
        }
    }

	public void RSUtilsChartboostCacheMoreApps() {
	    Log.i(TAG, "RSUtilsChartboostCacheMoreApps");

	    // Like the interstitial methods, this does nothing until initialization has assigned
	    // chartboost.
	    if (chartboost != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    chartboost.cacheMoreApps();
                    Log.i(TAG, "RSUtilsChartboostCacheMoreApps-cacheMoreApps()");
                }
            });
        }
        }

	public void RSUtilsChartboostShowMoreApps() {
	    Log.i(TAG, "RSUtilsChartboostShowMoreApps");

	    if (chartboost != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                        chartboost.showMoreApps();
                        Log.i(TAG, "RSUtilsChartboostShowMoreApps-showMoreApps");
                }
            });
        }

	}

    public void RSUtilsW3iConnect(String W3i_id) {
        Log.i(TAG, "RSUtilsW3iConnect");

        // Integer.parseInt throws NumberFormatException for a null or non-numeric id after the
        // W3iConnect object is built, and appWasRun is then never reached.
        W3iConnect W3i = new W3iConnect(activity, true);
        int id = Integer.parseInt(W3i_id);
        W3i.appWasRun(id);
        Log.i(TAG, "RSUtilsW3iConnect-appWasRun(" + id + ")");
    }

    /**
     * Forward from the host Activity's onStart so Chartboost can resume after onStop.
     */
    public void onStart() {
        if (chartboost != null) 
            chartboost.onStart(activity);
    }
    
    /**
     * Ending the Flurry session clears FlurryActive, so events are ignored until RSUtilsPromoInit
     * starts a new session.
     */
    public void onStop() {
        
        if (FlurryActive) {
            FlurryAgent.onEndSession(activity);
            FlurryActive = false;
        }
        if (chartboost != null) 
            chartboost.onStop(activity);
    }
    
    /**
     * Forward from the host's onDestroy; this is skipped if Chartboost was never initialized.
     */
    public void onDestroy() {
        if (chartboost != null) 
            chartboost.onDestroy(activity);
    }
    
    /**
     * Returns true only when Chartboost exists and consumed the back press; the host should skip
     * its default back handling in that case.
     */
    public boolean onBackPressed() {
        // If an interstitial is on screen, close it. Otherwise continue as normal.
        if (chartboost != null && chartboost.onBackPressed())
            return true;
        else
            return false;
    }
    
    /**
     * Each getter creates its helper once per RSUtils instance and calls setActivity on every
     * request, so the helper follows the activity most recently given to setActivity.
     */
    public RSUtilsTapjoy getTapjoyObject() {
        if (tapjoy == null) {
            tapjoy = new RSUtilsTapjoy();
        }
        tapjoy.setActivity(activity);
    	return tapjoy;
    }
    public RSUtilsAdX getAdXObject() {
    	if (adX == null) {
    		adX = new RSUtilsAdX();
        }
    	adX.setActivity(activity);
    	return adX;
    }    
    public RSUtilsGameHousePromotion  getGameHousePromotionObject() {
        if (ghp == null) {
            ghp = new RSUtilsGameHousePromotion();
        }
        ghp.setActivity(activity);
    	return ghp;
    }
    public RSUtilsPocketChange getPocketChangeObject() {
        if (pocketChange == null) {
            pocketChange = new RSUtilsPocketChange();
        }
        pocketChange.setActivity(activity);
    	return pocketChange;
    }
}
