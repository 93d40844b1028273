/*
 * Holds fixed integer constants grouped into nested classes named after resource kinds: style,
 * string, layout, id, drawable, dimen, color and attr. The values are literals, not looked up at
 * run time, and as static final primitives they are copied into any class reading them when that
 * class is compiled, so a change here reaches only code recompiled against it. No two constants in
 * the file share a value, and no class here has methods or state.
 */
package com.torberio.actable.playback;

public final class VideoConstants
{
	/**
	 * Holds a single constant.
	 */
	public static final class style
	{
		public static final int SampleAppsTheme = 2131165184;
	}
	
	/**
	 * Twenty-seven constants whose values rise by one in declaration order, from app_name up to
	 * splash_screen_description.
	 */
	public static final class string
	{
		public static final int app_name = 2131099648;
		public static final int app_description = 2131099649;
		public static final int button_start = 2131099650;
		public static final int INIT_ERROR = 2131099651;
		public static final int INIT_ERROR_DEVICE_NOT_SUPPORTED = 2131099652;
		public static final int INIT_ERROR_NO_CAMERA_ACCESS = 2131099653;
		public static final int INIT_LICENSE_ERROR_MISMATCH_KEY = 2131099654;
		public static final int INIT_LICENSE_ERROR_MISSING_KEY = 2131099655;
		public static final int INIT_LICENSE_ERROR_INVALID_KEY = 2131099656;
		public static final int INIT_LICENSE_ERROR_NO_NETWORK_TRANSIENT = 2131099657;
		public static final int INIT_LICENSE_ERROR_NO_NETWORK_PERMANENT = 2131099658;
		public static final int INIT_LICENSE_ERROR_CANCELED_KEY = 2131099659;
		public static final int INIT_LICENSE_ERROR_PRODUCT_TYPE_MISMATCH = 2131099660;
		public static final int INIT_LICENSE_ERROR_UNKNOWN_ERROR = 2131099661;
		public static final int menu_back = 2131099662;
		public static final int menu_extended_tracking = 2131099663;
		public static final int menu_flash = 2131099664;
		public static final int menu_flash_error_on = 2131099665;
		public static final int menu_flash_error_off = 2131099666;
		public static final int menu_contAutofocus = 2131099667;
		public static final int menu_contAutofocus_error_on = 2131099668;
		public static final int menu_contAutofocus_error_off = 2131099669;
		public static final int menu_playFullscreenVideo = 2131099670;
		public static final int menu_camera = 2131099671;
		public static final int menu_camera_front = 2131099672;
		public static final int menu_camera_back = 2131099673;
		public static final int splash_screen_description = 2131099674;
	}
	
	/**
	 * Eight constants, consecutive in declaration order.
	 */
	public static final class layout
	{
		public static final int about_screen = 2130903040;
		public static final int camera_overlay = 2130903041;
		public static final int fullscreen_layout = 2130903042;
		public static final int sample_app_menu_group = 2130903043;
		public static final int sample_app_menu_group_divider = 2130903044;
		public static final int sample_app_menu_group_radio_button = 2130903045;
		public static final int sample_app_menu_layer = 2130903046;
		public static final int splash_screen = 2130903047;
	}
	
	/**
	 * Thirteen constants, consecutive in declaration order.
	 */
	public static final class id
	{
		public static final int about_text_title = 2131230720;
		public static final int button_start = 2131230721;
		public static final int about_html_text = 2131230722;
		public static final int camera_overlay_layout = 2131230723;
		public static final int loading_indicator = 2131230724;
		public static final int surface_view = 2131230725;
		public static final int menu_group_title = 2131230726;
		public static final int menu_group_title_divider = 2131230727;
		public static final int settings_menu = 2131230728;
		public static final int settings_menu_title = 2131230729;
		public static final int splash_image = 2131230730;
		public static final int logo_image_base = 2131230731;
		public static final int logo_image = 2131230732;
	}
	
	/**
	 * Three constants, consecutive in declaration order.
	 */
	public static final class drawable
	{
		public static final int icon = 2130837504;
		public static final int logo = 2130837505;
		public static final int vuforia_splash = 2130837506;
	}
	
	/**
	 * Seven constants, consecutive in declaration order.
	 */
	public static final class dimen
	{
		public static final int menu_title = 2131034112;
		public static final int menu_title_padding = 2131034113;
		public static final int menu_entries_text = 2131034114;
		public static final int menu_entries_title = 2131034115;
		public static final int menu_entries_sides_padding = 2131034116;
		public static final int menu_entries_top_down_padding = 2131034117;
		public static final int menu_entries_top_down_radio_padding = 2131034118;
	}
	
	/**
	 * Unlike the other groups, values do not follow declaration order: ascending they run
	 * holo_light_blue, black, white, gray, light_gray, semi_transparent_black, so code mapping by
	 * value must not assume source order.
	 */
	public static final class color
	{
		public static final int black = 2130968577;
		public static final int gray = 2130968579;
		public static final int holo_light_blue = 2130968576;
		public static final int light_gray = 2130968580;
		public static final int semi_transparent_black = 2130968581;
		public static final int white = 2130968578;
	}
	
	/**
	 * Declares no constants.
	 */
	public static final class attr
	{
	}
}
