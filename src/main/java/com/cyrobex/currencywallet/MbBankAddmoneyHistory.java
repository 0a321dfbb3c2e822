/*
 * Reuses PaybilHistory for mobile-banking add-money history by setting its server page, label and
 * detail prefix.
 */
package com.cyrobex.currencywallet;

public class MbBankAddmoneyHistory extends PaybilHistory {
    public MbBankAddmoneyHistory() {
        page = "getmbaddmoney.php";
        label = "মোবাইল ব্যাংকিং অ্যাড মানি";
        detail = "নাম্বারঃ \n";
    }
}
