/*
 * Reuses PaybilHistory for bank withdrawals by setting its server page, label and detail prefix.
 */
package com.cyrobex.currencywallet;

public class BankWithHistory extends PaybilHistory {
    public BankWithHistory() {
        page = "getbankwith.php";
        label = "ব্যাংক উইথড্র";
        detail = "অ্যাকাউন্ট নাম্বারঃ \n";
    }
}
