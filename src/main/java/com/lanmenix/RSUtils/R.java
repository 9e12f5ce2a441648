package com.lanmenix.RSUtils;

public final class R {
    public static final class drawable {
    	 public static final int games_icons = 0x7f020021;
    	 public static final int games_active_hdpi = 0x7f02001f;
    	 public static final int games_hdpi = 0x7f020020;
    	 public static final int news_icons = 0x7f020025;
    	 public static final int news_active_hdpi = 0x7f020023;
    	 public static final int news_hdpi = 0x7f020024;
    	 public static final int support_icons = 0x7f020029;
    	 public static final int support_active_hdpi = 0x7f020027;
    	 public static final int support_hdpi = 0x7f020028;
    }
    public static final class layout {
        public static final int activity_promo = 0x7f030000;
        public static final int timeout_layout = 0x7f030010;
        public static final int webview_layout = 0x7f030011;
    }
    public static final class id {
        public static final int progressBar = 0x7f04001c;
    	public static final int newTimeOutText = 0x7f04002f;
    	public static final int timeoutRetryButton = 0x7f040030;
    	public static final int newswebview = 0x7f040031;

    }
    public static final class string {
    	public static final int send_button_string = 0x7f050021;
    	public static final int timeout_string_news_1 = 0x7f050025;
    	public static final int timeout_string_games_1 = 0x7f050024;
    	public static final int timeout_string = 0x7f050023;
    	public static final int retry_button_string = 0x7f050022;
    	
    	public static final int pc_rewards_loading = 0x7f050019;
    	public static final int pc_rewards_error_dialog_title = 0x7f05001a;
    	public static final int pc_rewards_error_dialog_insufficient_memory_error_message = 0x7f05001b;
    	public static final int pc_rewards_error_dialog_internal_error_message = 0x7f05001d;
    	public static final int pc_rewards_error_dialog_webview_db_error_message = 0x7f05001c;
    	public static final int pc_rewards_error_dialog_content_error_message = 0x7f05001e;
    	public static final int pc_rewards_error_dialog_retry_button = 0x7f05001f;
    	public static final int pc_rewards_error_dialog_cancel_button = 0x7f050020;
    }
	public static final class style {
	    /** Base application theme. */
	    public static final int AppBaseTheme                       = 0x7f080002;

	    /** Application theme. */
	    public static final int AppTheme                           = 0x7f080003;
	}

}
