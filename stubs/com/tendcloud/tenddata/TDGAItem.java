/*
 * Stand-in for the TalkingData game analytics SDK's item purchases: calls are logged (tag "tenddata").
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i(TalkingDataGA.TAG, "onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
    }
}
