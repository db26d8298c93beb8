package dalsanex.tingshu.hd;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_author_detail = 0x7f0b001c;
        public static final int activity_color_mode = 0x7f0b001d;
        public static final int activity_detail = 0x7f0b001e;
        public static final int activity_logo = 0x7f0b001f;
        public static final int activity_main = 0x7f0b0020;
        public static final int activity_member = 0x7f0b0021;
        public static final int activity_mine_business = 0x7f0b0022;
        public static final int activity_player = 0x7f0b0023;
        public static final int activity_player_bg = 0x7f0b0024;
        public static final int adapter_vip_pay_item = 0x7f0b0025;
        public static final int app_bar_main_right = 0x7f0b0026;
        public static final int app_bar_search_component = 0x7f0b0027;
        public static final int custom_discover_card_view = 0x7f0b002c;
        public static final int dialog_loading = 0x7f0b003c;
        public static final int dialog_notitle = 0x7f0b003d;
        public static final int dialog_pay_res = 0x7f0b003e;
        public static final int dialog_pay_success = 0x7f0b003f;
        public static final int dialog_pay_vip = 0x7f0b0040;
        public static final int dialog_player_speed = 0x7f0b0041;
        public static final int dialog_search_clear_records = 0x7f0b0043;
        public static final int dialog_upgrade_app = 0x7f0b0044;
        public static final int dialog_voice_search = 0x7f0b0045;
        public static final int fragment_activity_home_view = 0x7f0b0049;
        public static final int fragment_album_detail_left = 0x7f0b004a;
        public static final int fragment_album_downloaded_detail = 0x7f0b004b;
        public static final int fragment_album_downloaded_detail_head = 0x7f0b004c;
        public static final int fragment_album_downloaded_detail_head_collapsible = 0x7f0b004d;
        public static final int fragment_author_detail = 0x7f0b004e;
        public static final int fragment_author_detail_left = 0x7f0b004f;
        public static final int fragment_author_detail_wrap_right = 0x7f0b0050;
        public static final int fragment_chapter_download = 0x7f0b0052;
        public static final int fragment_chapter_downloaded = 0x7f0b0053;
        public static final int fragment_chapter_downloaded_wrap = 0x7f0b0054;
        public static final int fragment_chapter_select = 0x7f0b0055;
        public static final int fragment_common_module_detail = 0x7f0b0056;
        public static final int fragment_detail_chapter_wrap = 0x7f0b0057;
        public static final int fragment_detail_right = 0x7f0b0058;
        public static final int fragment_feedback = 0x7f0b0059;
        public static final int fragment_login = 0x7f0b005a;
        public static final int fragment_main_activity_player_view = 0x7f0b005b;
        public static final int fragment_member = 0x7f0b005c;
        public static final int fragment_mine = 0x7f0b005d;
        public static final int fragment_mine_list = 0x7f0b005e;
        public static final int fragment_multi_tab = 0x7f0b005f;
        public static final int fragment_multiple_authors = 0x7f0b0060;
        public static final int fragment_my = 0x7f0b0061;
        public static final int fragment_player = 0x7f0b0062;
        public static final int fragment_player_chapter_list = 0x7f0b0063;
        public static final int fragment_player_default = 0x7f0b0064;
        public static final int fragment_player_ultra_wide_screen = 0x7f0b0065;
        public static final int fragment_player_wide_screen = 0x7f0b0066;
        public static final int fragment_rank = 0x7f0b0067;
        public static final int fragment_search = 0x7f0b0068;
        public static final int fragment_searching = 0x7f0b0069;
        public static final int fragment_settings = 0x7f0b006a;
        public static final int fragment_split_part = 0x7f0b006b;
        public static final int fragment_titlebar_recyclerview = 0x7f0b006c;
        public static final int frg_pay_vip = 0x7f0b006d;
        public static final int include_login_lrts = 0x7f0b0070;
        public static final int include_login_phone = 0x7f0b0071;
        public static final int include_login_qrcode = 0x7f0b0072;
        public static final int include_login_qrcode_big = 0x7f0b0073;
        public static final int include_login_wx = 0x7f0b0074;
        public static final int include_member_userinfo = 0x7f0b0075;
        public static final int include_mine_activate_vip = 0x7f0b0076;
        public static final int include_mine_feature_enter_item = 0x7f0b0077;
        public static final int include_mine_login_card = 0x7f0b0078;
        public static final int include_mine_userinfo = 0x7f0b0079;
        public static final int item_album_list_long = 0x7f0b007a;
        public static final int item_album_list_short = 0x7f0b007b;
        public static final int item_author_album_list = 0x7f0b007c;
        public static final int item_chapter_downloaded = 0x7f0b007d;
        public static final int item_chapter_downloaded_detail = 0x7f0b007e;
        public static final int item_chapter_downloading = 0x7f0b007f;
        public static final int item_chapter_list = 0x7f0b0080;
        public static final int item_discover_module_fix = 0x7f0b0081;
        public static final int item_discover_module_recommend = 0x7f0b0082;
        public static final int item_layout = 0x7f0b0083;
        public static final int item_mine_business = 0x7f0b0084;
        public static final int item_multiple_authors = 0x7f0b0085;
        public static final int item_multiple_chapter_download = 0x7f0b0086;
        public static final int item_multiple_chapter_download_v2 = 0x7f0b0087;
        public static final int item_search_recommend = 0x7f0b0088;
        public static final int item_setting_button = 0x7f0b0089;
        public static final int item_setting_switch = 0x7f0b008a;
        public static final int layout_mediaplayer_cover_anim = 0x7f0b008b;
        public static final int layout_pay_res_success_content = 0x7f0b008c;
        public static final int layout_pay_vip_success_content = 0x7f0b008d;
        public static final int layout_player_ai_4 = 0x7f0b008e;
        public static final int layout_player_ai_item_4 = 0x7f0b008f;
        public static final int layout_player_urge4 = 0x7f0b0091;
        public static final int layout_search_empty = 0x7f0b0092;
        public static final int layout_titlebar = 0x7f0b0093;
        public static final int search_item_history = 0x7f0b00d1;
        public static final int search_item_history_expand = 0x7f0b00d2;
        public static final int view_color_mode = 0x7f0b00fa;
        public static final int view_custom_tab = 0x7f0b00fb;
        public static final int view_magic_color = 0x7f0b00fe;
        public static final int view_mini_player_bar = 0x7f0b00ff;
        public static final int view_multiple_authors = 0x7f0b0100;
        public static final int view_page_nodata = 0x7f0b0101;
        public static final int view_page_search_history = 0x7f0b0102;
        public static final int view_page_titlebar = 0x7f0b0103;
        public static final int view_player_controller = 0x7f0b0104;
        public static final int view_player_controller_ultra_wide_screen = 0x7f0b0105;
        public static final int view_player_title = 0x7f0b0106;
        public static final int view_search_recommend = 0x7f0b010b;
        public static final int view_search_result = 0x7f0b010c;
        public static final int view_search_title_bar = 0x7f0b010d;
        public static final int view_search_voice = 0x7f0b010e;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0d001d;
        public static final int author_title = 0x7f0d001f;
        public static final int author_unknown = 0x7f0d0020;
        public static final int auto_close_text = 0x7f0d0021;
        public static final int buy_item_price_src_text = 0x7f0d0025;
        public static final int buy_price_src_text = 0x7f0d0026;
        public static final int clear_search_records = 0x7f0d0033;
        public static final int connect_end = 0x7f0d0037;
        public static final int connect_start = 0x7f0d0038;
        public static final int connect_trial_end = 0x7f0d0039;
        public static final int connect_trial_start = 0x7f0d003a;
        public static final int copyright_astrict_tips = 0x7f0d003b;
        public static final int copyright_astrict_tips_all = 0x7f0d003c;
        public static final int delete_files = 0x7f0d0046;
        public static final int detail_chapter_list_title = 0x7f0d0048;
        public static final int detail_collect_title = 0x7f0d0049;
        public static final int detail_collected_title = 0x7f0d004a;
        public static final int detail_continue_btn_title = 0x7f0d004b;
        public static final int detail_multiple_download_start_title = 0x7f0d004c;
        public static final int detail_multiple_download_title = 0x7f0d004d;
        public static final int detail_order_set_positive_title = 0x7f0d004e;
        public static final int detail_order_set_reverse_title = 0x7f0d004f;
        public static final int detail_pause_btn_title = 0x7f0d0050;
        public static final int detail_play_btn_title = 0x7f0d0051;
        public static final int detail_recommend_title = 0x7f0d0052;
        public static final int detail_select_all_title = 0x7f0d0053;
        public static final int detail_select_chapter_title = 0x7f0d0054;
        public static final int dialog_pay_vip_title = 0x7f0d0055;
        public static final int dialog_title_pay_resource = 0x7f0d0056;
        public static final int download_from_beginning = 0x7f0d0058;
        public static final int download_from_breakpoint = 0x7f0d0059;
        public static final int fetch_end = 0x7f0d0068;
        public static final int fetch_progress = 0x7f0d0069;
        public static final int fetch_start = 0x7f0d006a;
        public static final int info_ready = 0x7f0d006d;
        public static final int media_player_ai_error = 0x7f0d0086;
        public static final int media_player_ai_error2 = 0x7f0d0087;
        public static final int media_player_ai_fast_to_pos = 0x7f0d0088;
        public static final int media_player_ai_fold = 0x7f0d0089;
        public static final int media_player_ai_loading = 0x7f0d008a;
        public static final int media_player_ai_read_cover = 0x7f0d008b;
        public static final int media_player_ai_read_name = 0x7f0d008c;
        public static final int media_player_ai_unfold = 0x7f0d008d;
        public static final int media_player_ai_urge_left = 0x7f0d008e;
        public static final int media_player_ai_urge_left_is_add = 0x7f0d008f;
        public static final int media_player_ai_urge_right = 0x7f0d0090;
        public static final int mine_album_detail_entrance = 0x7f0d0091;
        public static final int mine_chapter_list_title = 0x7f0d0092;
        public static final int mine_chapter_order_title = 0x7f0d0093;
        public static final int mine_collect = 0x7f0d0094;
        public static final int mine_continue_all = 0x7f0d0095;
        public static final int mine_delete_all = 0x7f0d0096;
        public static final int mine_delete_ing = 0x7f0d0097;
        public static final int mine_download = 0x7f0d0098;
        public static final int mine_downloaded_title = 0x7f0d0099;
        public static final int mine_downloading_title = 0x7f0d009a;
        public static final int mine_feedback = 0x7f0d009b;
        public static final int mine_login_agreement = 0x7f0d009c;
        public static final int mine_login_other = 0x7f0d009d;
        public static final int mine_login_qrcode_desc = 0x7f0d009e;
        public static final int mine_login_qrcode_title = 0x7f0d009f;
        public static final int mine_login_wx_remark = 0x7f0d00a0;
        public static final int mine_login_wx_title = 0x7f0d00a1;
        public static final int mine_pause_all = 0x7f0d00a2;
        public static final int mine_purchased = 0x7f0d00a3;
        public static final int mine_recently = 0x7f0d00a4;
        public static final int mine_settings = 0x7f0d00a5;
        public static final int multiple_authors_title = 0x7f0d00c9;
        public static final int multiple_chapter_download = 0x7f0d00ca;
        public static final int multiple_chapter_select = 0x7f0d00cb;
        public static final int net_error_tips = 0x7f0d00d2;
        public static final int pay_res_count_text = 0x7f0d00d8;
        public static final int pay_res_price_label = 0x7f0d00d9;
        public static final int pay_res_success_desc = 0x7f0d00da;
        public static final int pay_resource_tips = 0x7f0d00db;
        public static final int pay_vip_renewal_tips = 0x7f0d00dc;
        public static final int pay_vip_success_desc = 0x7f0d00dd;
        public static final int player_chapter_list_title = 0x7f0d00df;
        public static final int please_input = 0x7f0d00e0;
        public static final int privacy_agreement_lr_login_desc = 0x7f0d00e1;
        public static final int qrcode_scan_tips = 0x7f0d00e8;
        public static final int qrcode_time_out = 0x7f0d00e9;
        public static final int qrcode_update = 0x7f0d00ea;
        public static final int search = 0x7f0d00ee;
        public static final int search_speech_text_empty = 0x7f0d00f0;
        public static final int search_speech_text_error = 0x7f0d00f1;
        public static final int search_speech_text_idle = 0x7f0d00f2;
        public static final int search_speech_text_init_error = 0x7f0d00f3;
        public static final int search_speech_text_recognition = 0x7f0d00f4;
        public static final int search_speech_text_running = 0x7f0d00f5;
        public static final int task_start = 0x7f0d00fc;
        public static final int upgrade_failed_tip = 0x7f0d010a;
        public static final int user_agreement = 0x7f0d010b;
        public static final int user_agreement_lr_login_desc = 0x7f0d010c;
        public static final int vip_pay_agreement = 0x7f0d010f;
        public static final int vip_pay_agreement_renewal = 0x7f0d0110;
        public static final int wechat_name = 0x7f0d0112;
        public static final int zfb_name = 0x7f0d0114;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogClearRecords = 0x7f0e00e7;
        public static final int DialogStyle = 0x7f0e00e8;
        public static final int DialogUpgradeApp = 0x7f0e00e9;
        public static final int DialogVoiceSearch = 0x7f0e00ea;
        public static final int LR_Theme_Dialog_FullScreen = 0x7f0e00ed;
        public static final int NewBottomDialog_Animation = 0x7f0e00f8;
        public static final int TabLayoutStyle = 0x7f0e012d;
        public static final int Theme_Car = 0x7f0e01a8;
        public static final int Theme_Car_NoActionBar = 0x7f0e01a9;
        public static final int Theme_Car_PopupOverlay = 0x7f0e01aa;
        public static final int common_popup_dialog = 0x7f0e02e1;
        public static final int dialog_downlaod_fullScreen = 0x7f0e02e2;
        public static final int dialog_fullScreen = 0x7f0e02e3;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleImageView = {0x7f0300d6, 0x7f0300d7, 0x7f0300d8, 0x7f0300d9};
        public static final int CircleImageView_civ_border_color = 0x00000000;
        public static final int CircleImageView_civ_border_overlay = 0x00000001;
        public static final int CircleImageView_civ_border_width = 0x00000002;
        public static final int CircleImageView_civ_circle_background_color = 0x00000003;
        public static final int[] CircleProgressBar = {0x7f030050, 0x7f0300d5, 0x7f030334, 0x7f030335, 0x7f030391};
        public static final int CircleProgressBar_backgroundProgressColor = 0x00000000;
        public static final int CircleProgressBar_cirprogressColor = 0x00000001;
        public static final int CircleProgressBar_progressMax = 0x00000002;
        public static final int CircleProgressBar_progressWidth = 0x00000003;
        public static final int CircleProgressBar_showBackgroundProgress = 0x00000004;
        public static final int[] CustomDiscoverAlbumView = {0x7f0303f1, 0x7f030439};
        public static final int CustomDiscoverAlbumView_tag = 0x00000000;
        public static final int CustomDiscoverAlbumView_title = 0x00000001;
        public static final int[] CustomDiscoverCardView = {0x7f03014b, 0x7f030443};
        public static final int CustomDiscoverCardView_descText = 0x00000000;
        public static final int CustomDiscoverCardView_titleText = 0x00000001;
        public static final int[] CustomDrawableSizeCheckBox = {0x01010107, 0x7f03003e, 0x7f03003f};
        public static final int CustomDrawableSizeCheckBox_android_button = 0x00000000;
        public static final int CustomDrawableSizeCheckBox_attr_drawableHeight = 0x00000001;
        public static final int CustomDrawableSizeCheckBox_attr_drawableWidth = 0x00000002;
        public static final int[] Custom_SeekBar = {0x7f03002a, 0x7f03002b, 0x7f030098, 0x7f030099,
                0x7f0300ce, 0x7f030160, 0x7f03032e, 0x7f03032f,
                0x7f030331, 0x7f030333, 0x7f03036c, 0x7f03036d,
                0x7f03036e, 0x7f030392, 0x7f030413, 0x7f030414};
        public static final int Custom_SeekBar_advertPointColor = 0x00000000;
        public static final int Custom_SeekBar_advertPointWidth = 0x00000001;
        public static final int Custom_SeekBar_cacheProgressBarColor = 0x00000002;
        public static final int Custom_SeekBar_cacheProgressBarHeight = 0x00000003;
        public static final int Custom_SeekBar_circleRadius = 0x00000004;
        public static final int Custom_SeekBar_drawableStyle = 0x00000005;
        public static final int Custom_SeekBar_progressBarColor = 0x00000006;
        public static final int Custom_SeekBar_progressBarHeight = 0x00000007;
        public static final int Custom_SeekBar_progressBarRadius = 0x00000008;
        public static final int Custom_SeekBar_progressColor = 0x00000009;
        public static final int Custom_SeekBar_sbTextBgColor = 0x0000000a;
        public static final int Custom_SeekBar_sbTextColor = 0x0000000b;
        public static final int Custom_SeekBar_sbTextSize = 0x0000000c;
        public static final int Custom_SeekBar_showCircle = 0x0000000d;
        public static final int Custom_SeekBar_textBgHeight = 0x0000000e;
        public static final int Custom_SeekBar_textBgWidth = 0x0000000f;
        public static final int[] MediaAIView4 = {0x7f03032d, 0x7f030373, 0x7f030379};
        public static final int MediaAIView4_primary_text_size = 0x00000000;
        public static final int MediaAIView4_scrollable = 0x00000001;
        public static final int MediaAIView4_secondary_text_size = 0x00000002;
        public static final int[] RealtimeBlurView = {0x7f030350, 0x7f030351, 0x7f030352, 0x7f030353};
        public static final int RealtimeBlurView_realtimeBlurRadius = 0x00000000;
        public static final int RealtimeBlurView_realtimeBlurRoundCornerRadius = 0x00000001;
        public static final int RealtimeBlurView_realtimeDownsampleFactor = 0x00000002;
        public static final int RealtimeBlurView_realtimeOverlayColor = 0x00000003;
        public static final int[] TextDrawableView = {0x7f03015b, 0x7f03015e, 0x7f030164};
        public static final int TextDrawableView_drawableHeight = 0x00000000;
        public static final int TextDrawableView_drawableSize = 0x00000001;
        public static final int TextDrawableView_drawableWidth = 0x00000002;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f100000;
        public static final int data_extraction_rules = 0x7f100001;
        public static final int file_paths = 0x7f100002;

        private xml() {
        }
    }
}
