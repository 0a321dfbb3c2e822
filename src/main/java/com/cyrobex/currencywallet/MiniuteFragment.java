/*
 * Reuses InternetFragment's offer list, keeping only offers whose type is "minute".
 */
package com.cyrobex.currencywallet;

public class MiniuteFragment extends InternetFragment {
    public static String number, oparator;

    public MiniuteFragment() {
        type = "minute";
    }
}
