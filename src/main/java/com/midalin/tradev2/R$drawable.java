package com.midalin.tradev2;

/**
 * Each field is a static final int, so javac copies its value into every class that reads it when
 * that class is compiled. Editing a number here does not reach callers that were already compiled.
 * Every value must also match the drawable's ID in the packaged resource table, because lookups
 * such as getDrawable(id) resolve through that table, not through this field.
 */
public final class R$drawable {
    /**
     * 2130837600 is 0x7F020060. In the Android resource ID layout, the top byte 0x7F is the
     * package, the next byte 0x02 is the drawable type, and the low 16 bits are the entry, here
     * 0x0060. Each later field in this run is exactly one higher, up to 2130837791 = 0x7F02011F.
     */
    public static final int midalin_v2_a = 2130837600;
    public static final int midalin_v2_about_us = 2130837601;
    public static final int midalin_v2_alertbg = 2130837602;
    public static final int midalin_v2_appicon = 2130837603;
    public static final int midalin_v2_arrow_eq = 2130837604;
    public static final int midalin_v2_arrows_down = 2130837605;
    public static final int midalin_v2_arrows_up = 2130837606;
    /**
     * back, back_btn and backbtn are three separate names with three separate IDs, so each needs
     * its own drawable. Values must stay unique within this type, or one lookup would return
     * another image.
     */
    public static final int midalin_v2_back = 2130837607;
    public static final int midalin_v2_back_btn = 2130837608;
    public static final int midalin_v2_backbtn = 2130837609;
    public static final int midalin_v2_bar = 2130837610;
    public static final int midalin_v2_bba = 2130837611;
    public static final int midalin_v2_bbb = 2130837612;
    public static final int midalin_v2_bg = 2130837613;
    public static final int midalin_v2_midalin = 2130837614;
    public static final int midalin_v2_bottombar = 2130837615;
    public static final int midalin_v2_btn_background = 2130837616;
    public static final int midalin_v2_btn_bg = 2130837617;
    public static final int midalin_v2_buildleft = 2130837618;
    public static final int midalin_v2_buildright = 2130837619;
    public static final int midalin_v2_button = 2130837620;
    public static final int midalin_v2_buttonbg = 2130837621;
    public static final int midalin_v2_buy = 2130837622;
    public static final int midalin_v2_buybg = 2130837623;
    public static final int midalin_v2_callender = 2130837624;
    public static final int midalin_v2_change = 2130837625;
    public static final int midalin_v2_changed = 2130837626;
    public static final int midalin_v2_check = 2130837627;
    public static final int midalin_v2_check1 = 2130837628;
    public static final int midalin_v2_check2 = 2130837629;
    public static final int midalin_v2_click = 2130837630;
    public static final int midalin_v2_custom_radio_back22 = 2130837631;
    public static final int midalin_v2_delete = 2130837632;
    public static final int midalin_v2_delete_bg = 2130837633;
    public static final int midalin_v2_devider = 2130837634;
    public static final int midalin_v2_dialog_divider_horizontal_light = 2130837635;
    public static final int midalin_v2_down = 2130837636;
    public static final int midalin_v2_drawer_btn = 2130837637;
    public static final int midalin_v2_drawer_btn_down = 2130837638;
    public static final int midalin_v2_duigou = 2130837639;
    public static final int midalin_v2_equal = 2130837640;
    public static final int midalin_v2_exceptions_title_bg = 2130837641;
    public static final int midalin_v2_failcode = 2130837642;
    public static final int midalin_v2_fifth_down = 2130837643;
    public static final int midalin_v2_fifth_up = 2130837644;
    public static final int midalin_v2_first_down = 2130837645;
    public static final int midalin_v2_first_up = 2130837646;
    public static final int midalin_v2_forth_down = 2130837647;
    public static final int midalin_v2_forth_up = 2130837648;
    public static final int midalin_v2_grayarrow = 2130837649;
    /**
     * This is a different entry from the plain ic_launcher below, with its own ID, 2130837650
     * versus 2130837932.
     */
    public static final int midalin_v2_ic_launcher = 2130837650;
    public static final int midalin_v2_icon_left_land_normal = 2130837651;
    public static final int midalin_v2_icon_left_land_on = 2130837652;
    public static final int midalin_v2_icon_left_normal = 2130837653;
    public static final int midalin_v2_icon_left_on = 2130837654;
    public static final int midalin_v2_icon_right_land_normal = 2130837655;
    public static final int midalin_v2_icon_right_land_on = 2130837656;
    public static final int midalin_v2_icon_right_normal = 2130837657;
    public static final int midalin_v2_icon_right_on = 2130837658;
    public static final int midalin_v2_incapital = 2130837659;
    public static final int midalin_v2_inputbg = 2130837660;
    public static final int midalin_v2_itembacgroud = 2130837661;
    public static final int midalin_v2_itembacgroud2 = 2130837662;
    public static final int midalin_v2_k_con_bg = 2130837663;
    public static final int midalin_v2_k_zq_bg = 2130837664;
    public static final int midalin_v2_keybord_background = 2130837665;
    public static final int midalin_v2_keybord_delete = 2130837666;
    public static final int midalin_v2_keybord_delete_clicked = 2130837667;
    public static final int midalin_v2_keybord_delete_style = 2130837668;
    public static final int midalin_v2_keybord_number = 2130837669;
    public static final int midalin_v2_keybord_number_clicked = 2130837670;
    public static final int midalin_v2_keybord_number_style = 2130837671;
    public static final int midalin_v2_keybord_okcancel = 2130837672;
    public static final int midalin_v2_keybord_okcancel_bar = 2130837673;
    public static final int midalin_v2_keybord_okcancel_clicked = 2130837674;
    public static final int midalin_v2_keybord_okcancel_style = 2130837675;
    public static final int midalin_v2_kpi_button = 2130837676;
    public static final int midalin_v2_layout_text = 2130837677;
    public static final int midalin_v2_left2 = 2130837678;
    public static final int midalin_v2_left_btn = 2130837679;
    public static final int midalin_v2_left_btn_land = 2130837680;
    public static final int midalin_v2_line_land_data_background = 2130837681;
    public static final int midalin_v2_line_login_btn = 2130837682;
    public static final int midalin_v2_line_login_btn_down = 2130837683;
    public static final int midalin_v2_line_login_btn_up = 2130837684;
    public static final int midalin_v2_list_itembg = 2130837685;
    public static final int midalin_v2_listbg = 2130837686;
    public static final int midalin_v2_login_bg = 2130837687;
    public static final int midalin_v2_loginleft = 2130837688;
    public static final int midalin_v2_loginright = 2130837689;
    public static final int midalin_v2_logo = 2130837690;
    public static final int midalin_v2_logo_big = 2130837691;
    public static final int midalin_v2_logo_server = 2130837692;
    /**
     * IDs follow plain string order, not numeric order. That is why m_icon10 (2130837695) falls
     * between m_icon1 (2130837694) and m_icon2 (2130837696). Adding or renaming one name in this
     * run shifts the number of every name sorted after it.
     */
    public static final int midalin_v2_m0 = 2130837693;
    public static final int midalin_v2_m_icon1 = 2130837694;
    public static final int midalin_v2_m_icon10 = 2130837695;
    public static final int midalin_v2_m_icon2 = 2130837696;
    public static final int midalin_v2_m_icon3 = 2130837697;
    public static final int midalin_v2_m_icon4 = 2130837698;
    public static final int midalin_v2_m_icon5 = 2130837699;
    public static final int midalin_v2_m_icon6 = 2130837700;
    public static final int midalin_v2_m_icon7 = 2130837701;
    public static final int midalin_v2_m_icon8 = 2130837702;
    public static final int midalin_v2_m_icon9 = 2130837703;
    public static final int midalin_v2_mainmenu = 2130837704;
    public static final int midalin_v2_max = 2130837705;
    public static final int midalin_v2_menu = 2130837706;
    public static final int midalin_v2_menulist = 2130837707;
    public static final int midalin_v2_metalselect = 2130837708;
    public static final int midalin_v2_min = 2130837709;
    public static final int midalin_v2_move = 2130837710;
    public static final int midalin_v2_netset_tab_shap = 2130837711;
    public static final int midalin_v2_new_tradelist_itembg = 2130837712;
    public static final int midalin_v2_outcapital = 2130837713;
    public static final int midalin_v2_processbar = 2130837714;
    public static final int midalin_v2_pwd_bg = 2130837715;
    public static final int midalin_v2_pwd_right = 2130837716;
    public static final int midalin_v2_pwd_wrong = 2130837717;
    public static final int midalin_v2_radio = 2130837718;
    public static final int midalin_v2_radio1 = 2130837719;
    public static final int midalin_v2_radio2 = 2130837720;
    public static final int midalin_v2_rect_cancel_black = 2130837721;
    public static final int midalin_v2_refresh = 2130837722;
    public static final int midalin_v2_return_normal = 2130837723;
    public static final int midalin_v2_return_on = 2130837724;
    public static final int midalin_v2_right = 2130837725;
    public static final int midalin_v2_right3 = 2130837726;
    public static final int midalin_v2_right_btn = 2130837727;
    public static final int midalin_v2_right_btn_land = 2130837728;
    public static final int midalin_v2_second_down = 2130837729;
    public static final int midalin_v2_second_up = 2130837730;
    public static final int midalin_v2_segment_clicked = 2130837731;
    public static final int midalin_v2_segment_normal = 2130837732;
    public static final int midalin_v2_segment_selected = 2130837733;
    public static final int midalin_v2_segmentleft = 2130837734;
    public static final int midalin_v2_segmentright = 2130837735;
    public static final int midalin_v2_select = 2130837736;
    public static final int midalin_v2_selector = 2130837737;
    public static final int midalin_v2_selector_for_button = 2130837738;
    public static final int midalin_v2_selector_for_item = 2130837739;
    public static final int midalin_v2_selector_for_spinner = 2130837740;
    public static final int midalin_v2_sell = 2130837741;
    public static final int midalin_v2_sellbg = 2130837742;
    public static final int midalin_v2_shap_for_progress = 2130837743;
    public static final int midalin_v2_shap_for_radiobutton = 2130837744;
    public static final int midalin_v2_shap_for_radiobutton_pressed = 2130837745;
    public static final int midalin_v2_shapofcalcutor = 2130837746;
    public static final int midalin_v2_spinner = 2130837747;
    public static final int midalin_v2_spinner_new = 2130837748;
    public static final int midalin_v2_state = 2130837749;
    public static final int midalin_v2_stufftitle = 2130837750;
    public static final int midalin_v2_t0 = 2130837751;
    public static final int midalin_v2_t1 = 2130837752;
    /**
     * This is the same string ordering: t10 and t11 sit between t1 and t2, so t1 = 2130837752, t10
     * = 2130837753, t11 = 2130837754 and t2 = 2130837755.
     */
    public static final int midalin_v2_t10 = 2130837753;
    public static final int midalin_v2_t11 = 2130837754;
    public static final int midalin_v2_t2 = 2130837755;
    public static final int midalin_v2_t3 = 2130837756;
    public static final int midalin_v2_t4 = 2130837757;
    public static final int midalin_v2_t5 = 2130837758;
    public static final int midalin_v2_t6 = 2130837759;
    public static final int midalin_v2_t7 = 2130837760;
    public static final int midalin_v2_t8 = 2130837761;
    public static final int midalin_v2_t9 = 2130837762;
    public static final int midalin_v2_tab = 2130837763;
    public static final int midalin_v2_tab0 = 2130837764;
    public static final int midalin_v2_tab1 = 2130837765;
    public static final int midalin_v2_tab2 = 2130837766;
    public static final int midalin_v2_tab3 = 2130837767;
    public static final int midalin_v2_tab4 = 2130837768;
    public static final int midalin_v2_tab5 = 2130837769;
    public static final int midalin_v2_tab_down = 2130837770;
    public static final int midalin_v2_tab_normal = 2130837771;
    public static final int midalin_v2_tab_point = 2130837772;
    public static final int midalin_v2_tabbg = 2130837773;
    public static final int midalin_v2_tabfornet = 2130837774;
    public static final int midalin_v2_tabforradiobutton = 2130837775;
    public static final int midalin_v2_third_down = 2130837776;
    public static final int midalin_v2_third_up = 2130837777;
    public static final int midalin_v2_title_background = 2130837778;
    public static final int midalin_v2_title_canshu = 2130837779;
    public static final int midalin_v2_toast_bd = 2130837780;
    public static final int midalin_v2_top_barbg = 2130837781;
    public static final int midalin_v2_topbarbg = 2130837782;
    public static final int midalin_v2_tradeitem = 2130837783;
    public static final int midalin_v2_tradeitempressed = 2130837784;
    public static final int midalin_v2_unchanged = 2130837785;
    public static final int midalin_v2_unselect = 2130837786;
    public static final int midalin_v2_unselected = 2130837787;
    public static final int midalin_v2_up = 2130837788;
    public static final int midalin_v2_wbuttonbg = 2130837789;
    public static final int midalin_v2_wrong = 2130837790;
    public static final int midalin_v2_zoom = 2130837791;
    /**
     * 2130837599 is 0x7F02005F, one below midalin_v2_a. Its entry comes directly before the
     * midalin_v2 run, even though its field is declared after it.
     */
    public static final int bg_roundrect_light_red = 2130837599;
	/**
	 * 2130837932 is 0x7F0201AC, entry 0x01AC under the same drawable type byte. It is not next to
	 * the numbers above, so its value cannot be derived from their sequence.
	 */
	public static final int ic_launcher = 2130837932;
	/**
	 * 2130838241 is 0x7F0202E1, entry 0x02E1 under the drawable type. Like ic_launcher, it stands
	 * apart from the consecutive run and must match its own table entry.
	 */
	public static final int v3_item_point = 2130838241;
}
