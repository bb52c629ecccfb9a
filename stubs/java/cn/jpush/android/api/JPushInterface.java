// Stand-in for the JPush SDK's JPushInterface: there is no push service here; init marks the device registered and
// setAlias keeps the alias pushes are addressed to, both in the preferences "cn.jpush.android" (as the SDK keeps them).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    public static void init(Context context) {
        context.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).edit().putBoolean("registered", true).commit();
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        context.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).edit().putString("alias", newAlias).commit();
    }
}
