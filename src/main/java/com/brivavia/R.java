package com.brivavia;

public final class R {
  private R() {}

  public static final class anim {
    public static final int zoom_in = 0x7f01005e;

    private anim() {}
  }

  public static final class color {
    public static final int black = 0x7f050037;

    public static final int black10 = 0x7f050038;

    public static final int black15 = 0x7f050039;

    public static final int black20 = 0x7f05003a;

    public static final int black25 = 0x7f05003b;

    public static final int black30 = 0x7f05003c;

    public static final int black35 = 0x7f05003d;

    public static final int black40 = 0x7f05003e;

    public static final int black45 = 0x7f05003f;

    public static final int black5 = 0x7f050040;

    public static final int black50 = 0x7f050041;

    public static final int black55 = 0x7f050042;

    public static final int black60 = 0x7f050043;

    public static final int black65 = 0x7f050044;

    public static final int black70 = 0x7f050045;

    public static final int black75 = 0x7f050046;

    public static final int black80 = 0x7f050047;

    public static final int black85 = 0x7f050048;

    public static final int black90 = 0x7f050049;

    public static final int black95 = 0x7f05004a;

    public static final int blue = 0x7f05004b;

    public static final int grey = 0x7f050104;

    public static final int oragen = 0x7f0503e2;

    public static final int panda = 0x7f0503f2;

    public static final int purple_200 = 0x7f050440;

    public static final int purple_500 = 0x7f050441;

    public static final int purple_700 = 0x7f050442;

    public static final int teal_200 = 0x7f05046c;

    public static final int teal_700 = 0x7f05046d;

    public static final int transparent = 0x7f050478;

    public static final int white = 0x7f050479;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_circular = 0x7f07007d;

    public static final int bg_main_site = 0x7f07007e;

    public static final int catalog_game_card = 0x7f070090;

    public static final int custom_radio_button = 0x7f070091;

    public static final int dialog_img = 0x7f070097;

    public static final int guanbi = 0x7f0700bf;

    public static final int item_xinyou = 0x7f0700dc;

    public static final int rounded_corner = 0x7f0701bc;

    public static final int shape_noraml = 0x7f0701c2;

    public static final int shape_selected = 0x7f0701c5;

    public static final int transparent_selector = 0x7f0701d3;

    public static final int update_app_top_bg = 0x7f0701d4;

    private drawable() {}
  }

  public static final class id {
    public static final int ClAvatar = 0x7f080006;

    public static final int ClNickName = 0x7f080007;

    public static final int ClPio = 0x7f080008;

    public static final int SB_About = 0x7f08001d;

    public static final int SB_size = 0x7f08001e;

    public static final int SwWza = 0x7f08002c;

    public static final int SwXfc = 0x7f08002d;

    public static final int banner = 0x7f080084;

    public static final int barview = 0x7f080088;

    public static final int bt = 0x7f0800ae;

    public static final int btDownload = 0x7f0800af;

    public static final int btSave = 0x7f0800b0;

    public static final int btWindow = 0x7f0800b1;

    public static final int btclose = 0x7f0800b2;

    public static final int bthide = 0x7f0800b3;

    public static final int bthq = 0x7f0800b4;

    public static final int btinstall = 0x7f0800b5;

    public static final int btjb = 0x7f0800b6;

    public static final int btjifen = 0x7f0800b7;

    public static final int btlogin = 0x7f0800b8;

    public static final int btlogon = 0x7f0800b9;

    public static final int btsave = 0x7f0800c1;

    public static final int btsave1 = 0x7f0800c2;

    public static final int btsize = 0x7f0800c3;

    public static final int btsize1 = 0x7f0800c4;

    public static final int btstart = 0x7f0800c5;

    public static final int btview = 0x7f0800c6;

    public static final int catalogList = 0x7f0800cd;

    public static final int catalogStatus = 0x7f0800ce;

    public static final int categoryContainer = 0x7f0800cf;

    public static final int centrerv = 0x7f0800d8;

    public static final int checkBox = 0x7f0800dc;

    public static final int childCategory = 0x7f0800e0;

    public static final int constraintLayout = 0x7f0800ef;

    public static final int contact_search = 0x7f0800f0;

    public static final int countdownLayout = 0x7f0800f9;

    public static final int countdownText = 0x7f0800fa;

    public static final int editText = 0x7f08012b;

    public static final int et_sousuo = 0x7f080139;

    public static final int etdelay = 0x7f08013a;

    public static final int etemail = 0x7f08013b;

    public static final int etmobile = 0x7f08013c;

    public static final int etnum = 0x7f08013d;

    public static final int etpass = 0x7f08013e;

    public static final int etpassword = 0x7f08013f;

    public static final int etpid = 0x7f080140;

    public static final int etspeed = 0x7f080141;

    public static final int etuser = 0x7f080142;

    public static final int etusername = 0x7f080143;

    public static final int floating_text = 0x7f080157;

    public static final int four_img = 0x7f08015c;

    public static final int four_name = 0x7f08015d;

    public static final int four_type = 0x7f08015e;

    public static final int go = 0x7f080169;

    public static final int history_container = 0x7f080176;

    public static final int history_scroll = 0x7f080177;

    public static final int homeRecommendations = 0x7f08017a;

    public static final int homeVideoRv = 0x7f08017b;

    public static final int icon = 0x7f08017f;

    public static final int imageView = 0x7f080186;

    public static final int imageView10 = 0x7f080187;

    public static final int imageView11 = 0x7f080188;

    public static final int imageView12 = 0x7f080189;

    public static final int imageView2 = 0x7f08018a;

    public static final int imageView3 = 0x7f08018b;

    public static final int imageView4 = 0x7f08018c;

    public static final int imageView5 = 0x7f08018d;

    public static final int imageView6 = 0x7f08018e;

    public static final int imageView7 = 0x7f08018f;

    public static final int imageView8 = 0x7f080190;

    public static final int imageView9 = 0x7f080191;

    public static final int itemdownloadImageView1 = 0x7f0801a3;

    public static final int iv = 0x7f0801a4;

    public static final int ivAvatar = 0x7f0801a5;

    public static final int ivBg = 0x7f0801a6;

    public static final int ivGameOne = 0x7f0801a8;

    public static final int ivGameThree = 0x7f0801a9;

    public static final int ivGameTow = 0x7f0801aa;

    public static final int ivIcon = 0x7f0801ab;

    public static final int ivImage = 0x7f0801ac;

    public static final int ivImg = 0x7f0801ad;

    public static final int iv_icon = 0x7f0801b4;

    public static final int iv_imag = 0x7f0801b5;

    public static final int iv_image = 0x7f0801b6;

    public static final int iv_search_view = 0x7f0801c0;

    public static final int ivadd = 0x7f0801c2;

    public static final int ivjian = 0x7f0801c4;

    public static final int ivshow = 0x7f0801c5;

    public static final int ivstart = 0x7f0801c6;

    public static final int jz_video = 0x7f0801c9;

    public static final int kp2 = 0x7f0801ca;

    public static final int linearLayout = 0x7f0801d7;

    public static final int linearLayout2 = 0x7f0801d8;

    public static final int llSign = 0x7f0801dc;

    public static final int ll_Lottery = 0x7f0801dd;

    public static final int ll_three = 0x7f0801e0;

    public static final int ll_tow = 0x7f0801e1;

    public static final int llfive = 0x7f0801e2;

    public static final int llfour = 0x7f0801e3;

    public static final int llkm = 0x7f0801e4;

    public static final int lllq = 0x7f0801e5;

    public static final int llone = 0x7f0801e6;

    public static final int llq = 0x7f0801e7;

    public static final int llroot = 0x7f0801e8;

    public static final int llsearch = 0x7f0801e9;

    public static final int llthree = 0x7f0801ea;

    public static final int lltow = 0x7f0801eb;

    public static final int luckpan_layout = 0x7f0801f1;

    public static final int mDslTabLayout = 0x7f0801f3;

    public static final int mEt_Searchview = 0x7f0801f4;

    public static final int mProgressBar = 0x7f0801f5;

    public static final int mRecyclerView = 0x7f0801f6;

    public static final int mTabLayout = 0x7f0801f7;

    public static final int mTablayout = 0x7f0801f8;

    public static final int mViewPager = 0x7f0801fa;

    public static final int mViewPager2 = 0x7f0801fb;

    public static final int memberActivation = 0x7f080216;

    public static final int memberStatus = 0x7f080217;

    public static final int mtitle = 0x7f080226;

    public static final int one_img = 0x7f08025c;

    public static final int one_name = 0x7f08025d;

    public static final int one_type = 0x7f08025e;

    public static final int pageRecyclerView = 0x7f080274;

    public static final int parentCategory = 0x7f080278;

    public static final int pb_update_progress = 0x7f080280;

    public static final int player = 0x7f080287;

    public static final int recommendCategory = 0x7f0802a6;

    public static final int recommendDescription = 0x7f0802a7;

    public static final int recommendDownload = 0x7f0802a8;

    public static final int recommendIcon = 0x7f0802a9;

    public static final int recommendTitle = 0x7f0802aa;

    public static final int recommendations = 0x7f0802ab;

    public static final int recyclerView2 = 0x7f0802b0;

    public static final int results_scroll = 0x7f0802b3;

    public static final int root = 0x7f0802bf;

    public static final int rotatePan = 0x7f0802c2;

    public static final int rv = 0x7f0802c6;

    public static final int search_detail = 0x7f0802e6;

    public static final int search_status = 0x7f0802ec;

    public static final int search_tabs = 0x7f0802ed;

    public static final int searchview = 0x7f0802ef;

    public static final int shapeConstraintLayout = 0x7f0802f5;

    public static final int shapeTextView = 0x7f0802f6;

    public static final int stplatform = 0x7f080320;

    public static final int switchButton = 0x7f080329;

    public static final int textView = 0x7f080340;

    public static final int textView10 = 0x7f080341;

    public static final int textView11 = 0x7f080342;

    public static final int textView12 = 0x7f080343;

    public static final int textView13 = 0x7f080344;

    public static final int textView14 = 0x7f080345;

    public static final int textView2 = 0x7f080346;

    public static final int textView3 = 0x7f080347;

    public static final int textView4 = 0x7f080348;

    public static final int textView5 = 0x7f080349;

    public static final int textView6 = 0x7f08034a;

    public static final int textView7 = 0x7f08034b;

    public static final int textView8 = 0x7f08034c;

    public static final int textView9 = 0x7f08034d;

    public static final int three_img = 0x7f080357;

    public static final int three_name = 0x7f080358;

    public static final int three_type = 0x7f080359;

    public static final int title = 0x7f08035c;

    public static final int titleBar2 = 0x7f08035d;

    public static final int titlebar = 0x7f080363;

    public static final int tlpid = 0x7f080364;

    public static final int top_img = 0x7f08036d;

    public static final int toprv = 0x7f080370;

    public static final int tow_img = 0x7f080374;

    public static final int tow_name = 0x7f080375;

    public static final int tow_type = 0x7f080376;

    public static final int tv = 0x7f080383;

    public static final int tvCategory_name = 0x7f080385;

    public static final int tvContent = 0x7f080387;

    public static final int tvFenlei = 0x7f080388;

    public static final int tvGameConstant = 0x7f080389;

    public static final int tvGameTitle = 0x7f08038a;

    public static final int tvMoner = 0x7f08038b;

    public static final int tvName = 0x7f08038c;

    public static final int tvPath = 0x7f08038d;

    public static final int tvPio = 0x7f08038e;

    public static final int tvPlayState = 0x7f08038f;

    public static final int tvScore = 0x7f080390;

    public static final int tvSize = 0x7f080391;

    public static final int tvSpeed = 0x7f080392;

    public static final int tvTitle = 0x7f080393;

    public static final int tvUseName = 0x7f080394;

    public static final int tvUserNick = 0x7f080395;

    public static final int tv_brief = 0x7f080397;

    public static final int tv_name = 0x7f0803a4;

    public static final int tv_title = 0x7f0803ad;

    public static final int tv_type = 0x7f0803af;

    public static final int tv_update_close = 0x7f0803b0;

    public static final int tv_update_content = 0x7f0803b1;

    public static final int tv_update_name = 0x7f0803b2;

    public static final int tv_update_update = 0x7f0803b3;

    public static final int tvname = 0x7f0803b5;

    public static final int tvsearch = 0x7f0803b6;

    public static final int tvsite = 0x7f0803b7;

    public static final int tvsize = 0x7f0803b8;

    public static final int tvtime = 0x7f0803b9;

    public static final int tvversionName = 0x7f0803ba;

    public static final int tvxfc = 0x7f0803bb;

    public static final int tx2 = 0x7f0803bc;

    public static final int vice = 0x7f0803da;

    public static final int view = 0x7f0803df;

    public static final int viewpager = 0x7f0803e9;

    public static final int waveHeader = 0x7f0803ef;

    public static final int wb1 = 0x7f0803f0;

    public static final int wb2 = 0x7f0803f1;

    public static final int wb3 = 0x7f0803f2;

    public static final int webview = 0x7f0803f3;

    public static final int xinByRecyclerView = 0x7f0803fe;

    public static final int xxbj1 = 0x7f080402;

    public static final int xxbj2 = 0x7f080403;

    public static final int xxbj3 = 0x7f080404;

    public static final int xxbj4 = 0x7f080405;

    public static final int xxbj5 = 0x7f080406;

    public static final int xyRv = 0x7f080407;

    private id() {}
  }

  public static final class layout {
    public static final int act_app_display = 0x7f0b002d;

    public static final int act_appstore_fenlei = 0x7f0b002e;

    public static final int act_cardkey = 0x7f0b002f;

    public static final int act_game_search = 0x7f0b0030;

    public static final int act_login = 0x7f0b0031;

    public static final int act_logon = 0x7f0b0032;

    public static final int act_lottery = 0x7f0b0033;

    public static final int act_mine_data = 0x7f0b0034;

    public static final int activity_about = 0x7f0b0035;

    public static final int activity_advertisement = 0x7f0b0036;

    public static final int activity_download = 0x7f0b0039;

    public static final int activity_jieji = 0x7f0b003a;

    public static final int activity_linker = 0x7f0b003b;

    public static final int activity_main = 0x7f0b003c;

    public static final int activity_platform = 0x7f0b003d;

    public static final int activity_player = 0x7f0b003e;

    public static final int activity_serch = 0x7f0b003f;

    public static final int activity_setting = 0x7f0b0040;

    public static final int activity_superbacknd = 0x7f0b0041;

    public static final int activity_supersend = 0x7f0b0042;

    public static final int activity_web = 0x7f0b0043;

    public static final int activity_welocome = 0x7f0b0044;

    public static final int banner_game = 0x7f0b0046;

    public static final int dialog_custom_img = 0x7f0b0059;

    public static final int dialog_kefu = 0x7f0b005a;

    public static final int dialog_logon = 0x7f0b005b;

    public static final int dialog_sava_user = 0x7f0b005c;

    public static final int dialog_update = 0x7f0b005d;

    public static final int floating_widget_layout = 0x7f0b0066;

    public static final int fra_app_store = 0x7f0b0067;

    public static final int fra_store_child = 0x7f0b0068;

    public static final int fragment_biwan = 0x7f0b0069;

    public static final int fragment_biwan_son = 0x7f0b006a;

    public static final int fragment_child_game = 0x7f0b006b;

    public static final int fragment_child_youxi = 0x7f0b006c;

    public static final int fragment_faxian = 0x7f0b006d;

    public static final int fragment_game = 0x7f0b006e;

    public static final int fragment_home = 0x7f0b006f;

    public static final int fragment_home_ui = 0x7f0b0070;

    public static final int fragment_more = 0x7f0b0071;

    public static final int fragment_superbckend = 0x7f0b0072;

    public static final int fragment_video = 0x7f0b0073;

    public static final int fragment_youxi = 0x7f0b0074;

    public static final int fragment_youxi1 = 0x7f0b0075;

    public static final int item = 0x7f0b0078;

    public static final int item_appimage = 0x7f0b0079;

    public static final int item_apps = 0x7f0b007a;

    public static final int item_biwan = 0x7f0b007b;

    public static final int item_download = 0x7f0b007e;

    public static final int item_faxian = 0x7f0b007f;

    public static final int item_files = 0x7f0b0080;

    public static final int item_game = 0x7f0b0081;

    public static final int item_gm_search = 0x7f0b0082;

    public static final int item_gm_tag = 0x7f0b0083;

    public static final int item_goods = 0x7f0b0084;

    public static final int item_goods_day = 0x7f0b0085;

    public static final int item_home_category = 0x7f0b0086;

    public static final int item_home_recommendation = 0x7f0b0087;

    public static final int item_more = 0x7f0b0088;

    public static final int item_moreson = 0x7f0b0089;

    public static final int item_movies = 0x7f0b008a;

    public static final int item_page = 0x7f0b008b;

    public static final int item_platform = 0x7f0b008c;

    public static final int item_super_game = 0x7f0b008d;

    public static final int item_tabs = 0x7f0b008f;

    public static final int item_today_net_arrivals = 0x7f0b0090;

    public static final int item_topbannergame = 0x7f0b0091;

    public static final int item_topgamevideo = 0x7f0b0092;

    public static final int item_xinyou = 0x7f0b0093;

    public static final int item_youxi_child = 0x7f0b0094;

    public static final int list_app_data = 0x7f0b00b9;

    public static final int list_app_download = 0x7f0b00ba;

    public static final int list_app_today = 0x7f0b00bb;

    public static final int list_banner = 0x7f0b00bc;

    public static final int list_menu = 0x7f0b00bd;

    public static final int list_userinfo = 0x7f0b00be;

    public static final int window_gm = 0x7f0b0120;

    public static final int window_icon = 0x7f0b0121;

    public static final int window_mubiao = 0x7f0b0122;

    public static final int window_tools = 0x7f0b0123;

    private layout() {}
  }

  public static final class mipmap {
    public static final int applogo = 0x7f0e0000;

    public static final int arrow_right = 0x7f0e0001;

    public static final int bg = 0x7f0e0003;

    public static final int bt = 0x7f0e0004;

    public static final int buy = 0x7f0e0005;

    public static final int dialog_kefu = 0x7f0e0006;

    public static final int gao_banner = 0x7f0e0007;

    public static final int group = 0x7f0e0009;

    public static final int home_serach = 0x7f0e000a;

    public static final int ic_apk = 0x7f0e000b;

    public static final int ic_copy = 0x7f0e000c;

    public static final int ic_jpg = 0x7f0e000e;

    public static final int ic_liulanqi = 0x7f0e0010;

    public static final int ic_liulanqi1 = 0x7f0e0011;

    public static final int ic_mp4 = 0x7f0e0012;

    public static final int ic_png = 0x7f0e0014;

    public static final int ic_shezhi = 0x7f0e0016;

    public static final int ic_user = 0x7f0e0017;

    public static final int ic_zip = 0x7f0e0018;

    public static final int icon = 0x7f0e001c;

    public static final int icon1 = 0x7f0e001d;

    public static final int icon_game = 0x7f0e001e;

    public static final int icon_tab_biwan_selected = 0x7f0e001f;

    public static final int icon_tab_biwan_unselect = 0x7f0e0020;

    public static final int icon_tab_home_selected = 0x7f0e0021;

    public static final int icon_tab_home_unselect = 0x7f0e0022;

    public static final int icon_tab_more_selected = 0x7f0e0023;

    public static final int icon_tab_more_unselect = 0x7f0e0024;

    public static final int icon_tab_store_selected = 0x7f0e0025;

    public static final int icon_tab_store_unselect = 0x7f0e0026;

    public static final int icon_tab_video_selected = 0x7f0e0027;

    public static final int icon_tab_video_selected1 = 0x7f0e0028;

    public static final int icon_tab_video_unselect = 0x7f0e0029;

    public static final int icon_tab_video_unselect1 = 0x7f0e002a;

    public static final int icon_tab_youxi_selected = 0x7f0e002b;

    public static final int icon_tab_youxi_unselect = 0x7f0e002c;

    public static final int icongame = 0x7f0e002d;

    public static final int kaifazhe = 0x7f0e0033;

    public static final int login_pass = 0x7f0e0034;

    public static final int login_user = 0x7f0e0035;

    public static final int logon_email = 0x7f0e0036;

    public static final int logon_mobile = 0x7f0e0037;

    public static final int menu_bangzhu = 0x7f0e0038;

    public static final int menu_dingdan = 0x7f0e0039;

    public static final int menu_fenxiang = 0x7f0e003a;

    public static final int menu_fuli = 0x7f0e003b;

    public static final int menu_qiandao = 0x7f0e003c;

    public static final int menu_tongzhi = 0x7f0e003d;

    public static final int mine_right = 0x7f0e003e;

    public static final int mine_setting = 0x7f0e003f;

    public static final int mine_zican = 0x7f0e0040;

    public static final int reg = 0x7f0e0042;

    public static final int search = 0x7f0e0043;

    public static final int tab = 0x7f0e0044;

    public static final int tab_indicator = 0x7f0e0045;

    public static final int ten = 0x7f0e0046;

    public static final int time = 0x7f0e0047;

    public static final int view = 0x7f0e0048;

    public static final int weixin = 0x7f0e0049;

    public static final int xfc_jia = 0x7f0e004a;

    public static final int xfc_jian = 0x7f0e004b;

    public static final int xfc_mubiao = 0x7f0e004c;

    public static final int xfc_run = 0x7f0e004d;

    public static final int xfc_shanchu = 0x7f0e004e;

    public static final int xfc_yunxing = 0x7f0e004f;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f11001c;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f12000c;

    public static final int CustomSwitch = 0x7f120125;

    public static final int EditTextStyle = 0x7f12012c;

    public static final int Theme_Application = 0x7f12023a;

    public static final int Theme_Application_AppBarOverlay = 0x7f12023b;

    public static final int Theme_Application_NoActionBar = 0x7f12023c;

    public static final int Theme_Application_PopupOverlay = 0x7f12023d;

    private style() {}
  }

  public static final class xml {
    public static final int file_path = 0x7f140002;

    public static final int file_paths = 0x7f140003;

    private xml() {}
  }
}
