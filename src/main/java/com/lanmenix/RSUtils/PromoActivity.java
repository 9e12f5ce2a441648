/*
 * Builds a three-tab screen in which each tab's content is made on demand by createPage.
 * createPage wraps a WebView, a progress bar and a detached timeout panel into one page, and loads
 * a URL built from the tab's tag. The WebViewClient swaps the web view and bar for the timeout
 * panel on error. The retry button reverses the swap and loads the same URL again, so a page can
 * fail and recover any number of times.
 */
package com.lanmenix.RSUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * The promo screen that RSUtils.RSUtilsPromoOpen starts: games, news and support tabs, each a web
 * page on the publisher's host that gives way to a timeout text with a retry button when it fails.
 */
public class PromoActivity extends Activity {

    /**
     * TABS, ICONS and TIMEOUT_TEXTS are parallel arrays indexed by tab position, and onCreate
     * loops over TABS.length, so all three must keep the same length and order; for example,
     * position 1 pairs "news" with news_icons and timeout_string_news_1.
     */
    private static final String[] TABS = { "games", "news", "support" };
    private static final int[] ICONS = { R.drawable.games_icons, R.drawable.news_icons, R.drawable.support_icons };
    private static final int[] TIMEOUT_TEXTS = { R.string.timeout_string_games_1, R.string.timeout_string_news_1,
            R.string.timeout_string };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);

        TabHost tabHost = findViewById(android.R.id.tabhost);
        // A TabHost found with findViewById must have setup() called before any addTab, or adding
        // tabs fails.
        tabHost.setup();
        for (int i = 0; i < TABS.length; i++) {
            // The loop variable changes each pass, so a final copy is what the anonymous factory
            // captures; each factory then builds the page for its own position.
            final int tab = i;
            tabHost.addTab(tabHost.newTabSpec(TABS[i])
                    .setIndicator("", getResources().getDrawable(ICONS[i], getTheme()))
                    .setContent(new TabHost.TabContentFactory() {
                        // TabHost calls this only when the tab's content is first needed, so a
                        // page and its network load start only when its tab is first shown.
                        public View createTabContent(String tag) {
                            return createPage(tab);
                        }
                    }));
        }
    }

    private View createPage(int tab) {
        final String url = "http://publisher.example/mobile-" + TABS[tab] + ".php?source=android";
        final ViewGroup page = (ViewGroup) getLayoutInflater().inflate(R.layout.webview_layout, null);
        final WebView webView = page.findViewById(R.id.newswebview);
        final View progressBar = page.findViewById(R.id.progressBar);
        // The page is passed as parent only so the panel gets its layout params; attachToRoot is
        // false, so the panel stays out of the page until an error adds it.
        final View timeout = getLayoutInflater().inflate(R.layout.timeout_layout, page, false);
        ((TextView) timeout.findViewById(R.id.newTimeOutText)).setText(TIMEOUT_TEXTS[tab]);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                progressBar.setVisibility(View.GONE);
            }

            // Also how a WebView reports a timeout.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // Errors can be reported more than once for one load, and adding a view that
                // already has a parent throws, so the panel is added only while detached.
                if (timeout.getParent() == null)
                    page.addView(timeout);
            }
        });
        timeout.findViewById(R.id.timeoutRetryButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removing the panel sets its parent back to null, so a later failure of this
                // reload can add it again.
                page.removeView(timeout);
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        });
        webView.loadUrl(url);
        return page;
    }
}
