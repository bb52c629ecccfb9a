/*
 * Collects a numeric payment password on a keypad and, depending on a mode passed in the launch
 * arguments, sets, changes, resets or verifies it, or uses it to authorize a cash withdrawal. The
 * launch helpers pack the mode and optional bank data into a Bundle; applyFromMode reads it back,
 * sets the titles and wires the keypad into the password view. When the view reports a complete
 * entry, the mode decides whether to keep it for a confirmation round or send its Md5.getStringMd5
 * digest through ApiRequestFactory. Request outcomes come back as toasts, EventBus events and
 * finishing the host activity.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.event.CheckPassword;
import com.talritix.driver.event.UpdateBalance;
import com.talritix.driver.event.UpdateIsSetPasswordEvent;
import com.talritix.driver.event.UpdateReSetPasswordEvent;
import com.talritix.driver.utils.Md5;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.library.password.NumInputBoardView;
import com.talritix.library.password.ViewPassword;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted by TerminalActivity; the entry-state fields below carry progress between successive
 * completed entries, so one instance runs one multi-step flow.
 */
public class BankCardPassWordFragment extends BaseFragment {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.vp_password)
    ViewPassword vpPassword;
    @InjectView(com.talritix.luodipei.driver.R.id.nibv_input_board)
    NumInputBoardView mNibvInputBoard;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds one of the MODE_ constants; it stays 0 when no arguments are given, and then no branch
     * in onComplete matches, so completed entries do nothing.
     */
    int from = 0;
    /**
     * Filled only by launchWithBankInfo; in other launches they stay null, and only the withdrawal
     * branch reads them.
     */
    String bankId, amount, contractNo;
    /**
     * Values for the from argument; each selects one title setup in applyFromMode and one branch
     * in onComplete.
     */
    public static final int MODE_SET_PASSWORD = 1;   //设置密码
    public static final int MODE_INPUT_PASSWORD = 2; //输入密码
    public static final int MODE_MODIFY_PASSWORD = 3; //修改密码
    public static final int MODE_RESET_PASSWORD = 4;  //找回密码
    public static final int MODE_CHECK_PASSWORD = 5; //验证密码
    /**
     * Handled exactly like MODE_CHECK_PASSWORD; the only difference is the type carried by the
     * CheckPassword event, so subscribers can tell the two callers apart.
     */
    public static final int MODE_CHECK_PASSWORD_ALT = 6; //验证密码

    /**
     * First of the two matching entries in the set, reset and modify flows; it is compared with
     * the second entry, then hashed and sent.
     */
    String firstPassword = "";
    /**
     * True while the set or reset flow waits for its first entry, false while it waits for the
     * confirmation.
     */
    boolean isFirstEntry = true;
    /**
     * Same role as isFirstEntry, but for the new-password stage of the modify flow.
     */
    boolean isFirstEntryModify = true;
    /**
     * Gate for the modify flow: until the old password passes checkPayPassword, every complete
     * entry is treated as the old password.
     */
    boolean oldPasswordVerified = false;
    /**
     * Kept as a field because the request callback fills it and the posted Runnable that builds
     * the dialog reads it later; if parsing fails it keeps its last value, initially empty.
     */
    String resultDesc = "";

    /**
     * Starts a flow that needs no bank data, such as setting or checking the password.
     */
    public static void launch(Context context, int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        TerminalActivity.startFragment(context, BankCardPassWordFragment.class, args);
    }

    /**
     * Used for the withdrawal flow, whose request needs the bank id, amount and contract number.
     */
    public static void launchWithBankInfo(Context context, int from, String bankId, String amout, String contractNo) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putString("bankId", bankId);
        // The key is spelled amout here and in applyFromMode; both must stay identical or the
        // amount arrives as null.
        args.putString("amout", amout);
        args.putString("contractNo", contractNo);
        TerminalActivity.startFragment(context, BankCardPassWordFragment.class, args);
    }


    /**
     * Inflates the layout and binds the annotated view fields; they exist only after
     * ButterKnife.inject, so setup waits until onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_bank_card_password, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Setup runs here because applyFromMode touches the injected views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyFromMode();

    }

    /**
     * Reads the launch arguments, sets titles and resets entry state for the chosen mode, then
     * connects keypad input to the password view and installs the handler for completed entries.
     */
    private void applyFromMode(){
        Bundle args = getArguments();
        if (args != null){
            from = args.getInt("from");
            bankId = args.getString("bankId");
            amount = args.getString("amout");
            contractNo = args.getString("contractNo");
        }

        // Set and reset start identically; they differ only in the request sent after
        // confirmation.
        if(from==MODE_SET_PASSWORD){
            actionBar.setTitle("设置交易密码");
            tvTitle.setText("设置6位数字交易密码");
            firstPassword= "";
            isFirstEntry=true;
        }

        // Modify first asks for the current password; the new-password prompts come only after
        // that has been checked.
        if(from==MODE_MODIFY_PASSWORD){
            actionBar.setTitle("修改交易密码");
            tvTitle.setText("输入交易密码，认证身份");
            firstPassword= "";
            isFirstEntryModify=true;
            oldPasswordVerified=false;
        }

        if(from==MODE_INPUT_PASSWORD){
            actionBar.setTitle("输入交易密码");
            tvTitle.setText("输入交易密码");
        }

        if(from==MODE_RESET_PASSWORD){
            actionBar.setTitle("设置交易密码");
            tvTitle.setText("设置6位数字交易密码");
            firstPassword= "";
            isFirstEntry=true;
        }

        if (from == MODE_CHECK_PASSWORD || from == MODE_CHECK_PASSWORD_ALT){
            actionBar.setTitle("输入交易密码");
            tvTitle.setText("输入交易密码");
        }

        actionBar.addButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);


        // Translates keypad codes into characters: 0 to 9 become digits, so keyCode 7 gives '0' +
        // 7, which is '7'; codes other than these and -1 are ignored.
        mNibvInputBoard.setKeyEventListener(new NumInputBoardView.OnKeyEventListener() {
            @Override
            public void onKeyEvent(int keyCode) {
                if (keyCode >= 0 && keyCode < 10) {
                    char c = (char) ('0' + keyCode);
                    vpPassword.addChar(c);
                } else if (keyCode == -1) {
                    // -1 is the delete key of the input board
                    vpPassword.deleteChar();
                }
            }
        });


        // onChanged does nothing; all logic runs in onComplete, when the view hands over a
        // complete entry. The modes are separate if blocks, but from holds one value, so one block
        // runs per entry.
        vpPassword.setContentChangeListener(new ViewPassword.OnContentChangeListener() {
            @Override
            public void onChanged(String text) {
            }
            @Override
            public void onComplete(String text) {

                // Two-round flow: entering 123456 stores it and clears the view; entering 123456
                // again sends its digest; entering 654321 instead goes back to the first round
                // with a mismatch toast.
                if(from==MODE_SET_PASSWORD){

                    if (isFirstEntry){

                        isFirstEntry = false;
                        firstPassword = text;
                        tvTitle.setText("请再次输入确认");
                        vpPassword.clear();
                    }else {

                        // Inside this anonymous listener, the this passed to the request is the
                        // content-change listener instance, not the fragment.
                        if (TextUtils.equals(firstPassword, text)){
                            //提交密码
                            ApiRequestFactory.setPayPassword(Md5.getStringMd5(firstPassword), this, new ApiRequestListener() {
                                // On success, UpdateIsSetPasswordEvent tells other screens that a
                                // password now exists, then the host activity is closed if still
                                // attached.
                                @Override
                                public void onSuccess(Object successObj) {
                                    showToast("设置密码成功");
                                    EventBus.getDefault().post(new UpdateIsSetPasswordEvent());
                                    if(getActivity()!=null)getActivity().finish();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    // The clear is posted through AppInfo's handler rather than
                                    // done inline in the callback. isFirstEntry stays false, so
                                    // the next entry is compared again with the stored first
                                    // entry.
                                    AppInfo.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            vpPassword.clear();
                                        }
                                    });
                                    if (error instanceof ApiError){

                                        showToast(((ApiError) error).getMessage());
                                    }
                                }
                            });

                        }else {
                            // A mismatch discards the first entry, so both rounds must be
                            // repeated.
                            isFirstEntry = true;
                            firstPassword = "";
                            tvTitle.setText("设置6位数字交易密码");

                            showToast("两次输入密码不一致重新设置");

                            vpPassword.clear();
                        }
                    }

                }

                // Three stages: verify the old password, enter a new one, then confirm it.
                if(from==MODE_MODIFY_PASSWORD){

                    if(oldPasswordVerified){
                        // Same two-round logic as set mode, but success posts no event.
                        if(isFirstEntryModify){

                            isFirstEntryModify = false;
                            firstPassword = text;
                            tvTitle.setText("请在次输入新交易密码");
                            vpPassword.clear();
                        }else {

                            if (TextUtils.equals(firstPassword, text)){
                                //提交密码
                                ApiRequestFactory.setPayPassword(Md5.getStringMd5(firstPassword), this, new ApiRequestListener() {
                                    @Override
                                    public void onSuccess(Object successObj) {
                                        showToast("修改密码成功");
                                        if(getActivity()!=null)getActivity().finish();
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        if (error instanceof ApiError){

                                            showToast(((ApiError) error).getMessage());
                                        }
                                        AppInfo.getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                vpPassword.clear();
                                            }
                                        });
                                    }
                                });

                            }else {
                                // A mismatch returns only to the new-password stage;
                                // oldPasswordVerified stays true, so the old password is not asked
                                // for again.
                                isFirstEntryModify = true;
                                firstPassword = "";
                                tvTitle.setText("请输入新交易密码");

                                showToast("两次输入密码不一致重新设置");

                                vpPassword.clear();
                            }
                        }
                    }else {
                        // The old password's digest is checked by the server; on error the stage
                        // is unchanged, so the next entry is again treated as the old password.
                        ApiRequestFactory.checkPayPassword(Md5.getStringMd5(text), this, new ApiRequestListener() {
                            @Override
                            public void onSuccess(Object successObj) {
                                // Set before the posted UI update, so the next complete entry
                                // already goes to the new-password stage.
                                oldPasswordVerified=true;
                                AppInfo.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvTitle.setText("请输入新交易密码");
                                        vpPassword.clear();
                                    }
                                });
                            }

                            @Override
                            public void onError(VolleyError error) {
                                if (error instanceof ApiError){

                                    showToast(((ApiError) error).getMessage());
                                }
                                AppInfo.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        vpPassword.clear();
                                    }
                                });
                            }
                        });
                    }



                }
                // Withdrawal: the entry authorizes drawCash with the bank data taken from the
                // launch arguments.
                if(from==MODE_INPUT_PASSWORD){

                    // The loading indicator is hidden in both callbacks, inside their posted
                    // Runnables.
                    showLoading();
                    ApiRequestFactory.drawCash(this, bankId, amount, Md5.getStringMd5(text), contractNo, new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object successObj) {
                            // Expects the success object to be a JSON string holding data.desc; a
                            // parse failure is only printed, and the flow continues with the
                            // previous resultDesc.
                            try {
                                JSONObject json = new JSONObject((String) successObj);
                                resultDesc = json.getJSONObject("data").getString("desc");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Posted whether or not parsing worked, so balance displays refresh
                            // after any successful withdrawal.
                            EventBus.getDefault().post(new UpdateBalance());

                            AppInfo.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    // The dialog needs an attached activity; if the fragment was
                                    // detached in the meantime, only the loading indicator is
                                    // hidden.
                                    if(getActivity() != null){
                                        CommonDialog dialog = CommonDialog.create(getActivity(), "", new CommonDialog.OnDialogListener() {
                                            @Override
                                            public void onDialogClick(int which, CommonDialog d) {
                                                // Only a click reported as which 0 dismisses the
                                                // dialog and finishes the activity.
                                                if(which == 0){
                                                    if(d!=null)d.dismiss();
                                                    if(getActivity()!=null)getActivity().finish();
                                                }
                                            }
                                        });
                                        dialog.setContent(resultDesc);
                                        dialog.setHideLeftButton(true);
                                        dialog.setRightText("确定");
                                        dialog.showWithAnimation();
                                    }
                                }
                            });

                        }

                        @Override
                        public void onError(VolleyError error) {
                            // On failure the entry is cleared so the user can retry; the bank data
                            // from the launch stays in place.
                            if (error instanceof ApiError){

                                showToast(((ApiError) error).getMessage());
                            }
                            AppInfo.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    vpPassword.clear();
                                }
                            });
                        }
                    });

                }
                // Same two-round flow as set mode, but the digest goes to resetPayPassword and
                // success posts UpdateReSetPasswordEvent.
                if(from == MODE_RESET_PASSWORD) {
                    if (isFirstEntry) {

                        isFirstEntry = false;
                        firstPassword = text;
                        tvTitle.setText("请再次输入确认");
                        vpPassword.clear();
                    } else {

                        if (TextUtils.equals(firstPassword, text)) {
                            //提交密码
                            ApiRequestFactory.resetPayPassword(this, Md5.getStringMd5(firstPassword), new ApiRequestListener() {
                                @Override
                                public void onSuccess(Object successObj) {
                                    showToast("找回密码成功");
                                    EventBus.getDefault().post(new UpdateReSetPasswordEvent());
                                    if(getActivity()!=null)getActivity().finish();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    AppInfo.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            vpPassword.clear();
                                        }
                                    });
                                    if (error instanceof ApiError){

                                        showToast(((ApiError) error).getMessage());
                                    }
                                }
                            });

                        } else {
                            // A mismatch returns to the first round, as in set mode.
                            isFirstEntry = true;
                            firstPassword = "";
                            tvTitle.setText("设置6位数字交易密码");

                            showToast("两次输入密码不一致重新设置");

                            vpPassword.clear();
                        }
                    }

                }
                // Single-round check: one entry is verified, and the result is reported through
                // EventBus.
                if(from==MODE_CHECK_PASSWORD || from ==MODE_CHECK_PASSWORD_ALT){
                    final CheckPassword password = new CheckPassword();
                    // The event is built before the request so it records which check mode asked;
                    // it is posted only on success, right before the activity finishes.
                    password.type = from;
                    ApiRequestFactory.checkPayPassword(Md5.getStringMd5(text), this, new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object successObj) {
                            EventBus.getDefault().post(password);
                            Log.i("TAG","密码校验通过");
                            if(getActivity()!=null)getActivity().finish();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            if (error instanceof ApiError) {

                                showToast(((ApiError) error).getMessage());
                            }
                            AppInfo.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    vpPassword.clear();
                                }
                            });
                        }
                    });

                }
            }

        });

    }


    /**
     * Returns the simple class name rather than a user-facing string.
     */
    @Override
    protected String getTitle() {
        return BankCardPassWordFragment.class.getSimpleName();
    }
}
