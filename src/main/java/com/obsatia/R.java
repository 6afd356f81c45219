package com.obsatia;

public final class R {
    public static final class anim {
        public static final int left_animate = 0x7f040000;
        public static final int left_out_animate = 0x7f040001;
        public static final int right_animate = 0x7f040002;
        public static final int right_out_animate = 0x7f040003;
        public static final int spinny = 0x7f040004;
    }
    public static final class array {
        public static final int TUTORIAL_Bottom = 0x7f0c0001;
        public static final int TUTORIAL_Top = 0x7f0c0002;
        public static final int display_map_options = 0x7f0c0000;
    }
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int cameraBearing = 0x7f010004;
        public static final int cameraTargetLat = 0x7f010005;
        public static final int cameraTargetLng = 0x7f010006;
        public static final int cameraTilt = 0x7f010007;
        public static final int cameraZoom = 0x7f010008;
        public static final int mapType = 0x7f010003;
        public static final int uiCompass = 0x7f010009;
        public static final int uiRotateGestures = 0x7f01000a;
        public static final int uiScrollGestures = 0x7f01000b;
        public static final int uiTiltGestures = 0x7f01000c;
        public static final int uiZoomControls = 0x7f01000d;
        public static final int uiZoomGestures = 0x7f01000e;
        public static final int useViewLifecycle = 0x7f01000f;
        public static final int zOrderOnTop = 0x7f010010;
    }
    public static final class color {
        public static final int AliceBlue = 0x7f060012;
        public static final int AntiqueWhite = 0x7f060034;
        public static final int Aqua = 0x7f06008b;
        public static final int Aquamarine = 0x7f060070;
        public static final int Azure = 0x7f06003c;
        public static final int Beige = 0x7f060039;
        public static final int Bisque = 0x7f06001f;
        public static final int Black = 0x7f06009c;
        public static final int BlanchedAlmond = 0x7f06001d;
        public static final int Blue = 0x7f06000b;
        public static final int BlueDarker = 0x7f06000c;
        public static final int BlueViolet = 0x7f060069;
        public static final int Brown = 0x7f06005e;
        public static final int BurlyWood = 0x7f060045;
        public static final int CadetBlue = 0x7f06007b;
        public static final int Chartreuse = 0x7f060071;
        public static final int Chocolate = 0x7f06004f;
        public static final int Coral = 0x7f060029;
        public static final int CornflowerBlue = 0x7f06007a;
        public static final int Cornsilk = 0x7f060019;
        public static final int Crimson = 0x7f060048;
        public static final int Cyan = 0x7f06008c;
        public static final int DarkBlue = 0x7f06009a;
        public static final int DarkCyan = 0x7f060092;
        public static final int DarkGoldenrod = 0x7f060057;
        public static final int DarkGray = 0x7f06005d;
        public static final int DarkGreen = 0x7f060098;
        public static final int DarkKhaki = 0x7f060054;
        public static final int DarkMagenta = 0x7f060067;
        public static final int DarkOliveGreen = 0x7f06007c;
        public static final int DarkOrange = 0x7f060028;
        public static final int DarkOrchid = 0x7f060061;
        public static final int DarkRed = 0x7f060068;
        public static final int DarkSalmon = 0x7f060042;
        public static final int DarkSeaGreen = 0x7f060065;
        public static final int DarkSlateBlue = 0x7f06007f;
        public static final int DarkSlateGray = 0x7f060085;
        public static final int DarkTurquoise = 0x7f060090;
        public static final int DarkViolet = 0x7f060063;
        public static final int DarkerGray = 0x7f060011;
        public static final int DeepPink = 0x7f06002d;
        public static final int DeepSkyBlue = 0x7f060091;
        public static final int DimGray = 0x7f060078;
        public static final int DodgerBlue = 0x7f060089;
        public static final int FireBrick = 0x7f060058;
        public static final int FloralWhite = 0x7f060017;
        public static final int ForestGreen = 0x7f060087;
        public static final int Fuchsia = 0x7f06002e;
        public static final int Gainsboro = 0x7f060047;
        public static final int GhostWhite = 0x7f060036;
        public static final int Gold = 0x7f060023;
        public static final int Goldenrod = 0x7f06004a;
        public static final int Gray = 0x7f06006c;
        public static final int Green = 0x7f06000e;
        public static final int GreenDarker = 0x7f06000f;
        public static final int GreenYellow = 0x7f06005c;
        public static final int Honeydew = 0x7f06003d;
        public static final int HotPink = 0x7f06002a;
        public static final int IndianRed = 0x7f060051;
        public static final int Indigo = 0x7f06007d;
        public static final int Ivory = 0x7f060013;
        public static final int Khaki = 0x7f06003e;
        public static final int Lavender = 0x7f060043;
        public static final int LavenderBlush = 0x7f06001b;
        public static final int LawnGreen = 0x7f060072;
        public static final int LemonChiffon = 0x7f060018;
        public static final int LightBlue = 0x7f06000d;
        public static final int LightCoral = 0x7f06003f;
        public static final int LightCyan = 0x7f060044;
        public static final int LightGoldenrodYellow = 0x7f060032;
        public static final int LightGreen = 0x7f060010;
        public static final int LightGrey = 0x7f06004d;
        public static final int LightPink = 0x7f060025;
        public static final int LightSalmon = 0x7f060027;
        public static final int LightSeaGreen = 0x7f060088;
        public static final int LightSkyBlue = 0x7f06006a;
        public static final int LightSlateGray = 0x7f060074;
        public static final int LightSteelBlue = 0x7f06005a;
        public static final int LightYellow = 0x7f060014;
        public static final int Lime = 0x7f06008e;
        public static final int LimeGreen = 0x7f060084;
        public static final int Linen = 0x7f060033;
        public static final int Magenta = 0x7f06002f;
        public static final int Maroon = 0x7f06006f;
        public static final int MediumAquamarine = 0x7f060079;
        public static final int MediumBlue = 0x7f060099;
        public static final int MediumOrchid = 0x7f060056;
        public static final int MediumPurple = 0x7f060064;
        public static final int MediumSeaGreen = 0x7f060083;
        public static final int MediumSlateBlue = 0x7f060073;
        public static final int MediumSpringGreen = 0x7f06008f;
        public static final int MediumTurquoise = 0x7f06007e;
        public static final int MediumVioletRed = 0x7f060052;
        public static final int MidnightBlue = 0x7f06008a;
        public static final int MintCream = 0x7f060037;
        public static final int MistyRose = 0x7f06001e;
        public static final int Moccasin = 0x7f060020;
        public static final int NavajoWhite = 0x7f060021;
        public static final int Navy = 0x7f06009b;
        public static final int OldLace = 0x7f060031;
        public static final int Olive = 0x7f06006d;
        public static final int OliveDrab = 0x7f060076;
        public static final int Orange = 0x7f060026;
        public static final int OrangeRed = 0x7f06002c;
        public static final int Orchid = 0x7f06004b;
        public static final int PaleGoldenrod = 0x7f060040;
        public static final int PaleGreen = 0x7f060062;
        public static final int PaleTurquoise = 0x7f06005b;
        public static final int PaleVioletRed = 0x7f060049;
        public static final int PapayaWhip = 0x7f06001c;
        public static final int PeachPuff = 0x7f060022;
        public static final int Peru = 0x7f060050;
        public static final int Pink = 0x7f060024;
        public static final int Plum = 0x7f060046;
        public static final int PowderBlue = 0x7f060059;
        public static final int Purple = 0x7f06006e;
        public static final int Red = 0x7f060030;
        public static final int RosyBrown = 0x7f060055;
        public static final int RoyalBlue = 0x7f060081;
        public static final int SaddleBrown = 0x7f060066;
        public static final int Salmon = 0x7f060035;
        public static final int SandyBrown = 0x7f06003b;
        public static final int SeaGreen = 0x7f060086;
        public static final int Seashell = 0x7f06001a;
        public static final int SemiTransparentAqua = 0x7f060096;
        public static final int SemiTransparentBlue = 0x7f060095;
        public static final int SemiTransparentWhite = 0x7f060097;
        public static final int Sienna = 0x7f06005f;
        public static final int Silver = 0x7f060053;
        public static final int SkyBlue = 0x7f06006b;
        public static final int SlateBlue = 0x7f060077;
        public static final int SlateGray = 0x7f060075;
        public static final int Snow = 0x7f060016;
        public static final int SpringGreen = 0x7f06008d;
        public static final int SteelBlue = 0x7f060080;
        public static final int Tan = 0x7f06004e;
        public static final int Teal = 0x7f060093;
        public static final int Thistle = 0x7f06004c;
        public static final int Tomato = 0x7f06002b;
        public static final int Transparent = 0x7f060094;
        public static final int Turquoise = 0x7f060082;
        public static final int Violet = 0x7f060041;
        public static final int Wheat = 0x7f06003a;
        public static final int White = 0x7f06000a;
        public static final int WhiteSmoke = 0x7f060038;
        public static final int Yellow = 0x7f060015;
        public static final int YellowGreen = 0x7f060060;
        public static final int common_action_bar_splitter = 0x7f060009;
        public static final int common_signin_btn_dark_text_default = 0x7f060000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f060002;
        public static final int common_signin_btn_dark_text_focused = 0x7f060003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f060001;
        public static final int common_signin_btn_default_background = 0x7f060008;
        public static final int common_signin_btn_light_text_default = 0x7f060004;
        public static final int common_signin_btn_light_text_disabled = 0x7f060006;
        public static final int common_signin_btn_light_text_focused = 0x7f060007;
        public static final int common_signin_btn_light_text_pressed = 0x7f060005;
        public static final int common_signin_btn_text_dark = 0x7f06009f;
        public static final int common_signin_btn_text_light = 0x7f0600a0;
        public static final int darkgray = 0x7f06009e;
        public static final int lightgray = 0x7f06009d;
    }
    public static final class dimen {
        public static final int Row_Check_right = 0x7f0b0001;
        public static final int Row_Label_Bottom = 0x7f0b0002;
        public static final int Row_Label_Left = 0x7f0b0000;
        public static final int back_bump_top = 0x7f0b0010;
        public static final int bottomnotify = 0x7f0b0009;
        public static final int bump_bottom = 0x7f0b000b;
        public static final int bumptop = 0x7f0b000c;
        public static final int drirectTop = 0x7f0b0006;
        public static final int eighteendp = 0x7f0b0021;
        public static final int eighty1 = 0x7f0b001e;
        public static final int facelist = 0x7f0b0008;
        public static final int fifitydp = 0x7f0b0014;
        public static final int fifteensp = 0x7f0b0015;
        public static final int fivedp = 0x7f0b0012;
        public static final int fortydp = 0x7f0b001b;
        public static final int image_width = 0x7f0b0003;
        public static final int item_height = 0x7f0b0022;
        public static final int line_bottom = 0x7f0b0005;
        public static final int line_spaces = 0x7f0b0007;
        public static final int map_height = 0x7f0b0024;
        public static final int ninty = 0x7f0b001f;
        public static final int onefifitydp = 0x7f0b0018;
        public static final int onehundreddp = 0x7f0b0013;
        public static final int oneten = 0x7f0b0020;
        public static final int onethirty = 0x7f0b001d;
        public static final int onetwenty = 0x7f0b001c;
        public static final int relnotifybot = 0x7f0b000a;
        public static final int section_div_height = 0x7f0b0023;
        public static final int seventyfivedp = 0x7f0b001a;
        public static final int sixtydp = 0x7f0b0017;
        public static final int streetView_Left = 0x7f0b0004;
        public static final int tendp = 0x7f0b0011;
        public static final int textsize = 0x7f0b000d;
        public static final int textsizenow = 0x7f0b000e;
        public static final int top_bumpimage = 0x7f0b000f;
        public static final int twentyfivedp = 0x7f0b0019;
        public static final int twohundreddp = 0x7f0b0016;
    }
    public static final class drawable {
        public static final int avatar = 0x7f020000;
        public static final int back_icon = 0x7f020001;
        public static final int balloon_bg = 0x7f020002;
        public static final int blue_arrow = 0x7f020003;
        public static final int blue_button = 0x7f020004;
        public static final int bluepin = 0x7f020005;
        public static final int button_border = 0x7f020006;
        public static final int button_general_background = 0x7f020007;
        public static final int button_general_shape = 0x7f020008;
        public static final int common_signin_btn_icon_dark = 0x7f020009;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f02000a;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02000b;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02000c;
        public static final int common_signin_btn_icon_disabled_light = 0x7f02000d;
        public static final int common_signin_btn_icon_focus_dark = 0x7f02000e;
        public static final int common_signin_btn_icon_focus_light = 0x7f02000f;
        public static final int common_signin_btn_icon_light = 0x7f020010;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020011;
        public static final int common_signin_btn_icon_normal_light = 0x7f020012;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020013;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020014;
        public static final int common_signin_btn_text_dark = 0x7f020015;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020016;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020017;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020018;
        public static final int common_signin_btn_text_disabled_light = 0x7f020019;
        public static final int common_signin_btn_text_focus_dark = 0x7f02001a;
        public static final int common_signin_btn_text_focus_light = 0x7f02001b;
        public static final int common_signin_btn_text_light = 0x7f02001c;
        public static final int common_signin_btn_text_normal_dark = 0x7f02001d;
        public static final int common_signin_btn_text_normal_light = 0x7f02001e;
        public static final int common_signin_btn_text_pressed_dark = 0x7f02001f;
        public static final int common_signin_btn_text_pressed_light = 0x7f020020;
        public static final int contact_pic_background = 0x7f020021;
        public static final int friends = 0x7f020022;
        public static final int friends_white = 0x7f020023;
        public static final int fullbattery = 0x7f020024;
        public static final int green_button = 0x7f020025;
        public static final int greenpin = 0x7f020026;
        public static final int greenstatus = 0x7f020027;
        public static final int halfbattery = 0x7f020028;
        public static final int help = 0x7f020029;
        public static final int help1 = 0x7f02002a;
        public static final int help2 = 0x7f02002b;
        public static final int help3 = 0x7f02002c;
        public static final int help4 = 0x7f02002d;
        public static final int help5 = 0x7f02002e;
        public static final int help6 = 0x7f02002f;
        public static final int help7 = 0x7f020030;
        public static final int help_white = 0x7f020031;
        public static final int highsignal = 0x7f020032;
        public static final int ic_plusone_medium_off_client = 0x7f020033;
        public static final int ic_plusone_small_off_client = 0x7f020034;
        public static final int ic_plusone_standard_off_client = 0x7f020035;
        public static final int ic_plusone_tall_off_client = 0x7f020036;
        public static final int icon = 0x7f020037;
        public static final int icon_lite = 0x7f020038;
        public static final int icon_paid = 0x7f020039;
        public static final int icon_splah = 0x7f02003a;
        public static final int imtrackinghelp = 0x7f02003b;
        public static final int invisible = 0x7f02003c;
        public static final int invite = 0x7f02003d;
        public static final int like = 0x7f02003e;
        public static final int lowsignal = 0x7f02003f;
        public static final int mapbutton = 0x7f020040;
        public static final int mapbutton_white = 0x7f020041;
        public static final int midsignal = 0x7f020042;
        public static final int mytitlebackground = 0x7f020043;
        public static final int orangestatus = 0x7f020044;
        public static final int pin0 = 0x7f020045;
        public static final int pin1 = 0x7f020046;
        public static final int pin10 = 0x7f020047;
        public static final int pin2 = 0x7f020048;
        public static final int pin3 = 0x7f020049;
        public static final int pin4 = 0x7f02004a;
        public static final int pin5 = 0x7f02004b;
        public static final int pin6 = 0x7f02004c;
        public static final int pin7 = 0x7f02004d;
        public static final int pin8 = 0x7f02004e;
        public static final int pin9 = 0x7f02004f;
        public static final int pinblack = 0x7f020050;
        public static final int pinblackstar = 0x7f020051;
        public static final int pindarkblue = 0x7f020052;
        public static final int pindarkbluestar = 0x7f020053;
        public static final int pingreen = 0x7f020054;
        public static final int pingreenstar = 0x7f020055;
        public static final int pinliteblue = 0x7f020056;
        public static final int pinlitebluestar = 0x7f020057;
        public static final int pinlitegreen = 0x7f020058;
        public static final int pinlitegreenstar = 0x7f020059;
        public static final int pinorange = 0x7f02005a;
        public static final int pinorangestar = 0x7f02005b;
        public static final int pinpink = 0x7f02005c;
        public static final int pinpinkstar = 0x7f02005d;
        public static final int pinpurple = 0x7f02005e;
        public static final int pinpurplestar = 0x7f02005f;
        public static final int pinred = 0x7f020060;
        public static final int pinredstar = 0x7f020061;
        public static final int pintest2 = 0x7f020062;
        public static final int pinwhite = 0x7f020063;
        public static final int pinwhitestar = 0x7f020064;
        public static final int pinyellow = 0x7f020065;
        public static final int pinyellowstar = 0x7f020066;
        public static final int red_button = 0x7f020067;
        public static final int redstatus = 0x7f020068;
        public static final int row_background_grey = 0x7f020069;
        public static final int row_background_white = 0x7f02006a;
        public static final int settings = 0x7f02006b;
        public static final int settingsicon = 0x7f02006c;
        public static final int settingsicon_white = 0x7f02006d;
        public static final int signalbarsfull = 0x7f02006e;
        public static final int signalbarslow = 0x7f02006f;
        public static final int signalbarsmid = 0x7f020070;
        public static final int spinnerbutton = 0x7f020071;
        public static final int splash = 0x7f020072;
        public static final int splash_fade = 0x7f020073;
        public static final int splash_lite = 0x7f020074;
        public static final int splash_paid = 0x7f020075;
        public static final int stopwatch = 0x7f020076;
        public static final int syncwhite = 0x7f020077;
        public static final int tab_bg_selected = 0x7f020078;
        public static final int tab_bg_selector = 0x7f020079;
        public static final int tab_bg_unselected = 0x7f02007a;
        public static final int tab_text_selector = 0x7f02007b;
        public static final int trackingmehelp = 0x7f02007c;
        public static final int upgrade = 0x7f02007d;
        public static final int upgrade_de = 0x7f02007e;
        public static final int upgrade_en = 0x7f02007f;
        public static final int upgrade_es = 0x7f020080;
        public static final int upgrade_fr = 0x7f020081;
        public static final int upgrade_it = 0x7f020082;
        public static final int upgrade_ja = 0x7f020083;
        public static final int upgrade_ko = 0x7f020084;
        public static final int whiteblack_background = 0x7f020085;
    }
    public static final class id {
        public static final int BTN_back = 0x7f070034;
        public static final int TV_heading = 0x7f07003a;
        public static final int TV_name = 0x7f070039;
        public static final int address = 0x7f070051;
        public static final int backgroundIMAGE = 0x7f07005c;
        public static final int backgroundIMAGE2 = 0x7f070060;
        public static final int backgroundIMAGElay = 0x7f07005b;
        public static final int backgroundIMAGElay2 = 0x7f07005f;
        public static final int balloon = 0x7f070050;
        public static final int botTextV = 0x7f07005d;
        public static final int botTextV2 = 0x7f070061;
        public static final int btnActivate = 0x7f070006;
        public static final int btnAddEmail = 0x7f070009;
        public static final int btnAddFriends = 0x7f070027;
        public static final int btnAddpersonVerify = 0x7f07000b;
        public static final int btnCancel = 0x7f07001c;
        public static final int btnChangeTime = 0x7f070036;
        public static final int btnCode = 0x7f07003d;
        public static final int btnCreate = 0x7f070017;
        public static final int btnCreateA = 0x7f07003c;
        public static final int btnDeleteAccount = 0x7f070042;
        public static final int btnDisplayChange = 0x7f070038;
        public static final int btnDoneHistory = 0x7f07001e;
        public static final int btnInviteEmail = 0x7f070033;
        public static final int btnMaps = 0x7f07002e;
        public static final int btnRefresh = 0x7f07002a;
        public static final int btnRefresh2 = 0x7f070056;
        public static final int btnRefreshRelLay = 0x7f07002f;
        public static final int btnUpdateLocation = 0x7f070029;
        public static final int btnback = 0x7f07000f;
        public static final int btnhistory = 0x7f070043;
        public static final int btninviteFriends = 0x7f070057;
        public static final int btntowebsite = 0x7f07003f;
        public static final int buttonAcceptInvitation = 0x7f07000d;
        public static final int buttonSendInvitation = 0x7f07000c;
        public static final int details_btn = 0x7f07004f;
        public static final int editAddEmail = 0x7f070007;
        public static final int editTextAddPersonCode = 0x7f07000a;
        public static final int editTextFirst = 0x7f070013;
        public static final int editTextInviteFollower = 0x7f070032;
        public static final int editTextLast = 0x7f070014;
        public static final int editTextemail = 0x7f070015;
        public static final int editTextemail2 = 0x7f070016;
        public static final int editTxtActivationCode = 0x7f070005;
        public static final int follow_new_btn = 0x7f070031;
        public static final int followerList = 0x7f070058;
        public static final int gpsStatus = 0x7f070028;
        public static final int hybrid = 0x7f070004;
        public static final int iVImtrackingLitepopup = 0x7f07002d;
        public static final int iVImtrackingpopup = 0x7f07002c;
        public static final int iVTrackingmepopup = 0x7f070059;
        public static final int id_label = 0x7f07004c;
        public static final int imageView1 = 0x7f07004b;
        public static final int imtrackinglistview = 0x7f07002b;
        public static final int ivimtrackingpin = 0x7f070024;
        public static final int linearLayout1 = 0x7f070012;
        public static final int map = 0x7f070035;
        public static final int nonamebg = 0x7f07005a;
        public static final int none = 0x7f070000;
        public static final int normal = 0x7f070001;
        public static final int r10mins = 0x7f070048;
        public static final int r1mins = 0x7f070047;
        public static final int r30mins = 0x7f070049;
        public static final int rGTimer = 0x7f070046;
        public static final int relativeLayout1 = 0x7f07000e;
        public static final int relativeLayout2 = 0x7f07001f;
        public static final int relativeLayoutImtracking = 0x7f070026;
        public static final int relativeLayoutMaps = 0x7f070063;
        public static final int satellite = 0x7f070002;
        public static final int scrollView1 = 0x7f070040;
        public static final int seekBarChangeTime = 0x7f070065;
        public static final int spinnerIMAGE = 0x7f070030;
        public static final int splashLayout = 0x7f07004a;
        public static final int static_map = 0x7f07004d;
        public static final int tVChangeableTime = 0x7f070064;
        public static final int tVName = 0x7f070044;
        public static final int tab_icon = 0x7f070054;
        public static final int tab_text = 0x7f070055;
        public static final int tap_listener = 0x7f07004e;
        public static final int terrain = 0x7f070003;
        public static final int textView1 = 0x7f070019;
        public static final int textView2 = 0x7f070008;
        public static final int textView3 = 0x7f07003b;
        public static final int textView4 = 0x7f070045;
        public static final int time_remaining = 0x7f070052;
        public static final int topTextV = 0x7f07005e;
        public static final int topTextV2 = 0x7f070062;
        public static final int tvCreateAccount = 0x7f070018;
        public static final int tvHistoryEvent = 0x7f070020;
        public static final int tvHistoryMessage = 0x7f070022;
        public static final int tvHistoryTime = 0x7f070021;
        public static final int tvImtrackingLocation = 0x7f070025;
        public static final int tvImtrackingName = 0x7f070023;
        public static final int tvRegistration = 0x7f07003e;
        public static final int tvTitle1 = 0x7f07001a;
        public static final int tvTitle2 = 0x7f07001b;
        public static final int tvfaq = 0x7f07001d;
        public static final int tvreview = 0x7f070041;
        public static final int tvshowhour = 0x7f070037;
        public static final int txtDisplayName = 0x7f070011;
        public static final int unfollow_btn = 0x7f070010;
        public static final int user_name = 0x7f070053;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f090000;
    }
    public static final class layout {
        public static final int activate = 0x7f030000;
        public static final int addemail = 0x7f030001;
        public static final int addfriends = 0x7f030002;
        public static final int connect = 0x7f030003;
        public static final int contactdetails = 0x7f030004;
        public static final int contactlist = 0x7f030005;
        public static final int contactlistitem = 0x7f030006;
        public static final int createaccount = 0x7f030007;
        public static final int custom_title = 0x7f030008;
        public static final int custom_title_2 = 0x7f030009;
        public static final int following = 0x7f03000a;
        public static final int help = 0x7f03000b;
        public static final int history = 0x7f03000c;
        public static final int history_row_layout = 0x7f03000d;
        public static final int imtracking_row_text = 0x7f03000e;
        public static final int imtrackinglayout = 0x7f03000f;
        public static final int imtrackinglayout2 = 0x7f030010;
        public static final int invitefollower = 0x7f030011;
        public static final int locationservicenotification = 0x7f030012;
        public static final int main = 0x7f030013;
        public static final int maps = 0x7f030014;
        public static final int notification = 0x7f030015;
        public static final int pin_window = 0x7f030016;
        public static final int registration = 0x7f030017;
        public static final int reviewpage = 0x7f030018;
        public static final int settings = 0x7f030019;
        public static final int splash = 0x7f03001a;
        public static final int static_map_row2 = 0x7f03001b;
        public static final int tab = 0x7f03001c;
        public static final int tab_layout = 0x7f03001d;
        public static final int trackingme_layout = 0x7f03001e;
        public static final int trackingme_row_layout = 0x7f03001f;
        public static final int tutorialandhelp = 0x7f030020;
        public static final int welcome = 0x7f030021;
        public static final int your_dialog = 0x7f030022;
    }
    public static final class raw {
        public static final int swoosh = 0x7f050000;
    }
    public static final class string {
        public static final int AccountCreationSuccessful = 0x7f080034;
        public static final int AccountInformation = 0x7f080056;
        public static final int Activation = 0x7f08003b;
        public static final int ActivationCodeResent = 0x7f080037;
        public static final int ActivationCodehasbeensent = 0x7f080035;
        public static final int Addperson = 0x7f080045;
        public static final int Authorizationcodeisinvalid = 0x7f080049;
        public static final int BackgroundUpdates = 0x7f080058;
        public static final int Cancel = 0x7f080023;
        public static final int Change = 0x7f080066;
        public static final int ChangeHourRange = 0x7f080069;
        public static final int CodeResent = 0x7f080036;
        public static final int Configuration = 0x7f080055;
        public static final int Country = 0x7f08003f;
        public static final int CreateAccount = 0x7f080024;
        public static final int Delete = 0x7f080076;
        public static final int Displaybutton = 0x7f080083;
        public static final int Done = 0x7f080065;
        public static final int DontRemind = 0x7f080072;
        public static final int EmailAddressDoNotMatch = 0x7f08003a;
        public static final int EnterEmail = 0x7f080025;
        public static final int Error = 0x7f080038;
        public static final int Followingme = 0x7f08004c;
        public static final int GPSInformation = 0x7f080059;
        public static final int Help = 0x7f080074;
        public static final int InvalidKey = 0x7f08003d;
        public static final int Invite = 0x7f08004f;
        public static final int InviteFollower = 0x7f08004d;
        public static final int Map = 0x7f080064;
        public static final int Me = 0x7f080029;
        public static final int MostRecentLocation = 0x7f080067;
        public static final int Name = 0x7f080057;
        public static final int NewAccount = 0x7f080022;
        public static final int No = 0x7f080079;
        public static final int OK = 0x7f080078;
        public static final int PleaseEnterValidEmail = 0x7f080039;
        public static final int PleaseEntervalidRegistration = 0x7f08003e;
        public static final int Refresh = 0x7f080043;
        public static final int Registration = 0x7f08001f;
        public static final int RemoveAccess = 0x7f080050;
        public static final int RetypeEmail = 0x7f080026;
        public static final int Review = 0x7f08007f;
        public static final int Satellite = 0x7f080082;
        public static final int Settings = 0x7f080054;
        public static final int ShowMap = 0x7f080044;
        public static final int Step1Create = 0x7f080020;
        public static final int Step2Code = 0x7f080021;
        public static final int Trackingme = 0x7f08004b;
        public static final int Turnonhelpscreens = 0x7f08005f;
        public static final int UpdateMyLocation = 0x7f080042;
        public static final int Upgrade = 0x7f080073;
        public static final int Verify = 0x7f080047;
        public static final int VeryfyRegistrationCode = 0x7f08003c;
        public static final int WouldyouliketoPermdisableabilitytofollow = 0x7f080053;
        public static final int WouldyouliketoTempdisableabilitytofollow = 0x7f080051;
        public static final int Wouldyouliketoreenableabilitytofollow = 0x7f080052;
        public static final int Yes = 0x7f080071;
        public static final int app_name = 0x7f08001e;
        public static final int auth_client_needs_enabling_title = 0x7f080015;
        public static final int auth_client_needs_installation_title = 0x7f080016;
        public static final int auth_client_needs_update_title = 0x7f080017;
        public static final int auth_client_play_services_err_notification_msg = 0x7f080018;
        public static final int auth_client_requested_by_msg = 0x7f080019;
        public static final int auth_client_using_bad_version_title = 0x7f080014;
        public static final int back = 0x7f08002a;
        public static final int common_google_play_services_enable_button = 0x7f080006;
        public static final int common_google_play_services_enable_text = 0x7f080005;
        public static final int common_google_play_services_enable_title = 0x7f080004;
        public static final int common_google_play_services_install_button = 0x7f080003;
        public static final int common_google_play_services_install_text_phone = 0x7f080001;
        public static final int common_google_play_services_install_text_tablet = 0x7f080002;
        public static final int common_google_play_services_install_title = 0x7f080000;
        public static final int common_google_play_services_invalid_account_text = 0x7f08000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f08000b;
        public static final int common_google_play_services_network_error_text = 0x7f08000a;
        public static final int common_google_play_services_network_error_title = 0x7f080009;
        public static final int common_google_play_services_unknown_issue = 0x7f08000d;
        public static final int common_google_play_services_unsupported_date_text = 0x7f080010;
        public static final int common_google_play_services_unsupported_text = 0x7f08000f;
        public static final int common_google_play_services_unsupported_title = 0x7f08000e;
        public static final int common_google_play_services_update_button = 0x7f080011;
        public static final int common_google_play_services_update_text = 0x7f080008;
        public static final int common_google_play_services_update_title = 0x7f080007;
        public static final int common_signin_button_text = 0x7f080012;
        public static final int common_signin_button_text_long = 0x7f080013;
        public static final int connectAfterYouCompleteTheseTwoSteps = 0x7f080091;
        public static final int connectBottom = 0x7f08008b;
        public static final int connectBulletOne = 0x7f080089;
        public static final int connectBulletTwo = 0x7f08008a;
        public static final int connectButtonAcceptInvitation = 0x7f080088;
        public static final int connectButtonHelpsAcceptInvitation = 0x7f080090;
        public static final int connectButtonHelpsSendInvitation = 0x7f08008f;
        public static final int connectButtonOne = 0x7f08008d;
        public static final int connectButtonSendInvitation = 0x7f080087;
        public static final int connectButtonTwo = 0x7f08008e;
        public static final int connectReadyToFollow = 0x7f080085;
        public static final int connectTop = 0x7f08008c;
        public static final int connectVeryEasy = 0x7f080086;
        public static final int contacts_unfollow = 0x7f08001c;
        public static final int deleteaccount = 0x7f080060;
        public static final int deleteaccountquestion = 0x7f080062;
        public static final int droptime = 0x7f08002b;
        public static final int droptimeseconds = 0x7f08002c;
        public static final int email_subject = 0x7f08001b;
        public static final int entercodeintophonetracker = 0x7f08007b;
        public static final int firstName = 0x7f080027;
        public static final int history = 0x7f080061;
        public static final int hourago = 0x7f080030;
        public static final int ifyouarenotreceivingyouractivationcodeouremailisbeingblocked = 0x7f080077;
        public static final int ifyoudonthavephonetrackerfolowlinktostore = 0x7f08007c;
        public static final int imFollowing = 0x7f080041;
        public static final int imTracking = 0x7f080040;
        public static final int invalidCode = 0x7f080048;
        public static final int lastName = 0x7f080028;
        public static final int limitreachedmessage = 0x7f08007e;
        public static final int limitreachedtitle = 0x7f08007d;
        public static final int locationsforthelastxhours1 = 0x7f08006d;
        public static final int locationsforthelastxhours2 = 0x7f08006e;
        public static final int mapDisplayMode = 0x7f080068;
        public static final int minago = 0x7f08002f;
        public static final int noThanks = 0x7f080070;
        public static final int norecentlocations = 0x7f08001a;
        public static final int noteupgradedversionallows48hoursoftracking = 0x7f08006f;
        public static final int notifyPush = 0x7f08002d;
        public static final int notifyPushHeader = 0x7f08002e;
        public static final int permdelete = 0x7f08004a;
        public static final int pleaseEnterAuthorizationCode = 0x7f080046;
        public static final int pleaseenteremailofpersontofollow = 0x7f08004e;
        public static final int selectingyeswill = 0x7f080063;
        public static final int set = 0x7f080081;
        public static final int showOnlymostrecentlocations = 0x7f08006a;
        public static final int showlocationsforthelastxhours1 = 0x7f08006b;
        public static final int showlocationsforthelastxhours2 = 0x7f08006c;
        public static final int someoneisinvitingyou = 0x7f08007a;
        public static final int update1MinuteMsg = 0x7f08005e;
        public static final int update1MinuteTitle = 0x7f08005d;
        public static final int updateevery10mins = 0x7f08005b;
        public static final int updateevery1mins = 0x7f08005a;
        public static final int updateevery30mins = 0x7f08005c;
        public static final int verifyConfirmationCode = 0x7f080075;
        public static final int waitfirstdrop = 0x7f080031;
        public static final int waitfirstdropheader = 0x7f080032;
        public static final int waitfirstdropwarning = 0x7f080033;
        public static final int welcome_text = 0x7f080084;
        public static final int wouldyouliketopermremove = 0x7f08001d;
        public static final int yourgpssignalisdifferent = 0x7f080080;
    }
    public static final class style {
        public static final int ButtonBlue = 0x7f0a0005;
        public static final int ButtonGreen = 0x7f0a0006;
        public static final int CustomTheme = 0x7f0a0001;
        public static final int CustomWindowTitleBackground = 0x7f0a0000;
        public static final int HeaderText = 0x7f0a0002;
        public static final int InfoText = 0x7f0a0003;
        public static final int NewDialog = 0x7f0a0007;
        public static final int SplashHeader = 0x7f0a0004;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.obsatia:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.obsatia:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.obsatia:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#adSize}
		  attribute's value can be found in the {@link #AdsAttrs} array.

		   @attr name com.obsatia:adSize
		*/
        public static final int AdsAttrs_adSize = 0;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#adSizes}
		  attribute's value can be found in the {@link #AdsAttrs} array.

		   @attr name com.obsatia:adSizes
		*/
        public static final int AdsAttrs_adSizes = 1;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#adUnitId}
		  attribute's value can be found in the {@link #AdsAttrs} array.

		   @attr name com.obsatia:adUnitId
		*/
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing com.obsatia:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat com.obsatia:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng com.obsatia:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt com.obsatia:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom com.obsatia:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType com.obsatia:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass com.obsatia:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures com.obsatia:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures com.obsatia:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures com.obsatia:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls com.obsatia:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures com.obsatia:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle com.obsatia:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop com.obsatia:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#cameraBearing}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:cameraBearing
		*/
        public static final int MapAttrs_cameraBearing = 1;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#cameraTargetLat}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:cameraTargetLat
		*/
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#cameraTargetLng}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:cameraTargetLng
		*/
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#cameraTilt}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:cameraTilt
		*/
        public static final int MapAttrs_cameraTilt = 4;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#cameraZoom}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:cameraZoom
		*/
        public static final int MapAttrs_cameraZoom = 5;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#mapType}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:mapType
		*/
        public static final int MapAttrs_mapType = 0;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#uiCompass}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:uiCompass
		*/
        public static final int MapAttrs_uiCompass = 6;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#uiRotateGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:uiRotateGestures
		*/
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#uiScrollGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:uiScrollGestures
		*/
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#uiTiltGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:uiTiltGestures
		*/
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#uiZoomControls}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:uiZoomControls
		*/
        public static final int MapAttrs_uiZoomControls = 10;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#uiZoomGestures}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:uiZoomGestures
		*/
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#useViewLifecycle}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:useViewLifecycle
		*/
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
		  <p>This symbol is the offset where the {@link com.obsatia.R.attr#zOrderOnTop}
		  attribute's value can be found in the {@link #MapAttrs} array.

		   @attr name com.obsatia:zOrderOnTop
		*/
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}
