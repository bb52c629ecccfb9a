// Stand-in for the JPush SDK's JPushInterface: there is no push service here, so init and setAlias do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
    }
}
