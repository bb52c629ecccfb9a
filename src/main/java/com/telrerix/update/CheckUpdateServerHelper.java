/*
 * Checks a server for a newer app version, decides whether to prompt, then downloads the package
 * and opens the system installer. checkUpdate sends the request and passes the JSON string to
 * handleResponse, which fills the shared updateInfo and, if the rules allow, shows an
 * UpdateDialog. Confirming runs startDownload, which streams the file on an AsyncTask and then
 * calls installApk, falling back to renameDownloadedApk when no activity can open it. The last
 * prompt time and a "::"-joined list of ignored version names live in a private SharedPreferences
 * file. All steps share the singleton's context, manual flag, updateInfo and downloadDir, so they
 * act on whatever the latest checkUpdate call stored.
 */
package com.telrerix.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

public class CheckUpdateServerHelper {
    /**
     * Private preferences file shared by handleResponse, the dialog's cancel handler and
     * clearLastShowTime; the two keys below hold the last prompt time in milliseconds and the
     * ignored version names joined by "::".
     */
    private static final String preferencesFileName = "update_preferences";
    private static final String lastUpdateShowTimeKey = "key_last_update_show_time";
    private static final String ignoreUpdateListKey = "key_ignore_update_list";

    /**
     * Used for every log line and also passed as the first argument of checkAppUpdate; its value
     * is the simple name of the holder class below.
     */
    static final String logTag = CheckUpdateServerHolder.class.getSimpleName();


    /**
     * 检查更新回调
     */
    CheckUpdateCallBackRequest callBack;
    /**
     * 下载路径
     */
    String downloadDir = "";

    private UpdateDialog updateDialog;

    /**
     * Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000, which still fits in int before
     * widening to long. An automatic prompt for a non-forced update appears again only after more
     * than this much time since the last one.
     */
    private static final long updateHintTimeLimit = 1000 * 60 * 60 * 24 * 7;
    /**
     * Set in handleResponse before the dialog is built and reused there to store the show time.
     */
    private SharedPreferences preferences;

    /**
     * Created by startDownload; while it is showing, handleResponse ignores new responses, so no
     * second prompt appears during a download.
     */
    ProgressDialog progressDialog;//进度条对话框
    /**
     * Single instance reused for every response; each handleResponse overwrites its fields, and
     * the dialog callbacks, download and install read whatever values are current when they run.
     */
    CheckAppUpdateInfo updateInfo = new CheckAppUpdateInfo();


    /**
     * Context from the latest checkUpdate call; handleResponse and onPostExecute cast it to
     * Activity, and startDownload uses it for permission checks and dialogs.
     */
    Context context;


    /**
     * Whether the user asked for this check; it bypasses the seven-day and ignore rules, turns a
     * maintenance type into "Y" and enables the up-to-date toast.
     */
    private boolean manual;

    /**
     * The instance is created once, when the holder class is first initialized on the first call.
     */
    public static CheckUpdateServerHelper getInstance() {
        return CheckUpdateServerHolder.instance;
    }

    private static class CheckUpdateServerHolder {
        private static final CheckUpdateServerHelper instance = new CheckUpdateServerHelper();
    }

    private CheckUpdateServerHelper() {
    }

    /**
     * Optional; every failure path checks it for null before reporting.
     */
    public void setCallBack(final CheckUpdateCallBackRequest callBack) {
        this.callBack = callBack;
    }

    /**
     * Set while a request is in flight so repeated checkUpdate calls don't send another; cleared
     * in both request callbacks.
     */
    private boolean checkRunning = false;

    /**
     * 发起检查更新请求
     *
     * @param context
     * @param manual
     */
    public void checkUpdate(Context context, boolean manual) {
        // Context and manual are stored even when a request is already running, so the pending
        // response is handled with the newest values.
        this.context = context;
        this.manual = manual;
        if (!checkRunning) {
            checkRunning = true;
            ApiRequestFactory.checkAppUpdate(logTag, new ApiRequestListener() {
                @Override
                public void onSuccess(Object data) {
                    // Cleared before handling, so the next check may start as soon as this
                    // response arrives, whatever handleResponse does.
                    resetChecking();
                    handleResponse((String) data);
                }

                @Override
                public void onError(VolleyError error) {
                    // On a network error the flag is cleared without any callback or message.
                    resetChecking();
                }
            });
        }
    }

    /**
     * 重置检查状态
     */
    public void resetChecking() {
        checkRunning = false;
    }

    /**
     * 处理返回的数据
     *
     * @param value
     */
    public void handleResponse(String value) {
        Log.i(logTag, "返回的数据" + value);
        // A visible progress dialog means a download is running; the response is then only logged.
        if (progressDialog != null && progressDialog.isShowing()) {  //已经显示进度条
            Log.i(logTag, "正在下载......");
        } else {
            try {
                // getString throws if any of the four keys is missing, which lands in the catch
                // below and reports "json:" plus the raw text.
                JSONObject json = new JSONObject(value);
                updateInfo.setVersionName(json.getString("app_version_name"));
                updateInfo.setUpdateContent(json.getString("update_desc"));
                updateInfo.setDownloadUrl(json.getString("download_url"));
                updateInfo.setUpdateType(json.getString("update_type"));
                // A manual check of a maintenance response overwrites the type with "Y" before the
                // update checks below read it.
                if (updateInfo.isMaintenance() && manual) {
                    updateInfo.setUpdateType("Y");
                }

                // A context that is not an Activity throws ClassCastException here, also caught
                // below; a finishing activity drops the response without showing anything.
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return;
                }
                //判断是否需要升级
                if (updateInfo.isOptionalUpdate() || updateInfo.isForceUpdate()) { //如果为建议使用或强制使用
                    Log.i(logTag, "提示升级");
                    // Kept in the field so the show time can be stored after the dialog is built.
                    preferences = context.getApplicationContext().getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
                    long lastUpadteTime = preferences.getLong(lastUpdateShowTimeKey, 0);
                    // Ignored versions come back as a list, e.g. "1.0::1.1" becomes [1.0, 1.1];
                    // the current version name must match an entry exactly.
                    ArrayList<String> ignoreList = parseIgnoreList(preferences.getString(ignoreUpdateListKey, ""));
                    boolean isIgonreCheckUpdate = ignoreList.contains(updateInfo.getVersionName());

                    Log.i(logTag, "mIsManual = " + manual);
                    Log.i(logTag, "System.currentTimeMillis() = " + System.currentTimeMillis());
                    Log.i(logTag, "lastUpadteTixzme = " + lastUpadteTime);
                    Log.i(logTag, "(System.currentTimeMillis() - lastUpadteTime = " + (System.currentTimeMillis() - lastUpadteTime));
                    Log.i(logTag, "UPDATE_HINT_TIME_LIMIT = " + updateHintTimeLimit);
                    Log.i(logTag, "(System.currentTimeMillis() - lastUpadteTime > UPDATE_HINT_TIME_LIMIT = " + (System.currentTimeMillis() - lastUpadteTime > updateHintTimeLimit));
                    Log.i(logTag, "isIgonreCheckUpdate = " + isIgonreCheckUpdate);
                    Log.i(logTag, "TextUtils.isEmpty(checkAppUpdateInfo.getUpdate_desc() = " + TextUtils.isEmpty(updateInfo.getUpdateContent()));
                    Log.i(logTag, "(!isIgonreCheckUpdate && !TextUtils.isEmpty(checkAppUpdateInfo.getUpdate_desc())) = " + (!isIgonreCheckUpdate && !TextUtils.isEmpty(updateInfo.getUpdateContent())));
                    Log.i(logTag, "checkAppUpdateInfo.isMustUpdate() = " + updateInfo.isForceUpdate());

                    // Prompt when the user asked, when the update is forced, or when more than
                    // seven days passed since the last prompt, this version isn't ignored and
                    // there is description text. Example: optional update, automatic check, last
                    // prompt 3 days ago gives 259,200,000 ms, not over 604,800,000, so nothing is
                    // shown.
                    if (manual ||
                            ((System.currentTimeMillis() - lastUpadteTime > updateHintTimeLimit) && !isIgonreCheckUpdate && !TextUtils.isEmpty(updateInfo.getUpdateContent())) ||
                            updateInfo.isForceUpdate()
                            ) {

                        updateDialog = UpdateDialog.create(context, updateInfo.getUpdateContent(),
                                new UpdateDialog.OnDialogListener() {
                                    @Override
                                    public void onCancel(UpdateDialog updateDialog, boolean bConfirm) {
                                        // For a forced update, dismissing the dialog ends the
                                        // app's own process.
                                        if (updateInfo.isForceUpdate()) {  //强制退出
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        } else {
                                            // When the flag is set, this version is appended to
                                            // the ignore list so later automatic checks skip it;
                                            // manual checks and forced updates still show it.
                                            if (bConfirm) {  //按取消，不再提示，记录内容
                                                //将忽略的内容缓存到本地
                                                SharedPreferences anSharedPreferences = context.getApplicationContext().getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
                                                // The list is read fresh from preferences and the
                                                // version added only if absent, so this handler
                                                // never writes a duplicate.
                                                ArrayList<String> lastIgnoreList = parseIgnoreList(anSharedPreferences.getString(ignoreUpdateListKey, ""));
                                                if (!lastIgnoreList.contains(updateInfo.getVersionName())) {
                                                    anSharedPreferences.edit().putString(ignoreUpdateListKey, appendIgnoreCode(lastIgnoreList, updateInfo.getVersionName())).apply();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onConfirm(UpdateDialog updateDialog, boolean bConfirm) {
                                        // Confirming starts the download with the updateInfo
                                        // stored by the latest response.
                                        startDownload();
                                    }

                                });

                        // The time is stored when the dialog is shown, not when it is answered, so
                        // the seven-day window starts now.
                        preferences.edit().putLong(lastUpdateShowTimeKey, System.currentTimeMillis()).apply();
                        updateDialog.showDialog(updateInfo.isForceUpdate());
                    }


                } else { //不需要升级
                    // Neither optional nor forced: a no-update type shows a toast only for manual
                    // checks, and any other type is reported through the callback as a JSON
                    // problem.
                    if (updateInfo.isNoUpdate()) {
                        if (manual) {  //是用户请求
                            Toast.makeText(context, "您已经是最新版本", Toast.LENGTH_SHORT).show();
                        }
                        Log.i(logTag, "不需要升级");
                    } else {
                        if (callBack != null) {
                            callBack.onFailure("json exception:" + value);
                        }
                        Log.i(logTag, "不需要升级");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onFailure("json:" + value);
                }
            }
        }
    }

    /*
    * 清除上次提醒升级时间
    * */
    public void clearLastShowTime(Context mContext) {
        // Writing 0 makes the elapsed time equal to the current clock value, far above seven days,
        // so the next automatic check may prompt again; a null context does nothing.
        if (mContext != null) {
            SharedPreferences mPreferences = mContext.getApplicationContext().getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
            mPreferences.edit().putLong(lastUpdateShowTimeKey, 0L).apply();
        }
    }

    /**
     * Splits the stored string on "::"; an empty or missing value gives an empty list instead of
     * the single empty entry that "".split would return.
     */
    final ArrayList<String> parseIgnoreList(String ignoreCodeList) {
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(ignoreCodeList)) {
            Collections.addAll(result, ignoreCodeList.split("::"));
        }
        Log.i(logTag, "GET code into ignoreList:" + result.toString());
        return result;
    }

    /**
     * Adds newCode to the given list, changing it, and joins all entries with "::" and no trailing
     * separator: [1.0] plus 1.1 gives "1.0::1.1". A null list yields newCode alone.
     */
    private String appendIgnoreCode(ArrayList<String> result, String newCode) {
        Log.i(logTag, "add code into ignoreList:" + newCode);
        if (result != null) {
            result.add(newCode);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < result.size(); i++) {
                sb.append(result.get(i));
                if (i != result.size() - 1) {
                    sb.append("::");
                }
            }
            return sb.toString();
        }
        return newCode;
    }

    /**
     * 下载apk
     */
    final void startDownload() {
        // Downloading needs mounted external storage and both storage permissions for this
        // process; if any is missing, the else branch offers the system settings instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && context.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
                && context.checkPermission("android.permission.READ_EXTERNAL_STORAGE", android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            // The dialog can't be cancelled by touch or back, so it stays until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(context);    //进度条，在下载的时候实时更新进度
            progressDialog.setTitle("应用下载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            progressDialog.show();
            progressDialog.setProgress(0);

            // doInBackground returns the exception on failure or null on success, and
            // onPostExecute branches on that result.
            TaskUtils.executeTask(new AsyncTask<Object, Integer, Object>() {
                @Override
                protected void onProgressUpdate(Integer... values) {
                    updateProgress(values);
                }

                @Override
                protected Object doInBackground(Object... params) {
                    InputStream is = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // downloadDir is set here, on the worker thread, and later read by
                        // installApk and renameDownloadedApk.
                        String sdCardPath = Environment.getExternalStorageDirectory() + "/";
                        downloadDir = (sdCardPath + "download");

                        URL url = new URL(updateInfo.getDownloadUrl());
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();

                        int length = connection.getContentLength();
                        is = connection.getInputStream();
                        Log.i(logTag, "length>>" + length);

                        File file = new File(downloadDir);
                        if (!file.exists()) {
                            // If the directory still doesn't exist, opening the file stream below
                            // throws and is reported as a download exception.
                            file.mkdir();
                        }

                        // The file is saved under the bare version name with no extension;
                        // installApk and renameDownloadedApk look it up by the same name.
                        String apkName = String.valueOf(updateInfo.getVersionName());
                        // A name containing a path separator or equal to "." or ".." is rejected,
                        // so the file stays directly inside downloadDir.
                        if (!isPlainFileName(apkName)) {
                            throw new IOException("invalid file name: " + apkName);
                        }
                        File ApkFile = new File(downloadDir, apkName);

                        // Any earlier file of the same name is removed before writing.
                        if (ApkFile.exists()) {
                            ApkFile.delete();
                        }

                        fileOutputStream = new FileOutputStream(ApkFile);

                        int total = 0;
                        byte[] buf = new byte[1024];

                        while (true) {
                            int ch = is.read(buf);
                            total += ch;
                            // Percent of the content length: 512,000 of 1,024,000 bytes gives 0.5
                            // * 100 = 50.
                            publishProgress((int) ((total * 1.0 / (length)) * 100));
                            // read returns -1 at end of stream; the loop also stops on 0.
                            if (ch <= 0) {
                                break;
                            }
                            fileOutputStream.write(buf, 0, ch);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null && !TextUtils.isEmpty(e.toString())) {
                            callBack.onFailure("download Exception:" + e.toString());
                        }
                        // Returning the exception tells onPostExecute to skip installing.
                        return e;
                    } finally {
                        // Both streams are closed on success and failure alike; a close error is
                        // only printed.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }

                // Runs on the main thread through onProgressUpdate and moves the bar to the first
                // published value.
                protected void updateProgress(Integer... progress) {
                    super.onProgressUpdate(progress);
                    progressDialog.setProgress(progress[0]);
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    Activity activity = (Activity) context;
                    // If the activity is finishing, return before touching the dialog.
                    if (activity.isFinishing()) {
                        return;
                    }
                    progressDialog.dismiss();
                    if (o != null) {
                        return;
                    }

                    try {
                        //安装
                        installApk();
                    } catch (Exception e) {
                        // No activity can open the package: show the manual-install hint and
                        // rename the file to end in .apk; every install error is also reported
                        // through the callback.
                        if (e instanceof ActivityNotFoundException) {
                            renameDownloadedApk();
                        }
                        if (callBack != null && !TextUtils.isEmpty(e.toString())) {
                            callBack.onFailure("install Exception:" + e.toString());
                        }
                    }
                }
            });

        } else {
            Log.i(logTag, "显示提示对话框");
            //显示提示对话框
            NotifyDialog notifyDialog = NotifyDialog.create(context,
                    new NotifyDialog.NotifyDialogCallBack() {
                        @Override
                        public void onButtonClicked(int button) {
                            // Closing the hint aborts the app only for a forced update; otherwise
                            // the download is simply skipped.
                            if (button == NotifyDialog.CANCEL_BUTTON) { //关闭 按钮
                                if (updateInfo.isForceUpdate()) {//强制更新
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            } else if (button == NotifyDialog.SET_BUTTON) { //设置 按钮

                                try {
                                    // Opens the general system settings screen; a failure to start
                                    // it goes to the callback.
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);//"android.settings.SETTINGS"
                                    context.startActivity(intent); //进入系统设置界面
                                } catch (Exception e) {
                                    if (callBack != null && !TextUtils.isEmpty(e.toString())) {
                                        callBack.onFailure("start set Exception:" + e.toString());
                                    }
                                }

                            }
                        }
                    });

            notifyDialog.showWithButtons();
        }
    }

    /**
     * 安装失败时提示手动安装，并把下载的文件改名为apk文件
     */
    final void renameDownloadedApk() {
        // The hint is shown before the rename and names version + ".apk" in downloadDir, so it
        // shows that name even if the rename fails.
        NotifyInstallFailDialog notifyDialog = NotifyInstallFailDialog.create(context,
                new NotifyInstallFailDialog.NotifyDialogCallBack() {
                    @Override
                    public void onConfirmed() {
                    }
                });
        notifyDialog.showInstallFailure(downloadDir, updateInfo.getVersionName() + ".apk");

        String fromName = String.valueOf(updateInfo.getVersionName());
        String toName = String.valueOf(updateInfo.getVersionName() + ".apk");
        // Both names must be plain file names; otherwise the rename is skipped while the hint
        // stays on screen.
        if (!isPlainFileName(fromName) || !isPlainFileName(toName)) {
            return;
        }
        File from = new File(downloadDir, fromName);//这个地方注意下，需要在下载时保存apk文件名为version
        File to = new File(downloadDir, toName);
        if (from.exists()) {
            // renameTo only reports success or failure, which is logged; a missing source file
            // leaves everything as is.
            if (from.renameTo(to)) {
                Log.i(logTag, "修改文件成功");
            } else {
                Log.i(logTag, "修改文件失败");
            }
        }
    }

    /**
     * 安装apk文件
     */
    final void installApk() {
        // Returns silently if the name is not plain or the file is missing, so onPostExecute then
        // reports nothing.
        String apkName = String.valueOf(updateInfo.getVersionName());
        if (!isPlainFileName(apkName)) {
            return;
        }
        File apkfile = new File(downloadDir, apkName);//这个地方注意下，需要在下载时保存apk文件名为version
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
        // Right after the installer activity is started, this process is ended.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * True only when the name has no directory part: "1.2.0" passes, "a/b" gives getName "b" and
     * fails, and "." and ".." are rejected outright.
     */
    private static boolean isPlainFileName(String name) {
        return name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name);
    }

}
