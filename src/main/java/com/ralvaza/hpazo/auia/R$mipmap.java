/*
 * Maps each mipmap resource name to its Android resource ID as an int constant, so code can refer
 * to an image by a checked Java name instead of a bare number. Every ID has the form 0xPPTTEEEE:
 * the package byte 0x7f, the type byte 0x0d shared by all entries here, and a 16-bit entry index.
 * Entries are sorted by name in ASCII order and numbered from 0x0000 through 0x0124 with no gaps,
 * giving 293 constants.
 */
package com.ralvaza.hpazo.auia;

/**
 * Holds only static constants and serves purely as a namespace for the IDs; because it is final it
 * cannot be subclassed.
 */
public final class R$mipmap {
    /**
     * First entry in name order, so its entry index is 0: (0x7f << 24) | (0x0d << 16) | 0x0000
     * gives 0x7f0d0000. Each field is a static final int with a constant initializer, so Java
     * inlines the value into every class that reads it, and a changed ID reaches those classes
     * only after they are recompiled.
     */
    public static final int bg_dress = 0x7f0d0000;
    public static final int bg_et_shadow = 0x7f0d0001;
    public static final int bg_home_search = 0x7f0d0002;
    public static final int bg_item = 0x7f0d0003;
    public static final int bg_launcher = 0x7f0d0004;
    public static final int bg_mine = 0x7f0d0005;
    public static final int bg_vip_tag_forever = 0x7f0d0006;
    public static final int bg_white2_radius = 0x7f0d0007;
    public static final int bg_white_inch_radius = 0x7f0d0008;
    public static final int bg_white_radius = 0x7f0d0009;
    /**
     * Entry index 10 is written in hex as 0x000a, which is why the low digits run 0009 then 000a
     * rather than 0009 then 0010; read every value here as hexadecimal when counting positions.
     */
    public static final int check_color = 0x7f0d000a;
    public static final int holoding = 0x7f0d000b;
    /**
     * Start of a numbered run of 39 names. The zero-padded two-digit suffixes keep ASCII order
     * equal to numeric order, so er01 to er39 take indices 0x0c to 0x32 (12 + 38 = 50) in
     * sequence; without padding, er10 would sort before er2.
     */
    public static final int ic_change_er01 = 0x7f0d000c;
    public static final int ic_change_er02 = 0x7f0d000d;
    public static final int ic_change_er03 = 0x7f0d000e;
    public static final int ic_change_er04 = 0x7f0d000f;
    public static final int ic_change_er05 = 0x7f0d0010;
    public static final int ic_change_er06 = 0x7f0d0011;
    public static final int ic_change_er07 = 0x7f0d0012;
    public static final int ic_change_er08 = 0x7f0d0013;
    public static final int ic_change_er09 = 0x7f0d0014;
    public static final int ic_change_er10 = 0x7f0d0015;
    public static final int ic_change_er11 = 0x7f0d0016;
    public static final int ic_change_er12 = 0x7f0d0017;
    public static final int ic_change_er13 = 0x7f0d0018;
    public static final int ic_change_er14 = 0x7f0d0019;
    public static final int ic_change_er15 = 0x7f0d001a;
    public static final int ic_change_er16 = 0x7f0d001b;
    public static final int ic_change_er17 = 0x7f0d001c;
    public static final int ic_change_er18 = 0x7f0d001d;
    public static final int ic_change_er19 = 0x7f0d001e;
    public static final int ic_change_er20 = 0x7f0d001f;
    public static final int ic_change_er21 = 0x7f0d0020;
    public static final int ic_change_er22 = 0x7f0d0021;
    public static final int ic_change_er23 = 0x7f0d0022;
    public static final int ic_change_er24 = 0x7f0d0023;
    public static final int ic_change_er25 = 0x7f0d0024;
    public static final int ic_change_er26 = 0x7f0d0025;
    public static final int ic_change_er27 = 0x7f0d0026;
    public static final int ic_change_er28 = 0x7f0d0027;
    public static final int ic_change_er29 = 0x7f0d0028;
    public static final int ic_change_er30 = 0x7f0d0029;
    public static final int ic_change_er31 = 0x7f0d002a;
    public static final int ic_change_er32 = 0x7f0d002b;
    public static final int ic_change_er33 = 0x7f0d002c;
    public static final int ic_change_er34 = 0x7f0d002d;
    public static final int ic_change_er35 = 0x7f0d002e;
    public static final int ic_change_er36 = 0x7f0d002f;
    public static final int ic_change_er37 = 0x7f0d0030;
    public static final int ic_change_er38 = 0x7f0d0031;
    public static final int ic_change_er39 = 0x7f0d0032;
    /**
     * Numbering continues straight after ic_change_er39 at 0x33. Because the table is both dense
     * and sorted, a name added above this point would shift every later index by one to keep both
     * properties.
     */
    public static final int ic_crop_img_search = 0x7f0d0033;
    public static final int ic_crop_img_search_bg = 0x7f0d0034;
    public static final int ic_crop_img_size_bg = 0x7f0d0035;
    public static final int ic_crop_img_size_bg_sel = 0x7f0d0036;
    public static final int ic_edit_horn = 0x7f0d0037;
    /**
     * ic_launcher sorts before ic_launcher_logo because a name that is a prefix of another comes
     * first, giving 0x38 and then 0x39.
     */
    public static final int ic_launcher = 0x7f0d0038;
    public static final int ic_launcher_logo = 0x7f0d0039;
    public static final int ic_splash = 0x7f0d003a;
    /**
     * Run of 50 sticker names from 0x3b to 0x6c (59 + 49 = 108 = 0x6c), again zero-padded so that
     * the two-digit suffixes line up with the entry order.
     */
    public static final int ic_sticker_man01 = 0x7f0d003b;
    public static final int ic_sticker_man02 = 0x7f0d003c;
    public static final int ic_sticker_man03 = 0x7f0d003d;
    public static final int ic_sticker_man04 = 0x7f0d003e;
    public static final int ic_sticker_man05 = 0x7f0d003f;
    public static final int ic_sticker_man06 = 0x7f0d0040;
    public static final int ic_sticker_man07 = 0x7f0d0041;
    public static final int ic_sticker_man08 = 0x7f0d0042;
    public static final int ic_sticker_man09 = 0x7f0d0043;
    public static final int ic_sticker_man10 = 0x7f0d0044;
    public static final int ic_sticker_man11 = 0x7f0d0045;
    public static final int ic_sticker_man12 = 0x7f0d0046;
    public static final int ic_sticker_man13 = 0x7f0d0047;
    public static final int ic_sticker_man14 = 0x7f0d0048;
    public static final int ic_sticker_man15 = 0x7f0d0049;
    public static final int ic_sticker_man16 = 0x7f0d004a;
    public static final int ic_sticker_man17 = 0x7f0d004b;
    public static final int ic_sticker_man18 = 0x7f0d004c;
    public static final int ic_sticker_man19 = 0x7f0d004d;
    public static final int ic_sticker_man20 = 0x7f0d004e;
    public static final int ic_sticker_man21 = 0x7f0d004f;
    public static final int ic_sticker_man22 = 0x7f0d0050;
    public static final int ic_sticker_man23 = 0x7f0d0051;
    public static final int ic_sticker_man24 = 0x7f0d0052;
    public static final int ic_sticker_man25 = 0x7f0d0053;
    public static final int ic_sticker_man26 = 0x7f0d0054;
    public static final int ic_sticker_man27 = 0x7f0d0055;
    public static final int ic_sticker_man28 = 0x7f0d0056;
    public static final int ic_sticker_man29 = 0x7f0d0057;
    public static final int ic_sticker_man30 = 0x7f0d0058;
    public static final int ic_sticker_man31 = 0x7f0d0059;
    public static final int ic_sticker_man32 = 0x7f0d005a;
    public static final int ic_sticker_man33 = 0x7f0d005b;
    public static final int ic_sticker_man34 = 0x7f0d005c;
    public static final int ic_sticker_man35 = 0x7f0d005d;
    public static final int ic_sticker_man36 = 0x7f0d005e;
    public static final int ic_sticker_man37 = 0x7f0d005f;
    public static final int ic_sticker_man38 = 0x7f0d0060;
    public static final int ic_sticker_man39 = 0x7f0d0061;
    public static final int ic_sticker_man40 = 0x7f0d0062;
    public static final int ic_sticker_man41 = 0x7f0d0063;
    public static final int ic_sticker_man42 = 0x7f0d0064;
    public static final int ic_sticker_man43 = 0x7f0d0065;
    public static final int ic_sticker_man44 = 0x7f0d0066;
    public static final int ic_sticker_man45 = 0x7f0d0067;
    public static final int ic_sticker_man46 = 0x7f0d0068;
    public static final int ic_sticker_man47 = 0x7f0d0069;
    public static final int ic_sticker_man48 = 0x7f0d006a;
    public static final int ic_sticker_man49 = 0x7f0d006b;
    public static final int ic_sticker_man50 = 0x7f0d006c;
    /**
     * ic_sticker_none lands between the man and woman runs purely by ASCII order, since 'n' falls
     * between 'm' and 'w'. Its index 0x6d sits directly after man50 at 0x6c.
     */
    public static final int ic_sticker_none = 0x7f0d006d;
    /**
     * Run of 60 names from 0x6e to 0xa9 (110 + 59 = 169 = 0xa9), the longest numbered group in
     * this table.
     */
    public static final int ic_sticker_woman01 = 0x7f0d006e;
    public static final int ic_sticker_woman02 = 0x7f0d006f;
    public static final int ic_sticker_woman03 = 0x7f0d0070;
    public static final int ic_sticker_woman04 = 0x7f0d0071;
    public static final int ic_sticker_woman05 = 0x7f0d0072;
    public static final int ic_sticker_woman06 = 0x7f0d0073;
    public static final int ic_sticker_woman07 = 0x7f0d0074;
    public static final int ic_sticker_woman08 = 0x7f0d0075;
    public static final int ic_sticker_woman09 = 0x7f0d0076;
    public static final int ic_sticker_woman10 = 0x7f0d0077;
    public static final int ic_sticker_woman11 = 0x7f0d0078;
    public static final int ic_sticker_woman12 = 0x7f0d0079;
    public static final int ic_sticker_woman13 = 0x7f0d007a;
    public static final int ic_sticker_woman14 = 0x7f0d007b;
    public static final int ic_sticker_woman15 = 0x7f0d007c;
    public static final int ic_sticker_woman16 = 0x7f0d007d;
    public static final int ic_sticker_woman17 = 0x7f0d007e;
    public static final int ic_sticker_woman18 = 0x7f0d007f;
    public static final int ic_sticker_woman19 = 0x7f0d0080;
    public static final int ic_sticker_woman20 = 0x7f0d0081;
    public static final int ic_sticker_woman21 = 0x7f0d0082;
    public static final int ic_sticker_woman22 = 0x7f0d0083;
    public static final int ic_sticker_woman23 = 0x7f0d0084;
    public static final int ic_sticker_woman24 = 0x7f0d0085;
    public static final int ic_sticker_woman25 = 0x7f0d0086;
    public static final int ic_sticker_woman26 = 0x7f0d0087;
    public static final int ic_sticker_woman27 = 0x7f0d0088;
    public static final int ic_sticker_woman28 = 0x7f0d0089;
    public static final int ic_sticker_woman29 = 0x7f0d008a;
    public static final int ic_sticker_woman30 = 0x7f0d008b;
    public static final int ic_sticker_woman31 = 0x7f0d008c;
    public static final int ic_sticker_woman32 = 0x7f0d008d;
    public static final int ic_sticker_woman33 = 0x7f0d008e;
    public static final int ic_sticker_woman34 = 0x7f0d008f;
    public static final int ic_sticker_woman35 = 0x7f0d0090;
    public static final int ic_sticker_woman36 = 0x7f0d0091;
    public static final int ic_sticker_woman37 = 0x7f0d0092;
    public static final int ic_sticker_woman38 = 0x7f0d0093;
    public static final int ic_sticker_woman39 = 0x7f0d0094;
    public static final int ic_sticker_woman40 = 0x7f0d0095;
    public static final int ic_sticker_woman41 = 0x7f0d0096;
    public static final int ic_sticker_woman42 = 0x7f0d0097;
    public static final int ic_sticker_woman43 = 0x7f0d0098;
    public static final int ic_sticker_woman44 = 0x7f0d0099;
    public static final int ic_sticker_woman45 = 0x7f0d009a;
    public static final int ic_sticker_woman46 = 0x7f0d009b;
    public static final int ic_sticker_woman47 = 0x7f0d009c;
    public static final int ic_sticker_woman48 = 0x7f0d009d;
    public static final int ic_sticker_woman49 = 0x7f0d009e;
    public static final int ic_sticker_woman50 = 0x7f0d009f;
    /**
     * Suffix 51 maps to 0xa0, which is decimal 160; the hex letters in the low digits are ordinary
     * counting, not a separate range.
     */
    public static final int ic_sticker_woman51 = 0x7f0d00a0;
    public static final int ic_sticker_woman52 = 0x7f0d00a1;
    public static final int ic_sticker_woman53 = 0x7f0d00a2;
    public static final int ic_sticker_woman54 = 0x7f0d00a3;
    public static final int ic_sticker_woman55 = 0x7f0d00a4;
    public static final int ic_sticker_woman56 = 0x7f0d00a5;
    public static final int ic_sticker_woman57 = 0x7f0d00a6;
    public static final int ic_sticker_woman58 = 0x7f0d00a7;
    public static final int ic_sticker_woman59 = 0x7f0d00a8;
    public static final int ic_sticker_woman60 = 0x7f0d00a9;
    /**
     * Every ic_ name comes before every icon_ name because '_' (0x5F) sorts below 'o' (0x6F).
     * icon_album therefore starts at 0xaa, index 170, right after the last sticker entry.
     */
    public static final int icon_album = 0x7f0d00aa;
    public static final int icon_arr = 0x7f0d00ab;
    public static final int icon_back = 0x7f0d00ac;
    public static final int icon_back_black = 0x7f0d00ad;
    public static final int icon_back_white = 0x7f0d00ae;
    /**
     * Paired _nor and _sel names stay adjacent, with _nor first since 'n' sorts before 's', so
     * each pair occupies two consecutive indices such as 0xaf and 0xb0.
     */
    public static final int icon_beauty_nor = 0x7f0d00af;
    public static final int icon_beauty_sel = 0x7f0d00b0;
    public static final int icon_bg_nor = 0x7f0d00b1;
    public static final int icon_bg_sel = 0x7f0d00b2;
    public static final int icon_black_right = 0x7f0d00b3;
    public static final int icon_btn_delete = 0x7f0d00b4;
    public static final int icon_change_dress_nor = 0x7f0d00b5;
    public static final int icon_change_dress_sel = 0x7f0d00b6;
    public static final int icon_close_gray = 0x7f0d00b7;
    public static final int icon_close_layout = 0x7f0d00b8;
    public static final int icon_del = 0x7f0d00b9;
    public static final int icon_delete_btn = 0x7f0d00ba;
    public static final int icon_dislike = 0x7f0d00bb;
    public static final int icon_draw_sel = 0x7f0d00bc;
    public static final int icon_empty_record = 0x7f0d00bd;
    public static final int icon_eraser = 0x7f0d00be;
    public static final int icon_eraser_s = 0x7f0d00bf;
    public static final int icon_eraser_sel = 0x7f0d00c0;
    public static final int icon_exchange = 0x7f0d00c1;
    public static final int icon_g_arr1 = 0x7f0d00c2;
    public static final int icon_go_home = 0x7f0d00c3;
    /**
     * Digit suffixes sort before underscore suffixes ('0' is 0x30, '_' is 0x5F), so icon_home0 to
     * icon_home3 take 0xc4 to 0xc7, ahead of icon_home_photo at 0xc8.
     */
    public static final int icon_home0 = 0x7f0d00c4;
    public static final int icon_home1 = 0x7f0d00c5;
    public static final int icon_home2 = 0x7f0d00c6;
    public static final int icon_home3 = 0x7f0d00c7;
    public static final int icon_home_photo = 0x7f0d00c8;
    public static final int icon_home_title = 0x7f0d00c9;
    public static final int icon_home_tool0 = 0x7f0d00ca;
    public static final int icon_home_tool1 = 0x7f0d00cb;
    public static final int icon_home_tool2 = 0x7f0d00cc;
    public static final int icon_home_tool3 = 0x7f0d00cd;
    /**
     * icon_item_checked precedes icon_item_unchecked by ordinary letter order, so the two states
     * take 0xce and 0xcf.
     */
    public static final int icon_item_checked = 0x7f0d00ce;
    public static final int icon_item_unchecked = 0x7f0d00cf;
    public static final int icon_light_off = 0x7f0d00d0;
    public static final int icon_light_on = 0x7f0d00d1;
    public static final int icon_open_album = 0x7f0d00d2;
    public static final int icon_privacy_bg = 0x7f0d00d3;
    public static final int icon_privacy_btn_agree = 0x7f0d00d4;
    public static final int icon_redo_nor = 0x7f0d00d5;
    public static final int icon_redo_sel = 0x7f0d00d6;
    public static final int icon_reselect = 0x7f0d00d7;
    public static final int icon_reset_nor = 0x7f0d00d8;
    public static final int icon_reset_sel = 0x7f0d00d9;
    public static final int icon_review = 0x7f0d00da;
    public static final int icon_review_sel = 0x7f0d00db;
    /**
     * The trailing underscore is part of the name as declared. icon_right_ sorts before
     * icon_search because 'r' comes before 's'.
     */
    public static final int icon_right_ = 0x7f0d00dc;
    public static final int icon_search = 0x7f0d00dd;
    public static final int icon_set_about_us = 0x7f0d00de;
    public static final int icon_set_contact_service = 0x7f0d00df;
    public static final int icon_set_notice_close = 0x7f0d00e0;
    public static final int icon_set_notice_open = 0x7f0d00e1;
    public static final int icon_set_privacy_policy = 0x7f0d00e2;
    public static final int icon_set_user_agreement = 0x7f0d00e3;
    public static final int icon_switch = 0x7f0d00e4;
    public static final int icon_take_photo = 0x7f0d00e5;
    public static final int icon_take_photo_btn = 0x7f0d00e6;
    public static final int icon_tips0 = 0x7f0d00e7;
    public static final int icon_tips1 = 0x7f0d00e8;
    public static final int icon_tips2 = 0x7f0d00e9;
    public static final int icon_tips3 = 0x7f0d00ea;
    public static final int icon_to_take_photo = 0x7f0d00eb;
    public static final int icon_top_save = 0x7f0d00ec;
    public static final int icon_undo_nor = 0x7f0d00ed;
    public static final int icon_undo_sel = 0x7f0d00ee;
    public static final int icon_vip_gray = 0x7f0d00ef;
    public static final int icon_vip_yellow = 0x7f0d00f0;
    public static final int icon_water_mark = 0x7f0d00f1;
    /**
     * img_ names follow all icon_ names because 'c' sorts below 'm', and the sequence continues at
     * 0xf2.
     */
    public static final int img_beaty = 0x7f0d00f2;
    public static final int img_beaty_sel = 0x7f0d00f3;
    public static final int img_btn_save_normal = 0x7f0d00f4;
    public static final int img_btn_save_pic = 0x7f0d00f5;
    public static final int img_original = 0x7f0d00f6;
    public static final int img_original_sel = 0x7f0d00f7;
    public static final int img_person_shape = 0x7f0d00f8;
    public static final int img_sy = 0x7f0d00f9;
    public static final int img_white = 0x7f0d00fa;
    public static final int img_white_sel = 0x7f0d00fb;
    public static final int login_back = 0x7f0d00fc;
    public static final int login_btn_account = 0x7f0d00fd;
    public static final int login_btn_huawei = 0x7f0d00fe;
    /**
     * Index 0xff, decimal 255, is the last entry that fits in one byte. The next name moves to
     * 0x0100 inside the same 16-bit entry field, so the type byte 0x0d is unchanged and no carry
     * reaches it.
     */
    public static final int login_btn_login = 0x7f0d00ff;
    public static final int login_btn_mobile = 0x7f0d0100;
    public static final int login_btn_wechat = 0x7f0d0101;
    public static final int login_checkbox_nor = 0x7f0d0102;
    public static final int login_checkbox_sel = 0x7f0d0103;
    public static final int login_default_head = 0x7f0d0104;
    public static final int login_head = 0x7f0d0105;
    public static final int login_info_bg = 0x7f0d0106;
    public static final int login_mine_personal = 0x7f0d0107;
    public static final int login_mine_vip = 0x7f0d0108;
    public static final int login_mine_vip_bg = 0x7f0d0109;
    public static final int login_mine_vip_right = 0x7f0d010a;
    public static final int login_mobile_nor = 0x7f0d010b;
    public static final int login_mobile_sel = 0x7f0d010c;
    public static final int login_password_hide = 0x7f0d010d;
    public static final int login_password_show = 0x7f0d010e;
    public static final int login_vip_dialog_bg = 0x7f0d010f;
    public static final int login_vip_dialog_close = 0x7f0d0110;
    public static final int login_vip_dialog_free = 0x7f0d0111;
    public static final int login_vip_dialog_open = 0x7f0d0112;
    public static final int login_vip_pay_ali = 0x7f0d0113;
    public static final int login_vip_pay_wechat = 0x7f0d0114;
    public static final int login_vip_price_check = 0x7f0d0115;
    /**
     * A name followed by a digit, as in login_vip_price_check1, sorts right after the same name
     * without the digit, giving 0x115 and then 0x116. The normal pair below follows the same rule.
     */
    public static final int login_vip_price_check1 = 0x7f0d0116;
    public static final int login_vip_price_normal = 0x7f0d0117;
    public static final int login_vip_price_normal1 = 0x7f0d0118;
    public static final int login_vip_privilege = 0x7f0d0119;
    public static final int login_vip_submit = 0x7f0d011a;
    public static final int login_vip_top_bg = 0x7f0d011b;
    public static final int media_picker_back = 0x7f0d011c;
    /**
     * The tab names order by number first and then by state, so tab1_nor, tab1_sel, tab2_nor and
     * so on run from 0x11d to 0x124.
     */
    public static final int tab1_nor = 0x7f0d011d;
    public static final int tab1_sel = 0x7f0d011e;
    public static final int tab2_nor = 0x7f0d011f;
    public static final int tab2_sel = 0x7f0d0120;
    public static final int tab3_nor = 0x7f0d0121;
    public static final int tab3_sel = 0x7f0d0122;
    public static final int tab4_nor = 0x7f0d0123;
    /**
     * Last entry, at 0x124 or decimal 292. Since indices start at 0, the table holds 293 constants
     * in total, matching the declarations above.
     */
    public static final int tab4_sel = 0x7f0d0124;

    /**
     * Private, so no instance can be created and all access goes through the static fields.
     */
    private R$mipmap() {}
}
