/*
 * Reuses PaybilHistory for mobile-banking withdrawals by setting its server page, label and detail
 * prefix.
 */
package com.cyrobex.currencywallet;

public class MbBankingHistory extends PaybilHistory {
    public MbBankingHistory() {
        page = "getmbwith.php";
        label = "মোবাইল ব্যাংকিং উইথড্র";
        detail = "নাম্বারঃ \n";
    }
}
