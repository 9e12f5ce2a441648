/*
 * Runs PromoActivity under Robolectric and checks the tab icons, the URL each page loads, and the
 * swaps between progress bar, web view and timeout panel. Nothing is fetched from the network, so
 * the tests call the WebViewClient callbacks themselves through ShadowWebView.
 */
package com.lanmenix.RSUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity. setup() runs
     * it through create, start and resume, so the tabs already exist.
     */
    private final PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
    private final TabHost tabs = promo.findViewById(android.R.id.tabhost);

    @Test
    public void opensThreeTabsAndTheGamesPageLoads() {
        String[] tags = { "games", "news", "support" };
        int[] icons = { R.drawable.games_icons, R.drawable.news_icons, R.drawable.support_icons };
        for (int i = 0; i < tags.length; i++)
            assertEquals(icons[i], shadowOf(shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getIndicatorIcon()).getCreatedFromResId());
        // Tab 0 (games) is current by default, so its page is the one already built and loading.
        View page = tabs.getCurrentView();
        WebView web = page.findViewById(R.id.newswebview);
        View progress = page.findViewById(R.id.progressBar);
        String url = "http://publisher.example/mobile-games.php?source=android";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The shadow WebView never finishes a load by itself, so the test reports the finish to
        // hide the bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void failedLoadShowsTheTabsTimeoutAndRetryLoadsAgain() {
        // Switching to tab 1 makes TabHost build the news page, which starts its own load.
        tabs.setCurrentTab(1);
        View page = tabs.getCurrentView();
        WebView web = page.findViewById(R.id.newswebview);
        ShadowWebView shadow = shadowOf(web);
        String url = "http://publisher.example/mobile-news.php?source=android";
        assertEquals(url, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_TIMEOUT, "timeout", url);
        assertEquals(View.GONE, web.getVisibility());
        TextView text = page.findViewById(R.id.newTimeOutText);
        assertEquals(promo.getString(R.string.timeout_string_news_1), text.getText().toString());

        // This overwrites the last loaded URL, so the check after the click can only pass if the
        // retry really loaded the news URL again.
        web.loadUrl("about:blank"); // the error page that the failed WebView shows
        page.findViewById(R.id.timeoutRetryButton).performClick();
        // A null lookup shows that the timeout panel, with its text, was removed from the page.
        assertNull(page.findViewById(R.id.newTimeOutText));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(url, shadow.getLastLoadedUrl());
    }
}
