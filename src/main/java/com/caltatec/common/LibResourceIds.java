/*
 * Holds static final int constants under fixed names for use elsewhere. Each is a compile-time
 * constant, so javac copies its value into every class that reads it, and changing a number here
 * has no effect on those classes until they are recompiled. All the values are distinct, so any
 * two names can share one lookup or switch without clashing. A new constant needs a number not
 * already listed here.
 */
package com.caltatec.common;

public final class LibResourceIds {
    public static final int lib_rate_us = 2131034122;
    public static final int lib_donate = 2131034118;
    public static final int lib_rate_msg = 2131034119;
    public static final int lib_donate_mail = 2131034117;
    public static final int lib_help_to_translate = 2131034121;
    public static final int lib_more_app = 2131034123;
    public static final int lib_link_caltatec = 2131034113;
    public static final int lib_facebook = 2131034114;
    public static final int lib_google_plus = 2131034115;
    public static final int lib_twitter = 2131034116;
    public static final int lib_email = 2131034112;
    public static final int lib_select_all = 2131034124;
    public static final int lib_select_none = 2131034125;
    public static final int lib_about_us = 2131034126;
    public static final int lib_version = 2131034127;
    public static final int lib_version_free = 2131034128;
    public static final int lib_version_pro = 2131034129;
    public static final int lib_upgrade_to_pro = 2131034130;
    public static final int lib_share_subject = 2131034131;
    public static final int lib_thank = 2131034132;
    public static final int lib_thank_for_purchase = 2131034133;
    public static final int menu_settings = 2131034134;
    public static final int menu_delete = 2131034135;
    public static final int menu_share = 2131034136;
    public static final int menu_send_feedback = 2131034137;
    public static final int menu_help = 2131034138;
    public static final int menu_done = 2131034139;
    public static final int menu_cancel = 2131034140;
    public static final int menu_donate = 2131034120;

    /**
     * Instances carry no state, because every member is static and is read through the class name.
     */
    public LibResourceIds() {
    }
}
