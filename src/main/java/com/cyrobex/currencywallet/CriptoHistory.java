/*
 * Reuses PaybilHistory for crypto add-money history by setting its server page, label and detail
 * prefix.
 */
package com.cyrobex.currencywallet;

public class CriptoHistory extends PaybilHistory {
    public CriptoHistory() {
        page = "getcrypto.php";
        label = "ক্রিপটো অ্যাড মানি";
        detail = "ট্রানজেকশন আইডিঃ \n";
    }
}
