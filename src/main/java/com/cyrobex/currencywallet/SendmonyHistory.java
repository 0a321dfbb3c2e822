/*
 * PaybilHistory configured with the send-money endpoint, its label and detail prefix.
 */
package com.cyrobex.currencywallet;

public class SendmonyHistory extends PaybilHistory {
    public SendmonyHistory() {
        page = "getsendmoney.php";
        label = "সেন্ড মানি";
        detail = "নাম্বারঃ \n";
    }
}
