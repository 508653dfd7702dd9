/*
 * Keeps whether the user accepted the agreements in a private preferences file; a value never
 * written reads as false, and apply() writes asynchronously.
 */
package com.welrono.xmw.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TZSpStore {

    private static final String SP_NAME = "tz_sp_store";
    private static final String KEY_XIEYI_STATE = "xieyi_state";
    private final SharedPreferences sp;

    public TZSpStore(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    //是否已同意用户协议和隐私政策
    public boolean getXieYiState() {
        return sp.getBoolean(KEY_XIEYI_STATE, false);
    }

    public void setXieYiState(boolean state) {
        sp.edit().putBoolean(KEY_XIEYI_STATE, state).apply();
    }
}
