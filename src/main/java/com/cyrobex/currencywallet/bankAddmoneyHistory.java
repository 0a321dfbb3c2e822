/*
 * PaybilHistory configured with the bank add-money endpoint, its label and detail prefix.
 */
package com.cyrobex.currencywallet;

public class bankAddmoneyHistory extends PaybilHistory {
    public bankAddmoneyHistory() {
        page = "getbankaddmoney.php";
        label = "ব্যাংক অ্যাড মানি";
        detail = "ব্যাংকঃ \n";
    }
}
