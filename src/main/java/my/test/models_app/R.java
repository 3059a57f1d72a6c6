package my.test.models_app;

public final class R {
	public static final class anim {
		public static final int anim_not_change = 0x7f040000;

		public static final int buttomtip_in = 0x7f040001;
		public static final int buttomtip_out = 0x7f040002;
		public static final int common_slide_left_in = 0x7f040003;
		public static final int common_slide_left_out = 0x7f040004;
		public static final int common_slide_right_in = 0x7f040005;
		public static final int common_slide_right_out = 0x7f040006;
		public static final int loading = 0x7f040007;
		public static final int pop_in = 0x7f040008;
		public static final int pop_out = 0x7f040009;
		public static final int slide_in_from_bottom = 0x7f04000a;
		public static final int slide_in_from_top = 0x7f04000b;
		public static final int slide_out_to_bottom = 0x7f04000c;
		public static final int slide_out_to_top = 0x7f04000d;
	}

	public static final class array {
		public static final int chat_menu = 0x7f0b0003;

		public static final int emoji_code = 0x7f0b0001;
		public static final int emoji_code_file = 0x7f0b0000;
		public static final int group_join_model = 0x7f0b0002;
		public static final int need_careertype = 0x7f0b0004;
		public static final int need_careertype1 = 0x7f0b0006;
		public static final int need_dresser = 0x7f0b000c;
		public static final int need_dressertype = 0x7f0b000f;
		public static final int need_model = 0x7f0b000a;
		public static final int need_modeltype = 0x7f0b0009;
		public static final int need_moren = 0x7f0b0008;
		public static final int need_photographer = 0x7f0b000b;
		public static final int need_photographertype = 0x7f0b000d;
		public static final int need_price = 0x7f0b0007;
		public static final int need_sextype = 0x7f0b0005;
		public static final int need_viptype = 0x7f0b0010;
		public static final int needpublish_unit = 0x7f0b000e;
		public static final int type_out = 0x7f0b0011;
		public static final int type_out1 = 0x7f0b0012;
		public static final int type_out2 = 0x7f0b0014;
		public static final int type_price = 0x7f0b0013;
	}

	public static final class attr {
		public static final int CCPactionMenuTextAppearance = 0x7f010016;
		public static final int CCPactionMenuTextColor = 0x7f010017;

		public static final int activeColor = 0x7f01002f;
		public static final int activeRadius = 0x7f010037;
		public static final int activeType = 0x7f010035;
		public static final int attrBgSelectedLetter = 0x7f010023;
		public static final int attrIconCall = 0x7f010015;
		public static final int border_inside_color = 0x7f010039;
		public static final int border_outside_color = 0x7f01003a;
		public static final int border_thickness = 0x7f010038;
		public static final int centered = 0x7f010032;
		public static final int circleSeparation = 0x7f010036;
		public static final int content_margin = 0x7f010019;
		public static final int content_marginBottom = 0x7f01001d;
		public static final int content_marginLeft = 0x7f01001a;
		public static final int content_marginRight = 0x7f01001b;
		public static final int content_marginTop = 0x7f01001c;
		public static final int dot_count = 0x7f01001e;
		public static final int dot_selected = 0x7f01001f;

		public static final int emojiconSize = 0x7f010028;

		public static final int emojiconTextLength = 0x7f01002a;

		public static final int emojiconTextStart = 0x7f010029;

		public static final int emojiconUseSystemDefault = 0x7f01002b;
		public static final int fadeOut = 0x7f010033;
		public static final int foreground = 0x7f010018;
		public static final int form_hint = 0x7f010022;
		public static final int form_layout = 0x7f010020;
		public static final int form_title = 0x7f010021;

		public static final int hasStickyHeaders = 0x7f010000;
		public static final int inactiveColor = 0x7f010030;
		public static final int inactiveType = 0x7f010034;

		public static final int isDrawingListUnderStickyHeader = 0x7f010001;

		public static final int isEnable = 0x7f010045;

		public static final int itemNumber = 0x7f010041;

		public static final int item_accessoryType = 0x7f010026;
		public static final int item_detailText = 0x7f010025;
		public static final int item_showDivider = 0x7f010027;
		public static final int item_titleText = 0x7f010024;
		public static final int lineColor = 0x7f010042;
		public static final int maskHight = 0x7f010043;
		public static final int noEmpty = 0x7f010044;
		public static final int normalTextColor = 0x7f01003c;

		public static final int normalTextSize = 0x7f01003d;
		public static final int ptrAdapterViewBackground = 0x7f010012;
		public static final int ptrAnimationStyle = 0x7f01000e;
		/**
		 * drawable
		 */
		public static final int ptrDrawable = 0x7f010008;
		public static final int ptrDrawableBottom = 0x7f010014;
		/**
		 * end drawable
		 */
		public static final int ptrDrawableEnd = 0x7f01000a;
		/**
		 * start drawable
		 */
		public static final int ptrDrawableStart = 0x7f010009;
		public static final int ptrDrawableTop = 0x7f010013;
		public static final int ptrHeaderBackground = 0x7f010003;
		public static final int ptrHeaderSubTextColor = 0x7f010005;
		public static final int ptrHeaderTextColor = 0x7f010004;
		public static final int ptrHeaderTextAppearance = 0x7f01000c;
		public static final int ptrListViewExtrasEnabled = 0x7f010010;
		public static final int ptrMode = 0x7f010006;
		public static final int ptrOverScroll = 0x7f01000b;
		public static final int ptrRefreshableViewBackground = 0x7f010002;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010011;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000f;
		public static final int ptrShowIndicator = 0x7f010007;
		public static final int ptrSubHeaderTextAppearance = 0x7f01000d;

		public static final int radius = 0x7f010031;

		public static final int roundHeight = 0x7f01002d;

		public static final int roundPx = 0x7f01003b;

		public static final int roundWidth = 0x7f01002c;

		public static final int selecredTextColor = 0x7f01003e;

		public static final int selecredTextSize = 0x7f01003f;

		public static final int sidebuffer = 0x7f01002e;

		public static final int unitHight = 0x7f010040;
	}

	public static final class color {
		public static final int abc_search_url_text_holo = 0x7f0c0059;
		public static final int abc_search_url_text_normal = 0x7f0c0000;
		public static final int abc_search_url_text_pressed = 0x7f0c0002;
		public static final int abc_search_url_text_selected = 0x7f0c0001;

		public static final int action_bar_tittle_color = 0x7f0c0028;
		public static final int actionbar_bg_color = 0x7f0c0010;

		public static final int actionbar_devider_color = 0x7f0c0014;
		public static final int actionbar_selector_color = 0x7f0c000f;

		public static final int actionbar_text_white_selector = 0x7f0c005a;

		public static final int album_ui_bg = 0x7f0c0037;
		public static final int background_dark = 0x7f0c000c;
		public static final int bg_bottom_tip = 0x7f0c003c;
		public static final int bg_warning = 0x7f0c003d;
		public static final int black = 0x7f0c0008;
		public static final int black000000 = 0x7f0c0043;
		public static final int blue = 0x7f0c0036;
		public static final int bottom_notepad_panel_bg = 0x7f0c0038;
		public static final int bright_foreground_light = 0x7f0c000d;
		public static final int bright_foreground_light_disabled = 0x7f0c000e;
		public static final int btn_dialog = 0x7f0c005b;
		public static final int ccp_attentoin_color = 0x7f0c0022;
		public static final int ccp_green = 0x7f0c0017;
		public static final int ccp_green_alpha = 0x7f0c001a;
		public static final int ccp_list_textcolor_time = 0x7f0c005c;
		public static final int ccp_pref_summary = 0x7f0c005d;
		public static final int ccp_pref_title = 0x7f0c005e;
		public static final int chatroom_user_displayname_color = 0x7f0c001f;
		public static final int common_popup_menu_list_divider = 0x7f0c0024;
		public static final int common_top_bar_right_string_color = 0x7f0c005f;
		public static final int devideline_listview = 0x7f0c003a;
		public static final int dialog_backgroud_full = 0x7f0c0033;
		public static final int dialog_background = 0x7f0c002d;

		public static final int dialog_btn_normal = 0x7f0c0030;
		public static final int dialog_btn_press = 0x7f0c002e;
		public static final int dialog_divider = 0x7f0c002f;
		public static final int dialog_item_normal = 0x7f0c0031;
		public static final int dialog_item_press = 0x7f0c0032;
		public static final int dialog_transparent = 0x7f0c0016;
		public static final int edit_save_btn_color_click = 0x7f0c0026;
		public static final int edit_save_btn_color_disable = 0x7f0c0025;
		public static final int edit_save_btn_text_color = 0x7f0c0060;

		public static final int footer_text_color = 0x7f0c001e;
		public static final int form_hint_text_color = 0x7f0c0021;
		public static final int gray = 0x7f0c0007;
		public static final int gray2b2b2b = 0x7f0c0047;
		public static final int gray606366 = 0x7f0c004f;
		public static final int gray707070 = 0x7f0c0045;
		public static final int gray797d83 = 0x7f0c0052;
		public static final int gray7b7b7b = 0x7f0c004e;
		public static final int gray999999 = 0x7f0c0049;
		public static final int graya1a1a1 = 0x7f0c0058;
		public static final int grayb3b3b3 = 0x7f0c0057;
		public static final int graycccccc = 0x7f0c0042;
		public static final int graycfcfcf = 0x7f0c0056;
		public static final int grayeeeeee = 0x7f0c0053;
		public static final int green006400 = 0x7f0c0051;
		public static final int green00ff00 = 0x7f0c0044;
		public static final int green_btn_color_disable = 0x7f0c0003;
		public static final int green_btn_color_pressed = 0x7f0c0005;
		public static final int gridababab = 0x7f0c004a;

		public static final int hint_color_white_bg = 0x7f0c0039;
		public static final int hint_text_color = 0x7f0c0013;
		public static final int hint_text_color_dark_bg = 0x7f0c0020;
		public static final int last_msg_tv_color = 0x7f0c001c;
		public static final int launcher_tab_text_color = 0x7f0c0018;
		public static final int launcher_tab_text_color_press = 0x7f0c0019;
		public static final int launcher_tab_text_selector = 0x7f0c0061;
		public static final int light_text_color = 0x7f0c000b;
		public static final int lightgrey = 0x7f0c001d;
		public static final int list_devider_color = 0x7f0c0011;
		public static final int list_divider = 0x7f0c0004;
		public static final int login_btn_text = 0x7f0c0062;
		public static final int main_radiotextselector = 0x7f0c0063;
		public static final int menu_pressed_color = 0x7f0c003b;
		public static final int navpage = 0x7f0c001b;
		public static final int normal_text_color = 0x7f0c000a;
		public static final int operation_btn_color_selector = 0x7f0c0064;
		public static final int orange = 0x7f0c0041;
		public static final int orangeff742f = 0x7f0c0050;
		public static final int orangeff7d42 = 0x7f0c0046;
		public static final int orangeff9f83 = 0x7f0c004c;
		public static final int pink = 0x7f0c003f;
		public static final int pinkff7ea0 = 0x7f0c0048;
		public static final int pinkff9d80 = 0x7f0c0054;
		public static final int pinkffc6d5 = 0x7f0c0040;
		public static final int primary_text_light = 0x7f0c0065;

		public static final int progress_horizontal_green = 0x7f0c0012;
		public static final int red_btn_color_disable = 0x7f0c002b;
		public static final int red_btn_color_normal = 0x7f0c0029;

		public static final int red_btn_color_pressed = 0x7f0c002a;
		public static final int small_line_color = 0x7f0c0027;
		public static final int system_msg_nikename_color = 0x7f0c0066;
		public static final int text_content = 0x7f0c002c;
		public static final int text_desc = 0x7f0c0034;
		public static final int text_disabled = 0x7f0c0023;
		public static final int text_title = 0x7f0c0035;
		public static final int text_warning = 0x7f0c003e;
		public static final int transparent = 0x7f0c0009;
		public static final int white = 0x7f0c0006;
		public static final int white_color_disable = 0x7f0c0015;
		public static final int white_color_selector = 0x7f0c0067;
		public static final int whitefbfbfb = 0x7f0c004b;
		public static final int whiteffffff = 0x7f0c004d;
		public static final int yellowffdd80 = 0x7f0c0055;
	}

	public static final class dimen {
		public static final int ActionBarTextSize = 0x7f090079;
		public static final int AddressScrollBarWidth = 0x7f090066;
		public static final int BasicPaddingSize = 0x7f090037;
		public static final int BigTextSize = 0x7f09003f;
		public static final int ButtonCornerSize = 0x7f09004b;
		public static final int ChatAvatarWrapSize = 0x7f090088;
		public static final int ChattingContentMinHeight = 0x7f090055;
		public static final int ChattingFootEditMaxHeigh = 0x7f09005b;
		public static final int ChattingFootEditMinHeigh = 0x7f09005c;
		public static final int ChattingFootPaddingBottom = 0x7f090059;
		public static final int ChattingFootSendHeight = 0x7f09005d;
		public static final int ChattingFootSendMargin = 0x7f09005a;
		public static final int ChattingFootSendMinWidth = 0x7f090060;
		public static final int ChattingFootSmallerPadding = 0x7f09005f;
		public static final int ChattingFootSwitcherWidth = 0x7f090058;
		public static final int ChattingFootVoiceHeight = 0x7f09005e;
		public static final int CheckBoxHeight = 0x7f090057;
		public static final int CheckBoxWidth = 0x7f090056;
		public static final int ContactAvatarSize = 0x7f090076;
		public static final int ContactListHeight = 0x7f090077;
		public static final int DefaultActionbarHeightLand = 0x7f09004d;
		public static final int DefaultActionbarHeightPort = 0x7f09004c;
		public static final int DefaultTabbarHeight = 0x7f090042;
		public static final int DividerHeight = 0x7f090046;
		public static final int Emoji_icon_size = 0x7f09008a;
		public static final int FixedTitleWidth = 0x7f090065;
		public static final int HintTextSize = 0x7f090039;
		public static final int InputEditTextMinHeight = 0x7f090036;
		public static final int LargePadding = 0x7f090048;
		public static final int LargerPadding = 0x7f090047;
		public static final int LargestListHeight = 0x7f090050;
		public static final int LargestPadding = 0x7f09003c;
		public static final int LittlePadding = 0x7f090064;

		public static final int MediumListHeight = 0x7f090078;

		public static final int MinDialogWidth = 0x7f090083;

		public static final int NormalAvatarSize = 0x7f090052;

		public static final int NormalAvatarWrapSize = 0x7f09004e;
		public static final int NormalButtonHeight = 0x7f090045;

		public static final int NormalButtonWidth = 0x7f090082;
		public static final int NormalIconSize = 0x7f09007e;
		public static final int NormalListHeight = 0x7f09004f;
		public static final int NormalPadding = 0x7f090038;
		public static final int NormalTextSize = 0x7f090035;
		public static final int OneDPPadding = 0x7f090053;
		public static final int SmallAvatarSize = 0x7f090089;
		public static final int SmallButtonHeight = 0x7f09004a;
		public static final int SmallButtonWidth = 0x7f090049;
		public static final int SmallListHeight = 0x7f09003b;
		public static final int SmallPadding = 0x7f09003a;
		public static final int SmallTextSize = 0x7f09003d;
		public static final int SmallerPadding = 0x7f090051;
		public static final int SmallerTextSize = 0x7f090054;
		public static final int SmallestPadding = 0x7f090040;
		public static final int SmallestTextSize = 0x7f090041;
		public static final int TitleTextSize = 0x7f090074;
		public static final int abc_action_bar_default_height = 0x7f090027;
		public static final int abc_action_bar_icon_vertical_padding = 0x7f090028;
		public static final int abc_action_bar_stacked_max_height = 0x7f09002e;
		public static final int abc_action_bar_stacked_tab_max_width = 0x7f090026;
		public static final int abc_action_bar_subtitle_bottom_margin = 0x7f09002c;
		public static final int abc_action_bar_subtitle_text_size = 0x7f09002a;
		public static final int abc_action_bar_subtitle_top_margin = 0x7f09002b;
		public static final int abc_action_bar_title_text_size = 0x7f090029;
		public static final int abc_action_button_min_width = 0x7f09002d;
		public static final int abc_config_prefDialogWidth = 0x7f090025;
		public static final int abc_dropdownitem_icon_width = 0x7f090034;
		public static final int abc_dropdownitem_text_padding_left = 0x7f090032;
		public static final int abc_dropdownitem_text_padding_right = 0x7f090033;
		public static final int abc_panel_menu_list_width = 0x7f09002f;
		public static final int abc_search_view_preferred_width = 0x7f090031;
		public static final int abc_search_view_text_min_width = 0x7f090030;
		public static final int activity_horizontal_margin = 0x7f09000d;
		public static final int activity_vertical_margin = 0x7f09000e;
		public static final int big_horizontal_progress_height = 0x7f09003e;
		/**
		 * 抽屉字体大小
		 */
		public static final int bladeview_fontsize = 0x7f09007f;
		/**
		 * 抽屉popup字体大小
		 */
		public static final int bladeview_popup_fontsize = 0x7f090080;
		public static final int bladeview_popup_height = 0x7f090081;
		/**
		 * 按钮的最小宽度
		 */
		public static final int btn_topbar_layout_minwidth = 0x7f09006f;
		/**
		 * 按钮之间的左右边距
		 */
		public static final int btn_topbar_marginHorizontal = 0x7f090070;
		public static final int btn_topbar_minwidth = 0x7f090071;
		/**
		 * 按钮的文字左右边距
		 */
		public static final int btn_topbar_paddingHorizontal = 0x7f090072;
		public static final int cameratext_size = 0x7f090005;
		public static final int ccp_button_text_size = 0x7f090043;
		public static final int content_size = 0x7f090010;
		public static final int content_size_1 = 0x7f090024;
		public static final int dialog_edittext_height = 0x7f09007c;
		/**
		 * Dialog泡泡窗体的Padding
		 */
		public static final int dialog_padding = 0x7f09007b;
		public static final int dialog_round_radius = 0x7f09007a;
		/**
		 * 表情icon的大小
		 */
		public static final int emoji_largh_item_height = 0x7f090062;
		public static final int emoji_panel_tab_height = 0x7f090061;
		public static final int emoji_panel_tab_image_size = 0x7f090063;
		public static final int header_footer_left_right_padding = 0x7f090003;
		public static final int header_footer_top_bottom_padding = 0x7f090004;
		public static final int indicator_corner_radius = 0x7f090001;
		public static final int indicator_internal_padding = 0x7f090002;
		public static final int indicator_right_padding = 0x7f090000;
		public static final int list_divider_height = 0x7f090006;
		public static final int message_editor_hight = 0x7f090087;
		/**
		 * 笑脸大小之一
		 */
		public static final int mojie_itemSize = 0x7f090022;
		/**
		 * 笑脸大小之二
		 */
		public static final int mojie_itemSize_sp = 0x7f090023;
		/**
		 * 笑脸图片之右空白
		 */
		public static final int mojieitem_picToleft = 0x7f090011;
		/**
		 * 笑脸主题高度
		 */
		public static final int mojieitem_textTopic = 0x7f090012;
		/**
		 * popup 图标的下边距
		 */
		public static final int popup_menu_image_margin_bottom = 0x7f09006d;
		/**
		 * popup 图标的左边距
		 */
		public static final int popup_menu_image_margin_left = 0x7f09006a;
		/**
		 * popup 图标的右边距
		 */
		public static final int popup_menu_image_margin_right = 0x7f09006c;
		/**
		 * popup 图标的上边距
		 */
		public static final int popup_menu_image_margin_top = 0x7f09006b;
		/**
		 * popup的item高度
		 */
		public static final int popup_menu_item_height = 0x7f090068;
		/**
		 * popup菜单高度最小值
		 */
		public static final int popup_menu_item_minHeight = 0x7f090069;
		/**
		 * popup菜单宽度的最小值
		 */
		public static final int popup_menu_item_width = 0x7f090067;
		public static final int primary_text_size = 0x7f090044;
		public static final int shape_corners = 0x7f090086;
		public static final int size_big = 0x7f090008;
		public static final int size_large = 0x7f090007;
		public static final int size_medium = 0x7f090009;
		public static final int size_small = 0x7f09000b;
		public static final int size_tiny = 0x7f09000c;
		public static final int size_top_title_size = 0x7f09000a;
		public static final int space_0 = 0x7f09001e;
		public static final int space_1 = 0x7f090016;
		public static final int space_10 = 0x7f090014;
		public static final int space_100 = 0x7f09001a;
		public static final int space_15 = 0x7f090013;
		public static final int space_2 = 0x7f090019;
		public static final int space_20 = 0x7f090015;
		public static final int space_22 = 0x7f09001f;
		public static final int space_25 = 0x7f090020;
		public static final int space_3 = 0x7f09001d;
		public static final int space_30 = 0x7f09001b;
		public static final int space_40 = 0x7f090017;
		public static final int space_5 = 0x7f090021;
		public static final int space_70 = 0x7f090018;
		public static final int space_80 = 0x7f09001c;
		public static final int text_list_desc = 0x7f090085;
		public static final int text_list_title = 0x7f090084;
		public static final int text_view_content = 0x7f09007d;
		public static final int title_size = 0x7f09000f;
		public static final int topbar_content_height = 0x7f09006e;
		public static final int topbar_height = 0x7f090073;
		/**
		 * 间隔线
		 */
		public static final int view_space = 0x7f090075;
	}

	public static final class drawable {
		public static final int a = 0x7f020000;
		public static final int accept = 0x7f020001;
		public static final int actionbar_bg = 0x7f020002;
		public static final int actionbar_deletetext_icon = 0x7f020003;

		public static final int actionbar_deletetext_icon_pressed = 0x7f020004;
		public static final int actionbar_facefriend_icon = 0x7f020005;
		public static final int actionbar_icon = 0x7f020006;
		public static final int actionbar_particular_icon = 0x7f020007;
		public static final int add1 = 0x7f020008;

		public static final int add2 = 0x7f020009;
		public static final int add_contact = 0x7f02000a;
		public static final int add_contact_on = 0x7f02000b;
		public static final int add_contact_selector = 0x7f02000c;
		public static final int addfriend = 0x7f02000d;
		public static final int alipay = 0x7f02000e;
		public static final int amp1 = 0x7f02000f;
		public static final int amp2 = 0x7f020010;
		public static final int amp3 = 0x7f020011;

		public static final int amp4 = 0x7f020012;
		public static final int amp5 = 0x7f020013;
		public static final int amp6 = 0x7f020014;
		public static final int amp7 = 0x7f020015;

		public static final int app_icon = 0x7f020016;
		public static final int app_panel_pic_icon_shade_normal = 0x7f020017;

		public static final int app_panel_pic_icon_shade_pressed = 0x7f020018;
		public static final int app_panel_shade = 0x7f020019;
		public static final int appicon = 0x7f02001a;
		public static final int arrow = 0x7f02001b;
		public static final int attachment_icon = 0x7f02001c;

		public static final int attention = 0x7f02001d;
		public static final int auth_follow_cb_chd = 0x7f02001e;
		public static final int auth_follow_cb_unc = 0x7f02001f;
		public static final int auth_title_back = 0x7f020020;
		public static final int back = 0x7f020021;

		public static final int back_quxiao_userinfo = 0x7f020022;
		public static final int back_shoukuan_userinfo = 0x7f020023;
		public static final int backg = 0x7f020024;
		public static final int background = 0x7f020025;
		public static final int baoming_0 = 0x7f020026;

		public static final int baoming_1 = 0x7f020027;
		public static final int baoming_2 = 0x7f020028;
		public static final int baozhengjin = 0x7f020029;
		public static final int baozhengjin_1 = 0x7f02002a;
		public static final int baozhengjin_2 = 0x7f02002b;

		public static final int bg_bottom_tip = 0x7f02002c;
		public static final int bg_common_toast = 0x7f02002d;
		public static final int bg_dialog_btnbar = 0x7f02002e;
		public static final int bg_dialog_listitem_selector = 0x7f02002f;
		public static final int bg_dialog_window = 0x7f020030;

		public static final int blackrect = 0x7f020031;
		public static final int blue_point = 0x7f020032;
	}
}
