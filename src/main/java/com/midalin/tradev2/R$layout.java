package com.midalin.tradev2;

/**
 * Each constant is the Android resource ID of one layout file, named after that file and passed to
 * calls such as setContentView or LayoutInflater.inflate. Every value must match the resource
 * table packaged with the app. An ID missing from that table makes the lookup throw
 * Resources.NotFoundException at run time. The fields are static final int compile-time constants,
 * so Java copies their values into every class that reads them. Editing a number here leaves
 * already compiled callers holding the old one, so regenerate and rebuild together rather than
 * changing values by hand.
 */
public final class R$layout {
    /**
     * IDs use the 0xPPTTEEEE form. For example, 2130903081 is 0x7F030029: package 0x7F, which is
     * the app's own package, type 0x03 for the layouts in this class, and entry 0x29, which is 41.
     * Each following name takes the next entry number, and the entries rise in sorted name order.
     */
    public static final int midalin_v2_account_info = 2130903081;
    public static final int midalin_v2_account_info2 = 2130903082;
    public static final int midalin_v2_account_item = 2130903083;
    public static final int midalin_v2_accountitem = 2130903084;
    public static final int midalin_v2_alert = 2130903085;
    public static final int midalin_v2_alert_1 = 2130903086;
    public static final int midalin_v2_bank_remainder_query = 2130903087;
    public static final int midalin_v2_bind = 2130903088;
    public static final int midalin_v2_build = 2130903089;
    public static final int midalin_v2_build_detail_list = 2130903090;
    public static final int midalin_v2_build_detial_list_item = 2130903091;
    public static final int midalin_v2_build_query_detail_list = 2130903092;
    public static final int midalin_v2_build_query_detail_list_item = 2130903093;
    /**
     * Field names must stay spelled exactly as they are because the build derives them from the
     * layout file names. Renaming a field alone, without its file, breaks the link between code
     * and layout.
     */
    public static final int midalin_v2_build_qurey_deital_forth_button = 2130903094;
    public static final int midalin_v2_build_qurey_list = 2130903095;
    public static final int midalin_v2_build_qurey_list_item = 2130903096;
    public static final int midalin_v2_builddetail = 2130903097;
    public static final int midalin_v2_calcutor = 2130903098;
    public static final int midalin_v2_capital = 2130903099;
    public static final int midalin_v2_capital_detial_item = 2130903100;
    public static final int midalin_v2_capital_flow_form = 2130903101;
    public static final int midalin_v2_capital_operation = 2130903102;
    public static final int midalin_v2_capital_query = 2130903103;
    public static final int midalin_v2_capital_query_detial = 2130903104;
    public static final int midalin_v2_capital_query_list_item = 2130903105;
    public static final int midalin_v2_change_line = 2130903106;
    public static final int midalin_v2_change_line_item = 2130903107;
    public static final int midalin_v2_chart_k_land = 2130903108;
    public static final int midalin_v2_chart_k_port = 2130903109;
    public static final int midalin_v2_chart_line_land = 2130903110;
    public static final int midalin_v2_chart_line_port = 2130903111;
    public static final int midalin_v2_chooselist = 2130903112;
    public static final int midalin_v2_currentstate = 2130903113;
    public static final int midalin_v2_deal_form_list_item = 2130903114;
    public static final int midalin_v2_deal_query = 2130903115;
    public static final int midalin_v2_deal_query_detial = 2130903116;
    public static final int midalin_v2_dialog_investriskprompt = 2130903117;
    public static final int midalin_v2_drop = 2130903118;
    public static final int midalin_v2_drop_form = 2130903119;
    public static final int midalin_v2_drop_form_detail = 2130903120;
    public static final int midalin_v2_e_trust_bill = 2130903121;
    public static final int midalin_v2_e_trust_bill_detial = 2130903122;
    public static final int midalin_v2_edrop = 2130903123;
    public static final int midalin_v2_enter = 2130903124;
    public static final int midalin_v2_exception_in_more = 2130903125;
    public static final int midalin_v2_exceptions = 2130903126;
    public static final int midalin_v2_first_set_capital_passworld = 2130903127;
    public static final int midalin_v2_footview = 2130903128;
    public static final int midalin_v2_griditem = 2130903129;
    public static final int midalin_v2_head = 2130903130;
    public static final int midalin_v2_head_of_capital_flow_form = 2130903131;
    public static final int midalin_v2_head_of_capital_state_form = 2130903132;
    public static final int midalin_v2_head_of_deal_query = 2130903133;
    public static final int midalin_v2_head_of_drop_head = 2130903134;
    public static final int midalin_v2_head_of_hold_form = 2130903135;
    public static final int midalin_v2_head_of_interest_form = 2130903136;
    public static final int midalin_v2_head_of_publicinfo = 2130903137;
    public static final int midalin_v2_headofcaiptalquery = 2130903138;
    public static final int midalin_v2_headoftrustquery = 2130903139;
    public static final int midalin_v2_headview = 2130903140;
    public static final int midalin_v2_hold_form = 2130903141;
    public static final int midalin_v2_holdform_list_item_ten_tv = 2130903142;
    public static final int midalin_v2_interest_form = 2130903143;
    public static final int midalin_v2_item_just_two_tv = 2130903144;
    public static final int midalin_v2_item_onetv_on_right = 2130903145;
    public static final int midalin_v2_keybord = 2130903146;
    public static final int midalin_v2_keybord_item = 2130903147;
    public static final int midalin_v2_kpi_btn = 2130903148;
    public static final int midalin_v2_last_of_trade = 2130903149;
    public static final int midalin_v2_line_login = 2130903150;
    public static final int midalin_v2_lineviewland1280 = 2130903151;
    public static final int midalin_v2_lineviewland320 = 2130903152;
    public static final int midalin_v2_lineviewland480 = 2130903153;
    public static final int midalin_v2_lineviewland800 = 2130903154;
    public static final int midalin_v2_lineviewland854 = 2130903155;
    public static final int midalin_v2_lineviewport = 2130903156;
    public static final int midalin_v2_linklistitem = 2130903157;
    public static final int midalin_v2_list = 2130903158;
    public static final int midalin_v2_list_item_forth_tv_left = 2130903159;
    public static final int midalin_v2_listitem = 2130903160;
    public static final int midalin_v2_loading_dialog = 2130903161;
    public static final int midalin_v2_login = 2130903162;
    public static final int midalin_v2_logo = 2130903163;
    public static final int midalin_v2_main = 2130903164;
    public static final int midalin_v2_maingrid = 2130903165;
    public static final int midalin_v2_mainlistitem = 2130903166;
    public static final int midalin_v2_market_capital_info = 2130903167;
    public static final int midalin_v2_marketcapital = 2130903168;
    public static final int midalin_v2_metaldetail = 2130903169;
    public static final int midalin_v2_metalitem = 2130903170;
    public static final int midalin_v2_metallist = 2130903171;
    public static final int midalin_v2_myspinner = 2130903172;
    public static final int midalin_v2_netset = 2130903173;
    public static final int midalin_v2_netset2 = 2130903174;
    public static final int midalin_v2_netset2_item = 2130903175;
    public static final int midalin_v2_netset2_item_title = 2130903176;
    public static final int midalin_v2_netset_item = 2130903177;
    public static final int midalin_v2_new_gallery_view = 2130903178;
    public static final int midalin_v2_new_item = 2130903179;
    public static final int midalin_v2_new_list = 2130903180;
    public static final int midalin_v2_new_metal_item = 2130903181;
    public static final int midalin_v2_new_metal_item_with_devider = 2130903182;
    public static final int midalin_v2_new_metallist = 2130903183;
    public static final int midalin_v2_new_mteallist_item = 2130903184;
    public static final int midalin_v2_new_trade = 2130903185;
    public static final int midalin_v2_new_trade_devider = 2130903186;
    public static final int midalin_v2_news_details = 2130903187;
    public static final int midalin_v2_news_list = 2130903188;
    public static final int midalin_v2_news_list_first = 2130903189;
    public static final int midalin_v2_news_list_item = 2130903190;
    public static final int midalin_v2_news_list_second = 2130903191;
    public static final int midalin_v2_news_toast = 2130903192;
    public static final int midalin_v2_pairitem = 2130903193;
    public static final int midalin_v2_point_high = 2130903194;
    public static final int midalin_v2_point_low = 2130903195;
    public static final int midalin_v2_progress_dialog = 2130903196;
    public static final int midalin_v2_progress_dialog_start = 2130903197;
    public static final int midalin_v2_public_system = 2130903198;
    public static final int midalin_v2_public_system_detial = 2130903199;
    public static final int midalin_v2_radiobutton = 2130903200;
    public static final int midalin_v2_set = 2130903201;
    public static final int midalin_v2_stuff_info_list = 2130903202;
    public static final int midalin_v2_stuff_info_list_item = 2130903203;
    public static final int midalin_v2_stuffinfo = 2130903204;
    public static final int midalin_v2_stuffinfolist = 2130903205;
    public static final int midalin_v2_tab = 2130903206;
    public static final int midalin_v2_textview = 2130903207;
    public static final int midalin_v2_toast = 2130903208;
    public static final int midalin_v2_totaldrop = 2130903209;
    public static final int midalin_v2_trademain = 2130903210;
    public static final int midalin_v2_trust_detial = 2130903211;
    public static final int midalin_v2_trust_query = 2130903212;
    public static final int midalin_v2_trust_query_list_item_forth_tv = 2130903213;
    public static final int midalin_v2_unbind = 2130903214;
    public static final int midalin_v2_updata_info = 2130903215;
    public static final int midalin_v2_update_bank_passworld = 2130903216;
    public static final int midalin_v2_update_passworld = 2130903217;
    public static final int midalin_v2_version = 2130903218;
    public static final int midalin_v2_waring_message_detial = 2130903219;
    public static final int midalin_v2_waring_message_list = 2130903220;
    public static final int midalin_v2_waring_message_list_item = 2130903221;
    public static final int midalin_v2_warining_list_item = 2130903222;
    public static final int midalin_v2_warning_message_set_layout = 2130903223;
    /**
     * These two IDs keep the same package and layout type but have a much higher entry. For
     * example, 2130903393 is 0x7F030161, which is entry 353. Code must use the constant, not an
     * offset computed from a neighbouring ID.
     */
    public static final int v3_bank_menu = 2130903393;
    public static final int v3_bank_pop = 2130903394;

    /**
     * The class holds only static constants. The constructor does nothing, and an instance carries
     * no state.
     */
    public R$layout() {
    }
}
