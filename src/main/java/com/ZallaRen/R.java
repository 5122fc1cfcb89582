package com.ZallaRen;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int alert_dialog_icon = 2130837504;
        public static final int arrd = 2130837505;
        public static final int arru = 2130837506;
        public static final int bfire0 = 2130837507;
        public static final int bfire1 = 2130837508;
        public static final int bg1 = 2130837509;
        public static final int bg1b = 2130837510;
        public static final int bg2 = 2130837511;
        public static final int bg2b = 2130837512;
        public static final int bg3 = 2130837513;
        public static final int bg3b = 2130837514;
        public static final int bg4 = 2130837515;
        public static final int bg4b = 2130837516;
        public static final int blood1 = 2130837517;
        public static final int blood2 = 2130837518;
        public static final int btn_about0 = 2130837519;
        public static final int btn_about1 = 2130837520;
        public static final int btn_back0 = 2130837521;
        public static final int btn_back1 = 2130837522;
        public static final int btn_continue0 = 2130837523;
        public static final int btn_continue1 = 2130837524;
        public static final int btn_exit0 = 2130837525;
        public static final int btn_exit1 = 2130837526;
        public static final int btn_globalscorecard0 = 2130837527;
        public static final int btn_globalscorecard1 = 2130837528;
        public static final int btn_instructions0 = 2130837529;
        public static final int btn_instructions1 = 2130837530;
        public static final int btn_lv1a = 2130837531;
        public static final int btn_lv1b = 2130837532;
        public static final int btn_lv2a = 2130837533;
        public static final int btn_lv2b = 2130837534;
        public static final int btn_lv3a = 2130837535;
        public static final int btn_lv3b = 2130837536;
        public static final int btn_lv4a = 2130837537;
        public static final int btn_lv4b = 2130837538;
        public static final int btn_main0 = 2130837539;
        public static final int btn_main1 = 2130837540;
        public static final int btn_newgame0 = 2130837541;
        public static final int btn_newgame1 = 2130837542;
        public static final int btn_no0 = 2130837543;
        public static final int btn_no1 = 2130837544;
        public static final int btn_pause0 = 2130837545;
        public static final int btn_pause1 = 2130837546;
        public static final int btn_play0 = 2130837547;
        public static final int btn_play1 = 2130837548;
        public static final int btn_soundoff0 = 2130837549;
        public static final int btn_soundoff1 = 2130837550;
        public static final int btn_soundon0 = 2130837551;
        public static final int btn_soundon1 = 2130837552;
        public static final int btn_startgame0 = 2130837553;
        public static final int btn_startgame1 = 2130837554;
        public static final int btn_topscore0 = 2130837555;
        public static final int btn_topscore1 = 2130837556;
        public static final int btn_yes0 = 2130837557;
        public static final int btn_yes1 = 2130837558;
        public static final int bz1 = 2130837559;
        public static final int bz2 = 2130837560;
        public static final int door = 2130837561;
        public static final int efire1 = 2130837562;
        public static final int efire2 = 2130837563;
        public static final int ehead = 2130837564;
        public static final int en01 = 2130837565;
        public static final int en0d = 2130837566;
        public static final int en11 = 2130837567;
        public static final int en1d = 2130837568;
        public static final int en21 = 2130837569;
        public static final int en22 = 2130837570;
        public static final int en2d1 = 2130837571;
        public static final int en2d2 = 2130837572;
        public static final int en31 = 2130837573;
        public static final int en32 = 2130837574;
        public static final int en3d1 = 2130837575;
        public static final int en41 = 2130837576;
        public static final int en42 = 2130837577;
        public static final int en43 = 2130837578;
        public static final int en4d1 = 2130837579;
        public static final int en4d2 = 2130837580;
        public static final int en51l = 2130837581;
        public static final int en51r = 2130837582;
        public static final int en52l = 2130837583;
        public static final int en52r = 2130837584;
        public static final int en5d1 = 2130837585;
        public static final int en5d2 = 2130837586;
        public static final int end = 2130837587;
        public static final int ensound = 2130837588;
        public static final int fire = 2130837589;
        public static final int gf = 2130837590;
        public static final int gfb = 2130837591;
        public static final int gs = 2130837592;
        public static final int gsb = 2130837593;
        public static final int gun = 2130837594;
        public static final int icon = 2130837595;
        public static final int imghealth = 2130837596;
        public static final int intro = 2130837597;
        public static final int introb = 2130837598;
        public static final int introduction = 2130837599;
        public static final int introductionb = 2130837600;
        public static final int loading = 2130837601;
        public static final int lock = 2130837602;
        public static final int mb = 2130837603;
        public static final int mbg = 2130837604;
        public static final int menubg = 2130837605;
        public static final int menubgb = 2130837606;
        public static final int mf1 = 2130837607;
        public static final int mf2 = 2130837608;
        public static final int mhead = 2130837609;
        public static final int n0 = 2130837610;
        public static final int n1 = 2130837611;
        public static final int n2 = 2130837612;
        public static final int n3 = 2130837613;
        public static final int n4 = 2130837614;
        public static final int n5 = 2130837615;
        public static final int n6 = 2130837616;
        public static final int n7 = 2130837617;
        public static final int n8 = 2130837618;
        public static final int n9 = 2130837619;
        public static final int nad = 2130837620;
        public static final int nal = 2130837621;
        public static final int nar = 2130837622;
        public static final int nau = 2130837623;
        public static final int navigation = 2130837624;
        public static final int panel = 2130837625;
        public static final int shd1 = 2130837626;
        public static final int shd2 = 2130837627;
        public static final int smoke1 = 2130837628;
        public static final int smoke2 = 2130837629;
        public static final int smoke3 = 2130837630;
        public static final int smoke4 = 2130837631;
        public static final int zx = 2130837632;
    }

    public static final class id {
        public static final int password_edit = 2131099651;
        public static final int password_view = 2131099650;
        public static final int username_edit = 2131099649;
        public static final int username_view = 2131099648;
    }

    public static final class layout {
        public static final int alert_dialog_bet_entry = 2130903040;
        public static final int alert_dialog_text_entry = 2130903041;
        public static final int main = 2130903042;
    }

    public static final class raw {
        public static final int introsound = 2130968576;
        public static final int mshotsound = 2130968577;
    }

    public static final class string {
        public static final int alert_dialog_cancel = 2131034116;
        public static final int alert_dialog_ok = 2131034115;
        public static final int alert_dialog_text_entry = 2131034114;
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }
}
