/*
 * Tests RSUtils under Robolectric against SDK classes that only write to the Android log. Checks
 * read ShadowLog messages by tag, values posted to a Handler, and the intents started from the
 * game activity.
 */
package com.lanmenix.RSUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RSUtilsTest {
    private Activity game;
    private RSUtils rs;

    @Before
    public void setUp() {
        // A bare Activity plays the game screen, so any intent RSUtils starts can be read back
        // from its shadow.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        rs = new RSUtils();
        rs.setActivity(game);
    }

    /**
     * Collects the message texts logged under one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void analyticsEventsReachFlurryWithTheirParameters() {
        rs.RSUtilsPromoInit("key");
        rs.RSUtilsPromoLogEvent("plain", null, null);
        rs.RSUtilsPromoLogEvent("one", "a", null);
        rs.RSUtilsPromoLogEvent("two", "a", "b");
        rs.onStop();
        // No parameters give the plain logEvent form. One parameter gives the map {param1=a}, and
        // two give {param1=a, param2=b}.
        assertEquals(Arrays.asList("onStartSession key", "logEvent plain", "logEvent one {param1=a}",
                "logEvent two {param1=a, param2=b}", "onEndSession"), logs("FlurryAgent"));
    }

    /**
     * Only the init with "key" reaches Flurry; the event before init, the null key, the second key
     * and the event after onStop are held back. RSUtils's own log must then hold exactly two
     * messages ending in each of the two warning texts.
     */
    @Test
    public void analyticsOnlyLogWithoutASession() {
        rs.RSUtilsPromoLogEvent("early", null, null);
        rs.RSUtilsPromoInit(null);
        rs.RSUtilsPromoInit("key");
        rs.RSUtilsPromoInit("again");
        rs.onStop();
        rs.RSUtilsPromoLogEvent("late", "a", null);
        assertEquals(Arrays.asList("onStartSession key", "onEndSession"), logs("FlurryAgent"));
        List<String> own = logs("RSUtils");
        assertEquals(2, own.stream().filter(m -> m.endsWith("FlurryAgent not initialized!")).count());
        assertEquals(2, own.stream().filter(m -> m.endsWith("FlurryAgent not started")).count());
    }

    @Test
    public void chartboostPausesAndPlaysTheGameAndCachesAgain() {
        List<Object> said = new ArrayList<>();
        // The Handler runs on the main looper, so the collected values arrive only when the looper
        // is idled further down.
        rs.RSUtilsChartboostInit("app", "signature", new Handler(Looper.getMainLooper(), m -> said.add(m.obj)));
        rs.RSUtilsChartboostShowInterstitial("level");
        // Each show leaves something on screen, so the next back press closes it and returns true.
        // The fourth press finds nothing shown and returns false.
        assertTrue(rs.onBackPressed());
        rs.RSUtilsChartboostShowInterstitial(null);
        assertTrue(rs.onBackPressed());
        rs.RSUtilsChartboostCacheMoreApps();
        rs.RSUtilsChartboostShowMoreApps();
        assertTrue(rs.onBackPressed());
        assertFalse(rs.onBackPressed());
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the three shows pauses the game and each close resumes it, giving three
        // pause-play pairs in order.
        assertEquals(Arrays.asList("pause", "play", "pause", "play", "pause", "play"), said);
        List<String> own = logs("RSUtils");
        assertTrue(own.contains("INTERSTITIAL 'level' CACHED"));
        // The null location is logged as 'Default', so a null name falls back to that location.
        assertTrue(own.contains("INTERSTITIAL 'Default' CACHED"));
        assertTrue(own.contains("MORE APPS CACHED"));
    }

    @Test
    public void chartboostDoesNothingBeforeInit() {
        rs.RSUtilsChartboostCacheInterstitial("level");
        rs.RSUtilsChartboostShowInterstitial("level");
        rs.RSUtilsChartboostCacheMoreApps();
        rs.RSUtilsChartboostShowMoreApps();
        rs.onStart();
        rs.onStop();
        rs.onDestroy();
        assertFalse(rs.onBackPressed());
        // The stub logs even on onStart and onStop, so an empty Chartboost log shows that none of
        // these calls reached the SDK before init.
        assertEquals(0, ShadowLog.getLogsForTag("Chartboost").size());
    }

    @Test
    public void w3iReportsTheNumericAppId() {
        // The id string is parsed to an int, and a non-numeric id throws NumberFormatException out
        // of the call.
        rs.RSUtilsW3iConnect("12345");
        assertEquals(Arrays.asList("appWasRun 12345"), logs("W3iConnect"));
        assertThrows(NumberFormatException.class, () -> rs.RSUtilsW3iConnect("abc"));
    }

    @Test
    public void subscriptionOpensTheSubscribersPage() {
        rs.RSUtilsPromoSubscribeOpen("en");
        // getNextStartedActivity hands back the intents started from the game activity, one per
        // call, in order.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://publisher.example/mobile-subscribers.php?source=android", intent.getDataString());
    }

    @Test
    public void promoOpenStartsThePromoScreen() {
        rs.RSUtilsPromoOpen("en");
        assertEquals(PromoActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpersAreMadeOnce() {
        // Each getter returns the same instance on repeated calls, so each helper is made once.
        assertSame(rs.getTapjoyObject(), rs.getTapjoyObject());
        assertSame(rs.getAdXObject(), rs.getAdXObject());
        assertSame(rs.getGameHousePromotionObject(), rs.getGameHousePromotionObject());
        assertSame(rs.getPocketChangeObject(), rs.getPocketChangeObject());
    }
}
