/*
 * Reuses PaybilHistory for mobile recharges by setting its server page, label and detail prefix.
 */
package com.cyrobex.currencywallet;

public class MbRechargeHistory extends PaybilHistory {
    public MbRechargeHistory() {
        page = "getrecharge.php";
        label = "মোবাইল রিচার্জ";
        detail = "নাম্বারঃ \n";
    }
}
