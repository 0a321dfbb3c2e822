/*
 * Reuses InternetFragment's offer list, keeping only offers whose type is "bundle".
 */
package com.cyrobex.currencywallet;

public class BundleFragment extends InternetFragment {
    public static String number, oparator;

    public BundleFragment() {
        type = "bundle";
    }
}
