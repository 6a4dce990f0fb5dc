package pl.melraro.wip.kodeksy;

/**
 * Wrapper class for application resources. Provides access to the application
 * resources such as drawables, layouts and strings.
 */
public final class R {

	/**
	 * Provides access to application animations resources.
	 */
	public static final class anim {

		/**
		 * Defines an animation for view updating.
		 */
		public static final int animation_update = 0x7f040000;
	}

	/**
	 * Provides access to application arrays of values resources.
	 */
	public static final class array {

		/**
		 * Defines an array of values for application menu.
		 */
		public static final int menu_list = 0x7f060000;
	}

	/**
	 * Provides access to attributes resources.
	 */
	public static final class attr {

		/**
		 * Defines a custom font attribute.
		 */
		public static final int customFont = 0x7f010000;
	}

	/**
	 * Provides access to color resources.
	 */
	public static final class color {
		public static final int color_background = 0x7f07000e;
		public static final int color_black = 0x7f070002;
		public static final int color_blue = 0x7f07000a;
		public static final int color_disable_button_main = 0x7f070010;
		public static final int color_faded_bg = 0x7f070009;
		public static final int color_gray_dark = 0x7f070005;
		public static final int color_gray_edittext = 0x7f070007;
		public static final int color_gray_light = 0x7f070003;
		public static final int color_gray_light_trans = 0x7f070004;
		public static final int color_gray_medium = 0x7f070006;
		public static final int color_selected_text_bg = 0x7f070008;
		public static final int color_text_on_disable_button = 0x7f070011;
		public static final int color_text_selected_background = 0x7f07000f;
		public static final int color_white = 0x7f070000;
		public static final int color_white_trans = 0x7f070001;
		public static final int color_yellow = 0x7f07000b;
		public static final int color_yellow_dark = 0x7f07000d;
		public static final int color_yellow_light = 0x7f07000c;
	}

	/**
	 * Provides access to application dimensions resources.
	 */
	public static final class dimen {

		/**
		 * activity horizontal margin resource
		 */
		public static final int activity_horizontal_margin = 0x7f080013;

		/**
		 * activity vertical margin resource
		 */
		public static final int activity_vertical_margin = 0x7f080014;
		public static final int advertising_height = 0x7f080010;
		public static final int bookmark_list_in_document_height = 0x7f080015;
		public static final int dialog_offset = 0x7f08000e;
		public static final int font_large = 0x7f080001;
		public static final int font_med = 0x7f080002;
		public static final int font_reg = 0x7f080003;
		public static final int font_small = 0x7f080004;
		public static final int font_xlarge = 0x7f080000;
		public static final int header_height = 0x7f08000f;
		public static final int icon_size = 0x7f080016;
		public static final int indicator_width = 0x7f080012;
		public static final int menu_width = 0x7f080011;
		public static final int offset_default = 0x7f080007;
		public static final int offset_large = 0x7f080009;
		public static final int offset_medium = 0x7f080008;
		public static final int offset_small = 0x7f080006;
		public static final int offset_xlarge = 0x7f08000a;
		public static final int offset_xsmall = 0x7f080005;
		public static final int offset_xxlarge = 0x7f08000b;
		public static final int offset_xxxlarge = 0x7f08000c;
		public static final int offset_xxxxlarge = 0x7f08000d;
	}

	/**
	 * Provides access to application drawables resources.
	 */
	public static final class drawable {

		/**
		 * Avatar icon resource
		 */
		public static final int avatar_maska = 0x7f020000;

		/**
		 * Back button icon resource
		 */
		public static final int back_button_selector = 0x7f020001;

		/**
		 * Background bookmark description icon resource
		 */
		public static final int bg_bookmark_desc = 0x7f020002;

		/**
		 * Background bookmark title icon resource
		 */
		public static final int bg_bookmark_title = 0x7f020003;

		/**
		 * Background button icon resource
		 */
		public static final int bg_button_selector = 0x7f020004;

		/**
		 * Background list item icon resource
		 */
		public static final int bg_list_selector = 0x7f020005;

		/**
		 * Background update icon resource
		 */
		public static final int bg_update = 0x7f020006;

		/**
		 * Background update after pressed icon resource
		 */
		public static final int bg_update_pressed = 0x7f020007;

		/**
		 * Accept button icon resource
		 */
		public static final int button_accept_selector = 0x7f020008;

		/**
		 * Background button close icon resource
		 */
		public static final int button_bg_close = 0x7f020009;

		/**
		 * Cancel button icon resource
		 */
		public static final int button_cancel_selector = 0x7f02000a;

		/**
		 * Discard button icon resource
		 */
		public static final int button_discard_selector = 0x7f02000b;

		/**
		 * Enlarge button icon resource
		 */
		public static final int button_enlarge_selector = 0x7f02000c;

		/**
		 * Button go to shop icon resource
		 */
		public static final int button_go_to_shop_selector = 0x7f02000d;

		/**
		 * Button rebate icon resource
		 */
		public static final int button_rebate_selector = 0x7f02000e;

		/**
		 * Reduce button icon resource
		 */
		public static final int button_reduce_selector = 0x7f02000f;

		/**
		 * Button icon resource
		 */
		public static final int button_selector = 0x7f020010;

		/**
		 * Button share icon resource
		 */
		public static final int button_share_selector = 0x7f020011;

		/**
		 * Button background update icon resource
		 */
		public static final int button_update_bg_selector = 0x7f020012;

		/**
		 * Button update icon icon resource
		 */
		public static final int button_update_icon_selector = 0x7f020013;

		/**
		 * Accept icon resource
		 */
		public static final int ic_accept = 0x7f020014;

		/**
		 * Accept light icon resource
		 */
		public static final int ic_accept_light = 0x7f020015;

		/**
		 * Accept pressed icon resource
		 */
		public static final int ic_accept_pressed = 0x7f020016;

		/**
		 * Attachment icon resource
		 */
		public static final int ic_attachment = 0x7f020017;

		/**
		 * Attachment inactive icon resource
		 */
		public static final int ic_attachment_inactive = 0x7f020018;

		/**
		 * Available document icon resource
		 */
		public static final int ic_available_doc = 0x7f020019;

		/**
		 * Avatar icon icon resource
		 */
		public static final int ic_avatar = 0x7f02001a;

		/**
		 * Avatar icon resource
		 */
		public static final int ic_awatar = 0x7f02001b;

		/**
		 * Back button icon resource
		 */
		public static final int ic_back = 0x7f02001c;

		/**
		 * Blog icon resource
		 */
		public static final int ic_blog = 0x7f02001d;

		/**
		 * Action bar bookmark icon resource
		 */
		public static final int ic_bookmark_actionbar = 0x7f02001e;

		/**
		 * Action bar bookmark active icon resource
		 */
		public static final int ic_bookmark_actionbar_active = 0x7f02001f;

		/**
		 * Bookmark active icon resource
		 */
		public static final int ic_bookmark_active = 0x7f020020;

		/**
		 * Bookmark not active icon resource
		 */
		public static final int ic_bookmark_no_active = 0x7f020021;

		/**
		 * Cancel button icon resource
		 */
		public static final int ic_cancel = 0x7f020022;

		/**
		 * Cancel button light icon resource
		 */
		public static final int ic_cancel_light = 0x7f020023;

		/**
		 * Cancel button pressed icon resource
		 */
		public static final int ic_cancel_pressed = 0x7f020024;

		/**
		 * Changed document view icon resource
		 */
		public static final int ic_change_view = 0x7f020025;

		/**
		 * Changed document view active icon resource
		 */
		public static final int ic_change_view_active = 0x7f020026;

		/**
		 * Close button icon resource
		 */
		public static final int ic_close = 0x7f020027;

		/**
		 * Small close button icon resource
		 */
		public static final int ic_close_smal = 0x7f020028;

		/**
		 * Comment document icon resource
		 */
		public static final int ic_comment = 0x7f020029;

		/**
		 * Discard button icon resource
		 */
		public static final int ic_discard = 0x7f02002a;

		/**
		 * Discard button pressed icon resource
		 */
		public static final int ic_discard_pressed = 0x7f02002b;

		/**
		 * Divider button icon resource
		 */
		public static final int ic_divider_button = 0x7f02002c;

		/**
		 * Download information icon resource
		 */
		public static final int ic_download = 0x7f02002d;

		/**
		 * Enlarge button icon resource
		 */
		public static final int ic_enlarge = 0x7f02002e;

		/**
		 * Enlarge button active icon resource
		 */
		public static final int ic_enlarge_active = 0x7f02002f;

		/**
		 * EY company logo icon resource
		 */
		public static final int ic_ey_logo = 0x7f020030;

		/**
		 * Button to go to shop icon resource
		 */
		public static final int ic_go_to_shop = 0x7f020031;

		/**
		 * Button to go to shop pressed icon resource
		 */
		public static final int ic_go_to_shop_pressed = 0x7f020032;

		/**
		 * Information icon resource
		 */
		public static final int ic_info = 0x7f020033;

		/**
		 * Action bar information icon resource
		 */
		public static final int ic_info_actionbar = 0x7f020034;

		/**
		 * Action bar information active icon resource
		 */
		public static final int ic_info_actionbar_active = 0x7f020035;

		/**
		 * Application launcher icon resource
		 */
		public static final int ic_launcher = 0x7f020036;

		/**
		 * Application logo icon resource
		 */
		public static final int ic_logo = 0x7f020037;

		/**
		 * Close menu button icon resource
		 */
		public static final int ic_menu_close = 0x7f020038;

		/**
		 * Open menu button icon resource
		 */
		public static final int ic_menu_open_button = 0x7f020039;

		/**
		 * Rebate button icon resource
		 */
		public static final int ic_rabat = 0x7f02003a;

		/**
		 * Rebate button pressed icon resource
		 */
		public static final int ic_rabat_pressed = 0x7f02003b;

		/**
		 * Reduce button icon resource
		 */
		public static final int ic_reduce = 0x7f02003c;

		/**
		 * Reduce button active icon resource
		 */
		public static final int ic_reduce_active = 0x7f02003d;

		/**
		 * Rozporzadzenie document type icon resource in active state
		 */
		public static final int ic_rozporzadzenie_active = 0x7f02003e;

		/**
		 * Action bar search icon resource
		 */
		public static final int ic_search_actionbar = 0x7f02003f;

		/**
		 * Action bar search active icon resource
		 */
		public static final int ic_search_actionbar_active = 0x7f020040;

		/**
		 * Search in circle icon resource
		 */
		public static final int ic_search_cicle = 0x7f020041;

		/**
		 * Section icon resource
		 */
		public static final int ic_section = 0x7f020042;

		/**
		 * Share button icon resource
		 */
		public static final int ic_share = 0x7f020043;

		/**
		 * Share button active icon resource
		 */
		public static final int ic_share_active = 0x7f020044;

		/**
		 * One column document view icon resource
		 */
		public static final int ic_text_column = 0x7f020045;

		/**
		 * Active one column document view icon resource
		 */
		public static final int ic_text_column_active = 0x7f020046;

		/**
		 * Paged document view icon resource
		 */
		public static final int ic_text_pagers = 0x7f020047;

		/**
		 * Paged document view active icon resource
		 */
		public static final int ic_text_pagers_active = 0x7f020048;

		/**
		 * Text structure document view icon resource
		 */
		public static final int ic_text_structure = 0x7f020049;

		/**
		 * Text structure document view active icon resource
		 */
		public static final int ic_text_structure_active = 0x7f02004a;

		/**
		 * Update now icon resource
		 */
		public static final int ic_update_now = 0x7f02004b;

		/**
		 * update now pressed icon resource
		 */
		public static final int ic_update_now_pressed = 0x7f02004c;

		/**
		 * update now white icon resource
		 */
		public static final int ic_update_now_white = 0x7f02004d;

		/**
		 * Act document type icon resource in active state
		 */
		public static final int ic_ustawa_active = 0x7f02004e;

		/**
		 * white circle icon resource
		 */
		public static final int ic_white_circle = 0x7f02004f;

		/**
		 * WIP logo icon resource
		 */
		public static final int ic_wip_logo = 0x7f020050;

		/**
		 * WIP logo pressed icon resource
		 */
		public static final int ic_wip_logo_pressed = 0x7f020051;

		/**
		 * Yellow big circle icon resource
		 */
		public static final int ic_yellow_circle_big = 0x7f020052;

		/**
		 * Indeterminate progress icon resource
		 */
		public static final int indeterminate_progress = 0x7f020053;

		/**
		 * Info button icon resource
		 */
		public static final int info_button_selector = 0x7f020054;

		/**
		 * List item selector icon resource
		 */
		public static final int list_item_selector = 0x7f020055;

		/**
		 * List item inverse selector icon resource
		 */
		public static final int list_item_selector_inverse = 0x7f020056;

		/**
		 * Progress icon resource
		 */
		public static final int progress = 0x7f020057;

		/**
		 * Progress background fill icon resource
		 */
		public static final int progress_background_fill = 0x7f020058;

		/**
		 * Progress fill icon resource
		 */
		public static final int progress_fill = 0x7f020059;

		/**
		 * Scrolbar slider icon resource
		 */
		public static final int scrollbar_slider = 0x7f02005a;

		/**
		 * Shadow header icon resource
		 */
		public static final int shadow_header = 0x7f02005b;

		/**
		 * Shadow main icon resource
		 */
		public static final int shadow_main = 0x7f02005c;

		/**
		 * Slider picker icon resource
		 */
		public static final int slider_picker = 0x7f02005d;

		/**
		 * Splash icon resource
		 */
		public static final int splash = 0x7f02005e;

		/**
		 * WIP button icon resource
		 */
		public static final int wip_button_selector = 0x7f02005f;
	}

	/**
	 * Provides access to application UI elements IDs.
	 */
	public static final class id {

		/**
		 * LinearLayout resource id
		 */
		public static final int LinearLayout01 = 0x7f0c0009;

		/**
		 * Accepted action bar menu element resource id
		 */
		public static final int accepted = 0x7f0c008e;

		/**
		 * Action settings menu element resource id
		 */
		public static final int action_settings = 0x7f0c008d;

		/**
		 * AdView resource id
		 */
		public static final int adView = 0x7f0c005a;

		/**
		 * Advertising view resource id
		 */
		public static final int advertising = 0x7f0c001e;

		/**
		 * BlvBookmarks resource id
		 */
		public static final int blvBookmarks = 0x7f0c007f;

		/**
		 * AcceptButton widget resource id
		 */
		public static final int btnAccept = 0x7f0c000d;

		/**
		 * BuyApp button resource id
		 */
		public static final int btnBuyApp = 0x7f0c004a;

		/**
		 * Cancel button resource id
		 */
		public static final int btnCancel = 0x7f0c000e;

		/**
		 * Change view button resource id
		 */
		public static final int btnChangeView = 0x7f0c006a;

		/**
		 * Close button resource id
		 */
		public static final int btnClose = 0x7f0c0040;

		/**
		 * Download button resource id
		 */
		public static final int btnDownload = 0x7f0c004f;

		/**
		 * btnEnlarge widget resource id
		 */
		public static final int btnEnlarge = 0x7f0c0068;

		/**
		 * Erase button resource id
		 */
		public static final int btnErase = 0x7f0c000f;

		/**
		 * Button for free app resource id
		 */
		public static final int btnFreeApp = 0x7f0c004b;

		/**
		 * Next button resource id
		 */
		public static final int btnNext = 0x7f0c005e;

		/**
		 * OpenButton widget resource id
		 */
		public static final int btnOpen = 0x7f0c0065;

		/**
		 * Previous button resource id
		 */
		public static final int btnPrevious = 0x7f0c0072;

		/**
		 * RebateButton widget resource id
		 */
		public static final int btnRebat = 0x7f0c0045;

		/**
		 * btnReduce widget resource id
		 */
		public static final int btnReduce = 0x7f0c0069;

		/**
		 * btnSectionNo widget resource id
		 */
		public static final int btnSectionNo = 0x7f0c0052;

		/**
		 * btnShare widget resource id
		 */
		public static final int btnShare = 0x7f0c0067;

		/**
		 * UpdateTextButton widget resource id
		 */
		public static final int btnText = 0x7f0c008b;

		/**
		 * Update button resource id
		 */
		public static final int btnUpdate = 0x7f0c008a;

		/**
		 * BuyView resource id
		 */
		public static final int buyInfoView = 0x7f0c001d;

		/**
		 * Blogs view resource id
		 */
		public static final int bvBlogs = 0x7f0c0033;

		/**
		 * Cancel action bar menu element resource id
		 */
		public static final int cancel = 0x7f0c008f;

		/**
		 * Change page bar view resource id
		 */
		public static final int cpbvChangePage = 0x7f0c0062;

		/**
		 * CustomTextView widget resource id
		 */
		public static final int ctvText = 0x7f0c003f;

		/**
		 * CustomTextView widget resource id
		 */
		public static final int ctvTitle = 0x7f0c003e;

		/**
		 * DocumentListView widget resource id
		 */
		public static final int dlvAll = 0x7f0c0032;

		/**
		 * DocumentListView widget resource id
		 */
		public static final int dlvRecently = 0x7f0c0031;

		/**
		 * Document list view widget resource id
		 */
		public static final int dlvSearched = 0x7f0c0038;

		/**
		 * Document selection view resource id
		 */
		public static final int docSelection = 0x7f0c0035;

		/**
		 * Document selection view resource id
		 */
		public static final int documentSelectionView1 = 0x7f0c0019;

		/**
		 * Document view resource id
		 */
		public static final int docvDocument = 0x7f0c0034;

		/**
		 * Bookmarks expandable list view widget resource id
		 */
		public static final int elvBookmarks = 0x7f0c0042;

		/**
		 * Document expandable list view widget resource id
		 */
		public static final int elvDocument = 0x7f0c0061;

		/**
		 * CodeEditText widget resource id
		 */
		public static final int etCode = 0x7f0c0048;

		/**
		 * EditText widget resource id
		 */
		public static final int etDescBookmark = 0x7f0c0012;

		/**
		 * Search edit text resource id
		 */
		public static final int etSearch = 0x7f0c007d;

		/**
		 * Edit text resource id
		 */
		public static final int etTitleBookmark = 0x7f0c0011;

		/**
		 * ApplicationHeader widget resource id
		 */
		public static final int header = 0x7f0c0000;

		/**
		 * Header shadow resource id
		 */
		public static final int headerShadow = 0x7f0c0003;

		/**
		 * Image view icon resource id
		 */
		public static final int imageView1 = 0x7f0c0054;

		/**
		 * Image back resource id
		 */
		public static final int imgBack = 0x7f0c0074;

		/**
		 * Image bookmarks resource id
		 */
		public static final int imgBookmarks = 0x7f0c0079;

		/**
		 * Image close resource id
		 */
		public static final int imgCloseSearch = 0x7f0c007e;

		/**
		 * ImageView widget resource id
		 */
		public static final int imgIcon = 0x7f0c004d;

		/**
		 * Image info resource id
		 */
		public static final int imgInfo = 0x7f0c0076;

		/**
		 * Image view logo widget resource id
		 */
		public static final int imgLogo = 0x7f0c003c;

		/**
		 * Image search resource id
		 */
		public static final int imgSearch = 0x7f0c007b;

		/**
		 * IconView widget resource id
		 */
		public static final int ivAvatar = 0x7f0c0005;

		/**
		 * IconView widget resource id
		 */
		public static final int ivBookmark = 0x7f0c000b;

		/**
		 * Image view bookmarks divider resource id
		 */
		public static final int ivBookmarkDivider = 0x7f0c0077;

		/**
		 * IconView widget resource id
		 */
		public static final int ivIcon = 0x7f0c003d;

		/**
		 * Image view info divider resource id
		 */
		public static final int ivInfoDivider = 0x7f0c0078;

		/**
		 * Image view search divider resource id
		 */
		public static final int ivSearchDivider = 0x7f0c007a;

		/**
		 * IconView widget resource id
		 */
		public static final int ivUpdate = 0x7f0c0088;

		/**
		 * WIP logo image view resource id
		 */
		public static final int ivWip = 0x7f0c0025;

		/**
		 * AcceptButtonList widget resource id
		 */
		public static final int llAcceptedButtons = 0x7f0c000c;

		/**
		 * Linear layout acts resource id
		 */
		public static final int llActs = 0x7f0c002f;

		/**
		 * Linear layout back resource id
		 */
		public static final int llBack = 0x7f0c0073;

		/**
		 * Bar menu for share info
		 */
		public static final int llBar = 0x7f0c001a;

		/**
		 * Group of edit texts of bookmark item
		 */
		public static final int llBookmarEditTexts = 0x7f0c0010;

		/**
		 * Linear layout for rebate resource id
		 */
		public static final int llBtnRabat = 0x7f0c0046;

		/**
		 * Buttons layout resource id
		 */
		public static final int llButtons = 0x7f0c0066;

		/**
		 * DocUpToDate widget resource id
		 */
		public static final int llDocToUpDate = 0x7f0c0089;

		/**
		 * Linear layout document resource id
		 */
		public static final int llDocument = 0x7f0c006c;

		/**
		 * Linear layout logo resource id
		 */
		public static final int llLogo = 0x7f0c0075;

		/**
		 * Linear layout main info resource id
		 */
		public static final int llMainInfo = 0x7f0c0004;

		/**
		 * LinearLayout widget resource id
		 */
		public static final int llMainTab = 0x7f0c002a;

		/**
		 * Linear layout of documents resource id
		 */
		public static final int llOfDocuments = 0x7f0c006f;

		/**
		 * Linear layout put code resource id
		 */
		public static final int llPutCode = 0x7f0c0047;

		/**
		 * Linear layout update time resource id
		 */
		public static final int llUpdateTime = 0x7f0c002e;

		/**
		 * MenuListView resource id
		 */
		public static final int lstMenu = 0x7f0c0064;

		/**
		 * ListView widget resource id
		 */
		public static final int lvBookmarks = 0x7f0c005d;

		/**
		 * BlogListView widget resource id
		 */
		public static final int lvBookmarksBlog = 0x7f0c0043;

		/**
		 * ListView widget resource id
		 */
		public static final int lvDocuments = 0x7f0c005c;

		/**
		 * TextResultListView widget resource id
		 */
		public static final int lvResult = 0x7f0c003a;

		/**
		 * LinearLayout widget resource id
		 */
		public static final int mainLayout = 0x7f0c006d;

		/**
		 * LinearLayout resource id
		 */
		public static final int options = 0x7f0c001f;

		/**
		 * Check rabate code progress resource id
		 */
		public static final int prbCheckingCoupon = 0x7f0c0049;

		/**
		 * Progress bar resource id
		 */
		public static final int progressBar = 0x7f0c0051;

		/**
		 * ProgressBar widget resource id
		 */
		public static final int progressBar1 = 0x7f0c0017;

		/**
		 * LinearLayout widget resource id
		 */
		public static final int progressLayout = 0x7f0c003b;

		/**
		 * LinearLayout widget resource id
		 */
		public static final int progressLayoutMain = 0x7f0c0036;

		/**
		 * RelativeLayout widget resource id
		 */
		public static final int relativeLayout1 = 0x7f0c004c;

		/**
		 * Layout to info action bar resource id
		 */
		public static final int rlInfo = 0x7f0c0083;

		/**
		 * Rlayout group resource id
		 */
		public static final int rlTopInfo = 0x7f0c0080;

		/**
		 * RelativeLayout widget resource id
		 */
		public static final int rllAdvertising = 0x7f0c0002;

		/**
		 * Rlayout buttons resource id
		 */
		public static final int rllButtons = 0x7f0c0071;

		/**
		 * Rlayout info resource id
		 */
		public static final int rllInfo = 0x7f0c001c;

		/**
		 * Rlayout menu resource id
		 */
		public static final int rllMenu = 0x7f0c0063;

		/**
		 * Rlayout search resource id
		 */
		public static final int rllSearch = 0x7f0c007c;

		/**
		 * RelativeLayout widget resource id
		 */
		public static final int rllTitle = 0x7f0c0070;

		/**
		 * Sb pages seek bar resource id
		 */
		public static final int sbPages = 0x7f0c0060;

		/**
		 * ScrollView widget resource id
		 */
		public static final int scrollView1 = 0x7f0c0037;

		/**
		 * Shadow resource id
		 */
		public static final int shadow = 0x7f0c0085;

		/**
		 * Share bar resource id
		 */
		public static final int shareBar = 0x7f0c001b;

		/**
		 * More button resource id
		 */
		public static final int smbMore = 0x7f0c0039;

		/**
		 * Blog scroll view resource id
		 */
		public static final int svBlog = 0x7f0c0001;

		/**
		 * ScrollView selectable widget resource id
		 */
		public static final int svDocument = 0x7f0c006b;

		/**
		 * ScrollView selectable widget resource id
		 */
		public static final int svDocuments = 0x7f0c002d;

		/**
		 * acts legally text view resource id
		 */
		public static final int tvActsLegaly = 0x7f0c002b;

		/**
		 * AdidotationTextArea widget resource id
		 */
		public static final int tvAdnotation = 0x7f0c008c;

		/**
		 * Application version text view resource id
		 */
		public static final int tvAppVer = 0x7f0c0023;

		/**
		 * Author job text view resource id
		 */
		public static final int tvAuthorJob = 0x7f0c0008;

		/**
		 * Blog text view resource id
		 */
		public static final int tvBlog = 0x7f0c002c;

		/**
		 * Text view resource id
		 */
		public static final int tvBookmarkDesc = 0x7f0c0014;

		/**
		 * Text view resource id
		 */
		public static final int tvBookmarkTitle = 0x7f0c0013;

		/**
		 * Bug mail text view resource id
		 */
		public static final int tvBugMail = 0x7f0c0028;

		/**
		 * Expendable list item resource id
		 */
		public static final int tvChild = 0x7f0c004e;

		/**
		 * Child article number text view resource id
		 */
		public static final int tvChildArtNumber = 0x7f0c000a;

		/**
		 * Expendable list item resource id
		 */
		public static final int tvChildDesc = 0x7f0c0050;

		/**
		 * CodeTextView widget resource id
		 */
		public static final int tvCodeRabate = 0x7f0c0021;

		/**
		 * Rebate code date text view resource id
		 */
		public static final int tvCodeRabateDate = 0x7f0c0022;

		/**
		 * contact text view resource id
		 */
		public static final int tvContact = 0x7f0c0027;

		/**
		 * Text view resource id
		 */
		public static final int tvDesc = 0x7f0c0016;

		/**
		 * Document text view resource id
		 */
		public static final int tvDoc = 0x7f0c006e;

		/**
		 * EY link text view resource id
		 */
		public static final int tvEyLink = 0x7f0c0026;

		/**
		 * Group text view resource id
		 */
		public static final int tvGroup = 0x7f0c0053;

		/**
		 * Info text view resource id
		 */
		public static final int tvInfo = 0x7f0c0044;

		/**
		 * Text view resource id
		 */
		public static final int tvLogin = 0x7f0c0007;

		/**
		 * Menu list item text view resource id
		 */
		public static final int tvRow = 0x7f0c0058;

		/**
		 * Statute text view resource id
		 */
		public static final int tvStatute = 0x7f0c0024;

		/**
		 * Text view resource id
		 */
		public static final int tvText = 0x7f0c0018;

		/**
		 * TextView widget resource id
		 */
		public static final int tvTitle = 0x7f0c0015;

		/**
		 * Title bar text view resource id
		 */
		public static final int tvTitleBar = 0x7f0c005f;

		/**
		 * Title of list text view resource id
		 */
		public static final int tvTitleOfList = 0x7f0c005b;

		/**
		 * Update time text view resource id
		 */
		public static final int tvUpdateTime = 0x7f0c0006;

		/**
		 * User text view resource id
		 */
		public static final int tvUser = 0x7f0c0020;

		/**
		 * WebView widget resource id
		 */
		public static final int webView = 0x7f0c0029;

		/**
		 * Action text view resource id
		 */
		public static final int txtAction = 0x7f0c0055;

		/**
		 * Date text view resource id
		 */
		public static final int txtDate = 0x7f0c0059;

		/**
		 * Start date text view resource id
		 */
		public static final int txtDateStart = 0x7f0c0082;

		/**
		 * From date text view resource id
		 */
		public static final int txtFromDate = 0x7f0c0084;

		/**
		 * Header text view resource id
		 */
		public static final int txtHeader = 0x7f0c0086;

		/**
		 * Preamble text view resource id
		 */
		public static final int txtPreambule = 0x7f0c0087;

		/**
		 * Publicator text view resource id
		 */
		public static final int txtPublicator = 0x7f0c0081;

		/**
		 * Short description text view resource id
		 */
		public static final int txtShortDesc = 0x7f0c0057;

		/**
		 * Text view title resource id
		 */
		public static final int txtTitle = 0x7f0c0041;

		/**
		 * Update info view resource id
		 */
		public static final int uivUpdate = 0x7f0c0030;

		/**
		 * View resource id
		 */
		public static final int v = 0x7f0c0056;
	}

	/**
	 * Provides access to application layouts resources.
	 */
	public static final class layout {

		/**
		 * BlogActivity layout resource
		 */
		public static final int activity_blog = 0x7f030000;

		/**
		 * InfoActivity layout resource
		 */
		public static final int activity_info = 0x7f030001;

		/**
		 * MainActivity layout resource
		 */
		public static final int activity_main = 0x7f030002;

		/**
		 * ReadDocumentActivity layout resource
		 */
		public static final int activity_read_document = 0x7f030003;

		/**
		 * SearchDocumentActivity layout resource
		 */
		public static final int activity_search_document = 0x7f030004;

		/**
		 * SplashActivity layout resource
		 */
		public static final int activity_splash = 0x7f030005;

		/**
		 * More button layout resource
		 */
		public static final int button_searched_more = 0x7f030006;

		/**
		 * Layout for attachments dialog in bookmarks
		 */
		public static final int dialog_attachments = 0x7f030007;

		/**
		 * Layout for new bookmark dialog in document activity
		 */
		public static final int dialog_bookmarks = 0x7f030008;

		/**
		 * Layout for choose app version when user is not `in paid` application
		 * and click `buy` or `download full version` button
		 */
		public static final int dialog_choose_app_ver = 0x7f030009;

		/**
		 * Layout for comments dialog in main view
		 */
		public static final int dialog_text = 0x7f03000a;

		/**
		 * Child layout of attachment list view resource
		 */
		public static final int expandable_list_child_attachment_layout = 0x7f03000b;

		/**
		 * Child layout of bookmark expandable list view resource
		 */
		public static final int expandable_list_child_bookamrk_layout = 0x7f03000c;

		/**
		 * Child layout of document expandable list view resource
		 */
		public static final int expandable_list_child_document_layout = 0x7f03000d;

		/**
		 * Group layout of attachment list view resource
		 */
		public static final int expandable_list_group_attachment_layout = 0x7f03000e;

		/**
		 * Group layout of bookmark expandable list view resource
		 */
		public static final int expandable_list_group_bookmark_layout = 0x7f03000f;

		/**
		 * Group layout of document expandable list view resource
		 */
		public static final int expandable_list_group_document_layout = 0x7f030010;

		/**
		 * Layout for bookmark element view for enabled `bookmark document` mode
		 */
		public static final int list_item_bookmark = 0x7f030011;

		/**
		 * Layout for bookmark element view for disabled `bookmark document`
		 * mode
		 */
		public static final int list_item_bookmark_not_enable = 0x7f030012;

		/**
		 * Layout for menu element
		 */
		public static final int list_item_menu = 0x7f030013;

		/**
		 * Result list view resource
		 */
		public static final int list_result_in_document = 0x7f030014;

		/**
		 * List view row resource
		 */
		public static final int list_row = 0x7f030015;

		/**
		 * List view row resource
		 */
		public static final int list_row_blog = 0x7f030016;

		/**
		 * Document list view row resource
		 */
		public static final int list_row_document = 0x7f030017;

		/**
		 * Shadow header resource
		 */
		public static final int shadow_header = 0x7f030018;

		/**
		 * Shadow main resource
		 */
		public static final int shadow_main = 0x7f030019;

		/**
		 * Advertising view resource
		 */
		public static final int view_advertising = 0x7f03001a;

		/**
		 * Blog list view resource
		 */
		public static final int view_blog_list = 0x7f03001b;

		/**
		 * Layout for bookamrks view
		 */
		public static final int view_bookmarks_list = 0x7f03001c;

		/**
		 * BuyView resource
		 */
		public static final int view_buy_bar = 0x7f03001d;

		/**
		 * ChangePageBarView resource
		 */
		public static final int view_change_page_bar = 0x7f03001e;

		/**
		 * view for content of document
		 */
		public static final int view_document_one_column = 0x7f03001f;

		/**
		 * Layout for options of document
		 */
		public static final int view_document_options = 0x7f030020;

		/**
		 * Layout for documents bar
		 */
		public static final int view_document_pagination = 0x7f030021;

		/**
		 * Document selection view resource
		 */
		public static final int view_document_selection = 0x7f030022;

		/**
		 * Document list view resource
		 */
		public static final int view_documents_list = 0x7f030023;

		/**
		 * Grey bar resource
		 */
		public static final int view_grey_bar = 0x7f030024;

		/**
		 * Application header view resource
		 */
		public static final int view_header = 0x7f030025;

		/**
		 * Header view resource
		 */
		public static final int view_header_document = 0x7f030026;

		/**
		 * Update button view resource
		 */
		public static final int view_update_info = 0x7f030027;
	}

	/**
	 * Provides access to application menus resources.
	 */
	public static final class menu {

		/**
		 * Blog menu resource
		 */
		public static final int blog = 0x7f0b0000;

		/**
		 * Info menu resource
		 */
		public static final int info = 0x7f0b0001;

		/**
		 * Main menu resource
		 */
		public static final int main = 0x7f0b0002;

		/**
		 * Common menu resource
		 */
		public static final int menu = 0x7f0b0003;

		/**
		 * Read document menu resource
		 */
		public static final int read_document = 0x7f0b0004;

		/**
		 * Search document menu resource
		 */
		public static final int search_document = 0x7f0b0005;
	}

	/**
	 * Provides access to raw resources.
	 */
	public static final class raw {

		/**
		 * Main kodeks cywilny.
		 */
		public static final int kodeks_cywilny = 0x7f050000;

		/**
		 * Main law data source.
		 */
		public static final int ustawy = 0x7f050001;
	}

	/**
	 * Provides access to application texts resources.
	 */
	public static final class string {

		/**
		 * Info - free version
		 */
		public static final int access_to_free_version = 0x7f090019;

		/**
		 * Info - full version
		 */
		public static final int access_to_full_ver = 0x7f090018;

		/**
		 * Title for viewing article in document
		 */
		public static final int act = 0x7f09003f;

		/**
		 * Information for search in act, article
		 */
		public static final int act_short = 0x7f09002e;

		/**
		 * Default action settings resource
		 */
		public static final int action_settings = 0x7f090002;

		/**
		 * Title for documents category
		 */
		public static final int acts = 0x7f090005;

		/**
		 * Information about what you see
		 */
		public static final int acts_legal = 0x7f090020;

		/**
		 * Hint for title of a new comment
		 */
		public static final int add_note = 0x7f090027;

		/**
		 * Title of menu button
		 */
		public static final int all_documents = 0x7f09000f;

		/**
		 * Show all records
		 */
		public static final int all_records = 0x7f090030;

		/**
		 * Default application resource
		 */
		public static final int app_name = 0x7f090000;

		/**
		 * Full application name resource
		 */
		public static final int app_name_full = 0x7f090001;

		/**
		 * Application version
		 */
		public static final int app_ver = 0x7f09004c;

		/**
		 * Title of dialog for removing something
		 */
		public static final int are_you_sure = 0x7f09000a;

		/**
		 * Title of searching in act, article
		 */
		public static final int art = 0x7f090028;

		/**
		 * Attention title
		 */
		public static final int attention = 0x7f090009;

		/**
		 * Info that new version is available
		 */
		public static final int available_new_ver_doc = 0x7f090011;

		/**
		 * Info that version is available
		 */
		public static final int available_ver_doc = 0x7f090012;

		/**
		 * Info about bad application version
		 */
		public static final int bad_version = 0x7f090057;

		/**
		 * Title of blog activity
		 */
		public static final int blog = 0x7f090021;

		/**
		 * Author blog message
		 */
		public static final int blog_writes = 0x7f090022;

		/**
		 * Description of the bookmark button
		 */
		public static final int bookmark = 0x7f09006d;

		/**
		 * Bookmark desc hint.
		 */
		public static final int bookmark_desc_hint = 0x7f090034;

		/**
		 * Bookmark title hint.
		 */
		public static final int bookmark_title_hint = 0x7f090033;

		/**
		 * Info that there is no any bookmark.
		 */
		public static final int bookmarks_empty = 0x7f09003a;

		/**
		 * Bug contact
		 */
		public static final int bug_contact = 0x7f09004f;

		/**
		 * Bug mail title
		 */
		public static final int bug_title = 0x7f090053;

		/**
		 * Information to buy application
		 */
		public static final int buy_info = 0x7f090017;

		/**
		 * Buy text
		 */
		public static final int buy_now = 0x7f09001e;

		/**
		 * Information - buy succeeded
		 */
		public static final int buy_succeed = 0x7f090064;

		/**
		 * Cancel button hint
		 */
		public static final int cancel = 0x7f090023;

		/**
		 * Description of the change view button
		 */
		public static final int change_view = 0x7f09006f;

		/**
		 * In progress of getting update
		 */
		public static final int checking_update = 0x7f090066;

		/**
		 * Rebate code finish date
		 */
		public static final int code_finish_date = 0x7f090051;

		/**
		 * Rebate code label
		 */
		public static final int code_rabate = 0x7f090050;

		/**
		 * Hint for edit text when user want to send comment
		 */
		public static final int comment = 0x7f09005e;

		/**
		 * Connection failed
		 */
		public static final int connection_failed = 0x7f09003e;

		/**
		 * Contact
		 */
		public static final int contact = 0x7f09004e;

		/**
		 * Contact title
		 */
		public static final int contact_title = 0x7f090054;

		/**
		 * Message for change code when goes life
		 */
		public static final int date_go_to_life = 0x7f090036;

		/**
		 * Message when there is no other value, when error appeared
		 */
		public static final int default_title = 0x7f09006b;

		/**
		 * Doc file does not exist in app
		 */
		public static final int doc_not_exist_in_app = 0x7f09005d;

		/**
		 * Download
		 */
		public static final int download = 0x7f09005a;

		/**
		 * Information when downloading data
		 */
		public static final int download_data = 0x7f090042;

		/**
		 * Information about downloading bakground
		 */
		public static final int download_data_background_info = 0x7f090015;

		/**
		 * Download
		 */
		public static final int download_file = 0x7f09005b;

		/**
		 * Download it
		 */
		public static final int download_it = 0x7f090059;

		/**
		 * Information when downloading data
		 */
		public static final int downloading_data = 0x7f090041;

		/**
		 * Description of the erase button
		 */
		public static final int erase = 0x7f09006e;

		/**
		 * An error appeared message
		 */
		public static final int error_general_from_server = 0x7f090058;

		/**
		 * EY company name
		 */
		public static final int ey_company = 0x7f09006a;

		/**
		 * Information - file downloaded
		 */
		public static final int file_downloaded = 0x7f090065;

		/**
		 * Description of the enlarge button
		 */
		public static final int font_enlarge = 0x7f090071;

		/**
		 * Description of the reduce button
		 */
		public static final int font_reduce = 0x7f090070;

		/**
		 * Get free app button title
		 */
		public static final int get_free_app = 0x7f09001d;

		/**
		 * Go to shop button title
		 */
		public static final int go_to_shop = 0x7f09001c;

		/**
		 * Information when you have rebate code
		 */
		public static final int have_rebate_code = 0x7f09001b;

		/**
		 * Title for art no. in document
		 */
		public static final int in_act_no = 0x7f09002d;

		/**
		 * Publicator in document
		 */
		public static final int in_publicator = 0x7f09002c;

		/**
		 * Title of document
		 */
		public static final int in_title = 0x7f09002b;

		/**
		 * Information about application
		 */
		public static final int info_about_app = 0x7f09004a;

		/**
		 * Information - no recently added
		 */
		public static final int last_view_doc_none = 0x7f09003b;

		/**
		 * Link invalid
		 */
		public static final int link_invalid = 0x7f09005f;

		/**
		 * Information - document is loading
		 */
		public static final int loading_document = 0x7f090037;

		/**
		 * Information in share bar
		 */
		public static final int look = 0x7f090052;

		/**
		 * To fill view text
		 */
		public static final int lorem_ipsum = 0x7f09000b;

		/**
		 * Adnotation about lost full version
		 */
		public static final int lost_full_version_adnotation = 0x7f090016;

		/**
		 * Information about lost full version
		 */
		public static final int lost_full_version_info = 0x7f090048;

		/**
		 * Show more records
		 */
		public static final int more_records = 0x7f09002f;

		/**
		 * Info that there is no bookmark on list
		 */
		public static final int no_bookmark_on_list = 0x7f090047;

		/**
		 * Info that there is no result
		 */
		public static final int no_result = 0x7f09003c;

		/**
		 * Info that function is not available
		 */
		public static final int not_available_function = 0x7f090035;

		/**
		 * Info when function in menu is not implemented
		 */
		public static final int not_implemented = 0x7f090003;

		/**
		 * Message when text is no selected
		 */
		public static final int not_selected_text = 0x7f090026;

		/**
		 * Message when function is not support
		 */
		public static final int not_support = 0x7f090025;

		/**
		 * Information to open document after downloads
		 */
		public static final int open = 0x7f09005c;

		/**
		 * Partner application information
		 */
		public static final int partner_app = 0x7f090069;

		/**
		 * Publisher application information
		 */
		public static final int publisher_app = 0x7f090067;

		/**
		 * Rebate code
		 */
		public static final int rabate_code = 0x7f090044;

		/**
		 * Information - rebate code is invalid
		 */
		public static final int rabate_code_invalid = 0x7f090045;

		/**
		 * Information - rebate code is required
		 */
		public static final int rabate_code_required = 0x7f090043;

		/**
		 * Info - no rabate code
		 */
		public static final int rebate_info = 0x7f09001a;

		/**
		 * Title of menu button
		 */
		public static final int recently_watched = 0x7f090004;

		/**
		 * Title for regulation
		 */
		public static final int regulation = 0x7f090040;

		/**
		 * Title for documents category
		 */
		public static final int regulations = 0x7f090006;

		/**
		 * Save object
		 */
		public static final int save_object = 0x7f090062;

		/**
		 * Search activity main hint
		 */
		public static final int search_hint = 0x7f09002a;

		/**
		 * Search in description
		 */
		public static final int search_in_desc = 0x7f090031;

		/**
		 * Hint for searching in document
		 */
		public static final int search_in_doc_hint = 0x7f090038;

		/**
		 * Search term
		 */
		public static final int search_term = 0x7f090007;

		/**
		 * Result message title
		 */
		public static final int searched_results = 0x7f09000c;

		/**
		 * Information - searching information
		 */
		public static final int searching = 0x7f090039;

		/**
		 * Title of section
		 */
		public static final int section = 0x7f090032;

		/**
		 * Hint for share button
		 */
		public static final int share = 0x7f090024;

		/**
		 * Information in share info bar
		 */
		public static final int share_choose_app = 0x7f09000e;

		/**
		 * Information in share info bar
		 */
		public static final int share_info_app = 0x7f090060;

		/**
		 * Information in share info bar
		 */
		public static final int share_info_bar = 0x7f09000d;

		/**
		 * Share instruction
		 */
		public static final int share_instruction = 0x7f090029;

		/**
		 * Statute title
		 */
		public static final int statute = 0x7f09004d;

		/**
		 * Statute text
		 */
		public static final int statute_text = 0x7f090061;

		/**
		 * taxWeb is online for paid version
		 */
		public static final int taxweb_in_paid = 0x7f090063;

		/**
		 * Title of blog activity
		 */
		public static final int title_activity_blog = 0x7f090046;

		/**
		 * Title of info activity
		 */
		public static final int title_activity_info = 0x7f090049;

		/**
		 * Information - update is available
		 */
		public static final int update_available = 0x7f090010;

		/**
		 * Information about update baground
		 */
		public static final int update_background_info = 0x7f090014;

		/**
		 * Button title for update now
		 */
		public static final int update_now = 0x7f090013;

		/**
		 * Information about update time
		 */
		public static final int update_time_info = 0x7f09001f;

		/**
		 * Info when document is updating
		 */
		public static final int updating = 0x7f09003d;

		/**
		 * Info when document is updating
		 */
		public static final int updating_doc_info = 0x7f09006c;

		/**
		 * Info about free/full version
		 */
		public static final int use_free_app = 0x7f090055;

		/**
		 * Info about free/full version
		 */
		public static final int use_full_app = 0x7f090056;

		/**
		 * Active user option in buy info view.
		 */
		public static final int user = 0x7f09004b;

		/**
		 * WIP company
		 */
		public static final int wip_company = 0x7f090068;

		/**
		 * Title of menu button
		 */
		public static final int yours_bookmars = 0x7f090008;
	}

	/**
	 * Provides access to application styles resources.
	 */
	public static final class style {

		/**
		 * Main application style resource.
		 */
		public static final int AppBaseTheme = 0x7f0a0011;

		/**
		 * Main application style resource.
		 */
		public static final int AppTheme = 0x7f0a0000;

		/**
		 * Button style resource.
		 */
		public static final int Button = 0x7f0a000d;

		/**
		 * Button center style resource.
		 */
		public static final int ButtonCenter = 0x7f0a000e;

		/**
		 * Custom alert dialog style resource.
		 */
		public static final int CustomAlertDialogStyle = 0x7f0a0010;

		/**
		 * EditText style resource.
		 */
		public static final int EditText = 0x7f0a000b;

		/**
		 * Small EditText style resource.
		 */
		public static final int EditTextSmall = 0x7f0a000c;

		/**
		 * Image view style resource.
		 */
		public static final int HeaderImage = 0x7f0a000a;

		/**
		 * Text view header style resource.
		 */
		public static final int HeaderText = 0x7f0a0008;

		/**
		 * Menu list view style resource.
		 */
		public static final int MenuListView = 0x7f0a0009;

		/**
		 * No close button application style resource.
		 */
		public static final int NoCloseButton = 0x7f0a0001;

		/**
		 * Text style resource.
		 */
		public static final int Text = 0x7f0a0002;

		/**
		 * Text large style resource.
		 */
		public static final int TextLarge = 0x7f0a0006;

		/**
		 * Text large bold style resource.
		 */
		public static final int TextLargeBold = 0x7f0a0007;

		/**
		 * Text medium style resource.
		 */
		public static final int TextMedium = 0x7f0a0005;

		/**
		 * Text regular style resource.
		 */
		public static final int TextRegular = 0x7f0a0004;

		/**
		 * Text small style resource.
		 */
		public static final int TextSmall = 0x7f0a0003;

		/**
		 * Indeterminate progress style resource.
		 */
		public static final int ProgressTheme = 0x7f0a000f;
	}

	/**
	 * Provides access to application stylable resources.
	 */
	public static final class styleable {

		/**
		 * Attributes resource for CustomTextView widget
		 */
		public static final int[] CustomTextView = { R.attr.customFont };

		/**
		 * Attribute resource for customFont attribute defined in
		 * CustomTextView
		 */
		public static final int CustomTextView_customFont = 0;
	}
}
