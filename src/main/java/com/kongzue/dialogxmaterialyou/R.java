package com.kongzue.dialogxmaterialyou;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int dialogxMaterialYouBkgDark = 2131034339;
        public static final int dialogxMaterialYouBkgLight = 2131034340;
    }

    public static final class drawable {
        public static final int button_dialogx_material_you_light = 2131165322;

        private drawable() {
        }

        public static final int button_dialogx_material_you_night = 2131165323;
        public static final int rect_dialogx_low_api_material_you_button_press = 2131165596;
        public static final int rect_dialogx_low_api_material_you_button_press_night = 2131165597;
        public static final int rect_dialogx_material_you_bkg_light = 2131165613;
        public static final int rect_dialogx_material_you_bkg_night = 2131165614;
        public static final int rect_dialogx_material_you_bottom_bkg_light = 2131165615;
        public static final int rect_dialogx_material_you_bottom_bkg_night = 2131165616;
        public static final int rect_dialogx_material_you_button_light_forword = 2131165617;
        public static final int rect_dialogx_material_you_button_night_forword = 2131165618;
        public static final int rect_dialogx_material_you_dialogtap = 2131165619;
        public static final int rect_dialogx_material_you_dialogtap_night = 2131165620;
        public static final int rect_dialogx_material_you_popmenu_bkg = 2131165621;
        public static final int rect_dialogx_material_you_popmenu_bkg_night = 2131165622;
        public static final int rect_dialogx_material_you_popnotification_bkg = 2131165623;
        public static final int rect_dialogx_material_you_popnotification_bkg_night = 2131165624;
        public static final int rect_dialogx_material_you_poptip_bkg = 2131165625;
        public static final int rect_dialogx_material_you_poptip_bkg_night = 2131165626;
    }

    public static final class id {
        private id() {
        }

        public static final int bkg = 2131230863;
        public static final int box_bkg = 2131230882;
        public static final int box_body = 2131230883;
        public static final int box_button = 2131230884;
        public static final int box_content = 2131230885;
        public static final int box_custom = 2131230886;
        public static final int box_list = 2131230889;
        public static final int box_root = 2131230892;
        public static final int btn_selectNegative = 2131230910;
        public static final int btn_selectOther = 2131230911;
        public static final int btn_selectPositive = 2131230912;
        public static final int img_dialogx_pop_icon = 2131231124;
        public static final int img_tab = 2131231126;
        public static final int img_zoom_activity = 2131231127;
        public static final int listMenu = 2131231193;
        public static final int scrollView = 2131231456;
        public static final int space_other_button = 2131231495;
        public static final int txt_dialog_tip = 2131231677;
        public static final int txt_dialog_title = 2131231678;
        public static final int txt_dialogx_button = 2131231679;
        public static final int txt_dialogx_pop_message = 2131231681;
        public static final int txt_dialogx_pop_text = 2131231682;
        public static final int txt_dialogx_pop_title = 2131231683;
        public static final int txt_input = 2131231685;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_dialogx_bottom_material_you = 2131427488;
        public static final int layout_dialogx_bottom_material_you_dark = 2131427489;
        public static final int layout_dialogx_fullscreen_material_you = 2131427494;
        public static final int layout_dialogx_fullscreen_material_you_dark = 2131427495;
        public static final int layout_dialogx_material_you = 2131427498;
        public static final int layout_dialogx_material_you_dark = 2131427499;
        public static final int layout_dialogx_popmenu_material_you = 2131427502;
        public static final int layout_dialogx_popmenu_material_you_dark = 2131427503;
        public static final int layout_dialogx_popnotification_material_you = 2131427506;
        public static final int layout_dialogx_popnotification_material_you_dark = 2131427507;
        public static final int layout_dialogx_poptip_material_you = 2131427510;
        public static final int layout_dialogx_poptip_material_you_dark = 2131427511;
    }

    public static final class style {
        private style() {
        }

        public static final int DialogXCompatThemeLight = 2131886375;
        public static final int DialogXCompatThemeNight = 2131886376;
    }
}
