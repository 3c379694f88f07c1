/*
 * Stand-in for the TalkingData game analytics SDK's player account: calls are logged (tag "tenddata").
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setGameServer(String gameServer) {
        Log.i(TalkingDataGA.TAG, "setGameServer " + accountId + " " + gameServer);
    }
}
