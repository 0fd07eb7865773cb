package com.calsanor.games.canyoustealit;

public final class R {

	public static final class xml {
		public final static int app_tracker = 0x7f040000;

	}
	public static final class style {
		public final static int wj_dialog_style = 0x7f080001;

		public final static int wjmoregame_dialog_style = 0x7f080000;

	}
	public static final class string {
		public final static int app_name = 0x7f060000;

		public final static int no_camera = 0x7f060001;

	}
	public static final class raw {

		public final static int corona_3rd_party_licenses = 0x7f050000;
		public final static int corona_asset_widget_theme_android = 0x7f050001;
		public final static int corona_asset_widget_theme_android_2x = 0x7f050002;
		public final static int corona_asset_widget_theme_android_holo_dark = 0x7f050003;
		public final static int corona_asset_widget_theme_android_holo_dark_2x = 0x7f050004;
		public final static int corona_asset_widget_theme_android_holo_dark_4x = 0x7f050005;
		public final static int corona_asset_widget_theme_android_holo_light = 0x7f050006;
		public final static int corona_asset_widget_theme_android_holo_light_2x = 0x7f050007;
		public final static int corona_asset_widget_theme_android_holo_light_4x = 0x7f050008;
		public final static int corona_asset_widget_theme_ios = 0x7f050009;
		public final static int corona_asset_widget_theme_ios7 = 0x7f05000a;
		public final static int corona_asset_widget_theme_ios7_2x = 0x7f05000b;
		public final static int corona_asset_widget_theme_ios7_4x = 0x7f05000c;
		public final static int corona_asset_widget_theme_ios_2x = 0x7f05000d;
		public final static int corona_asset_widget_theme_onoff_mask = 0x7f05000e;
		public final static int corona_asset_widget_theme_onoff_mask_android_holo = 0x7f05000f;
		public final static int corona_asset_widget_theme_pickerwheel_mask = 0x7f050010;
		public final static int corona_map_view = 0x7f050011;

	}
	public static final class layout {
		public final static int wjaward_layout = 0x7f030000;

		public final static int wjcamera_layout = 0x7f030001;

		public final static int wjmoregame_button_layout_kf = 0x7f030002;

		public final static int wjmoregame_layout_kf = 0x7f030003;

		public final static int wjmoregame_listitem_layout_kf = 0x7f030004;

	}
	public static final class id {
		public final static int btnAwardBack = 0x7f090001;

		public final static int btnCameraBack = 0x7f09000b;

		public final static int btnCameraDone = 0x7f09000c;

		public final static int btnCameraFrame = 0x7f09000e;

		public final static int btnCameraSwitch = 0x7f090007;

		public final static int btnCameraTake = 0x7f09000d;

		public final static int camera_frame_image = 0x7f090008;

		public final static int camera_frame_layout = 0x7f090010;

		public final static int camera_frame_scrollview = 0x7f09000f;

		public final static int cameraContent = 0x7f090004;

		public final static int cameraPreviewPanel = 0x7f090005;

		public final static int imageViewAwardToolbar = 0x7f090000;

		public final static int imageViewCameraGesture = 0x7f090006;

		public final static int imageViewCameraToolbar = 0x7f09000a;

		public final static int imageViewMoreGameBg = 0x7f090013;

		public final static int moregame_button = 0x7f090011;

		public final static int moregame_buttontext = 0x7f090012;

		public final static int moregame_closebtn = 0x7f090015;

		public final static int moregame_listitem_free = 0x7f09001a;

		public final static int moregame_listitem_icon = 0x7f090016;

		public final static int moregame_listitem_text = 0x7f090019;

		public final static int moregame_listitem_title = 0x7f090018;

		public final static int moregame_listview = 0x7f090014;

		public final static int moregame_star_icon = 0x7f090017;

		public final static int textAwardTitle = 0x7f090002;

		public final static int toolbarCameraBottom = 0x7f090009;

		public final static int webViewAward = 0x7f090003;

	}
	public static final class drawable {
		public final static int award_backbutton_selector = 0x7f020000;

		public final static int award_button_back = 0x7f020001;

		public final static int award_button_back_selected = 0x7f020002;

		public final static int award_toolbar = 0x7f020003;

		public final static int award_toolbar_repeat = 0x7f020004;

		public final static int camera_backbutton_selector = 0x7f020005;

		public final static int camera_backfront = 0x7f020006;

		public final static int camera_button_back = 0x7f020007;

		public final static int camera_button_back_selected = 0x7f020008;

		public final static int camera_button_done = 0x7f020009;

		public final static int camera_button_done_selected = 0x7f02000a;

		public final static int camera_button_frame = 0x7f02000b;

		public final static int camera_button_frame_selected = 0x7f02000c;

		public final static int camera_button_take = 0x7f02000d;

		public final static int camera_button_take_selected = 0x7f02000e;

		public final static int camera_donebutton_selector = 0x7f02000f;

		public final static int camera_framebutton_selector = 0x7f020010;

		public final static int camera_gesture = 0x7f020011;

		public final static int camera_takebutton_selector = 0x7f020012;

		public final static int camera_toolbar = 0x7f020013;

		public final static int camera_toolbar_repeat = 0x7f020014;

		public final static int corona_statusbar_icon_default = 0x7f020015;

		public final static int ic_maps_indicator_current_position = 0x7f020016;

		public final static int ic_maps_indicator_current_position_anim1 = 0x7f020017;

		public final static int ic_maps_indicator_current_position_anim2 = 0x7f020018;

		public final static int ic_maps_indicator_current_position_anim3 = 0x7f020019;

		public final static int ic_menu_camera = 0x7f02001a;

		public final static int ic_menu_refresh = 0x7f02001b;

		public final static int icon = 0x7f02001c;

		public final static int moregame_bg_kf = 0x7f02001d;

		public final static int moregame_closebutton = 0x7f02001e;

		public final static int moregame_closebutton_selected = 0x7f02001f;

		public final static int moregame_closebutton_selector = 0x7f020020;

		public final static int moregame_defaultbutton = 0x7f020021;

		public final static int moregame_defaultbutton_text = 0x7f020022;

		public final static int moregame_defaultbutton_text_black = 0x7f020023;

		public final static int moregame_freebutton = 0x7f020024;

		public final static int moregame_listitem_blank = 0x7f020025;

		public final static int moregame_listitem_kf = 0x7f020026;

		public final static int moregame_listitem_kf_selector = 0x7f020027;

		public final static int moregame_open_button = 0x7f020028;

		public final static int moregame_playbutton = 0x7f020029;

		public final static int moregamestar_off = 0x7f02002a;

		public final static int moregamestar_on = 0x7f02002b;

		public final static int test_510887885 = 0x7f02002c;

	}
	public static final class color {
		public final static int transparent = 0x7f070000;

	}
	public static final class attr {
	}
}
