/*
 * Turns a parsed JSON reply into a call on the ApiRequest's listener. It reads a result code,
 * where 0 is success, then either unwraps and converts the payload for onSuccess, logs the user
 * out on session codes, shows a server-described choice dialog, or toasts the message; each
 * non-success path ends in onError with an ApiError. Any exception on these paths, including one
 * thrown by a listener callback, is reported as a ParseError.
 */
package com.talritix.driver.volley;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.obvitia.androidbase.lib.ui.base.ActivityStack;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.LoginActivity;
import com.talritix.driver.activity.WebViewActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.DataSecondInteractive;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.view.CommonDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

public class VolleyListenerImpl implements Response.Listener<JSONObject> {

    private static final String TAG = VolleyListenerImpl.class.getSimpleName();

    ApiRequest apiRequest;

    private final Gson gson = new Gson();

    public VolleyListenerImpl(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {

        LogUtils.info("url : " + apiRequest.getUrl() + "   success : " + response.toString());

        try {
            // Starts at -1 so a reply with neither key falls to the last branch, while a -1 sent
            // by the server counts as a session error; "code" is read after "errno" and wins, e.g.
            // errno 0 with code 300 gives 300.
            int code = -1;
            if (response.has("errno")) {
                code = response.getInt("errno");
            }
            if (response.has("code")) {
                code = response.getInt("code");
            }
            String message = "";
            if (response.has("errmsg")) {
                message = response.getString("errmsg");
            }

            if (code == 0) {
                // 成功

                if (!TextUtils.isEmpty(apiRequest.getDataKey())) {
                    // When a data key is set, only that nested object is passed on; a missing key
                    // or a non-object value throws and ends as a ParseError.
                    response = response.getJSONObject(apiRequest.getDataKey());
                }


                if (apiRequest != null && apiRequest.getListener() != null) {

                    // With a response type, Gson maps the payload JSON to it; without one the
                    // listener receives the raw JSON text as a String.
                    if (apiRequest.getResponseType() != null) {
                        apiRequest.getListener().onSuccess(gson.fromJson(response.toString(), apiRequest.getResponseType()));
                    } else {
                        apiRequest.getListener().onSuccess(response.toString());
                    }

                }
            } else if (code == 300 || code == 313 || (code == -1 && (response.has("errno") || response.has("code")))) {
                // 用户未登录
                if (AppMethods.isLoggedIn()) {
                    // Runs only while AppMethods reports a logged-in user; otherwise just onError
                    // below runs. The server message is preferred over the fixed fallback text.
                    if (!TextUtils.isEmpty(message)) {
                        AppMethods.showToast(message);
                    } else {
                        AppMethods.showToast("\u8bf7\u91cd\u65b0\u767b\u5f55\u8bd5\u8bd5\uff01");
                    }
                    //主动退出
                    if (!(ActivityStack.getInstance().getTop() instanceof LoginActivity)) {
                        // Skipped when LoginActivity is already on top; otherwise the user is
                        // logged out, LoginActivity is started from the top activity, and then
                        // every stacked activity is finished.
                        UserInfo.getInstance().logout(ActivityStack.getInstance().getTop());
                        Intent data = new Intent(ActivityStack.getInstance().getTop(), LoginActivity.class);
                        ActivityStack.getInstance().getTop().startActivity(data);
                        ActivityStack.getInstance().finishAll();
                    }
                }
                if (apiRequest != null && apiRequest.getListener() != null) {
                    // The listener still gets an ApiError with the code and message, whether or
                    // not logout ran.
                    apiRequest.getListener().onError(new ApiError(code, message));
                }
            } else {

                // A reply without "data" goes to the toast-and-onError path at the end.
                if (response.has("data")) {
                    String dataString = response.getString("data");

                    JSONObject json = null;
                    // Only text containing a brace is parsed as JSON; a plain value leaves json
                    // null, and malformed text throws into the ParseError catch.
                    if (dataString.contains("{")) {
                        json = new JSONObject(dataString);
                    }


                    // A "_button" object describes a dialog of up to three choices for the user.
                    if (json != null && json.has("_button")) {
                        JSONObject button = json.getJSONObject("_button");

                        Activity topStack = null;

                        Object o = apiRequest.getOwner();

                        // The dialog needs an Activity, taken from the owner fragment or the owner
                        // itself; any other owner means no dialog, but onError still runs.
                        if (o instanceof BaseFragment) {
                            BaseFragment fragment = (BaseFragment) o;
                            topStack = fragment.getActivity();
                        }

                        if (o instanceof Activity) {
                            Activity activity = (Activity) o;
                            topStack = activity;
                        }

                        if (topStack != null) {

                            final DataSecondInteractive bean = DataSecondInteractive.objectFromData(button.toString());

                            final Activity finalTopStack = topStack;
                            final CommonDialog dialog = CommonDialog.create(topStack, bean.getTitle(), new CommonDialog
                                    .OnDialogListener() {
                                @Override
                                public void onDialogClick(int which, CommonDialog dialog) {
                                    DataSecondInteractive.ListEntity entity = null;

                                    // Button ids map to list entries: 1 to the first, 2 to the
                                    // second, 0 to the third; any other id gives null, so the
                                    // dialog just closes.
                                    if (which == 1) {
                                        entity = bean.getList().get(0);
                                    } else if (which == 2) {
                                        entity = bean.getList().get(1);
                                    } else if (which == 0) {
                                        entity = bean.getList().get(2);
                                    }

                                    handleEntity(entity);
                                    dialog.dismiss();
                                }

                                private void handleEntity(DataSecondInteractive.ListEntity entity) {
                                    if (entity != null) {
                                        // Type "1" opens the args in WebViewActivity; type "2"
                                        // stores them as the "args" param and sends the same
                                        // request again with this activity; other types do
                                        // nothing.
                                        if (TextUtils.equals("1", entity.getType())) {
                                            WebViewActivity.start(finalTopStack, entity.getArgs());
                                        } else if (TextUtils.equals("2", entity.getType())) {
                                            apiRequest.getParams().put("args", entity.getArgs());
                                            ApiRequestFactory.sendRequest(apiRequest, finalTopStack);
                                        }
                                    }
                                }
                            });

                            // Button layout follows the entry count: one entry uses the left
                            // button only, two use left and middle, three use all three; other
                            // counts keep the dialog defaults.
                            if (bean.getList() != null) {
                                if (bean.getList().size() == 1) {
                                    dialog.setLeftText(bean.getList().get(0).getTitle());
                                    dialog.setHideRightButton(true);
                                } else if (bean.getList().size() == 2) {
                                    dialog.setHideRightButton(true);
                                    dialog.setShowMiddle(true);
                                    dialog.setLeftText(bean.getList().get(0).getTitle());
                                    dialog.setMiddleText(bean.getList().get(1).getTitle());
                                } else if (bean.getList().size() == 3) {
                                    dialog.setShowMiddle(true);
                                    dialog.setLeftText(bean.getList().get(0).getTitle());
                                    dialog.setMiddleText(bean.getList().get(1).getTitle());
                                    dialog.setRightText(bean.getList().get(2).getTitle());
                                }
                            }


                            dialog.showWithAnimation();
                        }

                        // onError is sent right away, without waiting for the user's choice.
                        apiRequest.getListener().onError(new ApiError(code, message));
                    } else {
                        // Codes 710, 704 and 709 never toast, and an empty message or isShowError
                        // false also skips the toast; onError is called either way.
                        if (apiRequest != null && apiRequest.getListener() != null) {

                            //显示错误信息
                            if (!TextUtils.isEmpty(message) && code != 710 && code != 704 && code != 709) {
                                if (apiRequest.isShowError()) {
                                    AppMethods.showToast(message);
                                }
                            }

                            apiRequest.getListener().onError(new ApiError(code, message));
                        }
                    }
                } else {
                    // Same toast rule and onError as the branch with a plain "data" value.
                    if (apiRequest != null && apiRequest.getListener() != null) {

                        //显示错误信息
                        if (!TextUtils.isEmpty(message) && code != 710 && code != 704 && code != 709) {
                            if (apiRequest.isShowError()) {
                                AppMethods.showToast(message);
                            }
                        }

                        apiRequest.getListener().onError(new ApiError(code, message));
                    }
                }
            }
        } catch (Exception e) {
            // 解析错误
            if (apiRequest != null && apiRequest.getListener() != null) {
                // Wraps the cause so callers can tell parse failures apart from ApiError codes.
                apiRequest.getListener().onError(new ParseError(e));
            }
            e.printStackTrace();
        }
    }

}
