/*
 * Lets the user add a new bank card or edit an existing one; readArguments picks the mode from the
 * type argument, where 1 means edit. The user picks an issuing bank from a popup that onDataLoaded
 * fills, then a province, city and area through SelectAddressFragment. That result starts a
 * region-filtered bank query, which fills branchList and the region shown on screen. A branch then
 * comes from SelectBankBranchFragment, whose result onActivityResult stores, or from the branch
 * popup. Picking a new bank wipes the region and branch, and a new region wipes the branch, so
 * each choice depends on the ones before it; save checks them all and sends either a modify or a
 * bind request.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseRefreshFragment;
import com.talritix.driver.data.BankInfo;
import com.talritix.driver.data.KeyValue;
import com.talritix.driver.event.UpdateBankCardEvent;
import com.talritix.driver.popupwindow.PopupwindowBanks;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.CommonEditBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class AddBankCardFragment extends BaseRefreshFragment {

    /**
     * Request codes passed to the picker screens so that onActivityResult can tell a region result
     * from a branch result.
     */
    private static final int REQUEST_CITY = 1000;
    private static final int REQUEST_BRANCH = 1001;

    @InjectView(android.support.design.R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(R.id.ceb_bank_carder)
    CommonEditBar cebBankCarder;
    @InjectView(R.id.ceb_number)
    CommonEditBar cebNumber;
    @InjectView(R.id.cab_bank)
    CommonActionBar cabBank;
    @InjectView(R.id.cab_city)
    CommonActionBar cabCity;
    @InjectView(R.id.ceb_branch_bank)
    CommonActionBar cebBranchBank;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Only the value 1 means editing. Any other value, including the 0 that getInt returns when
     * the key is absent, means adding.
     */
    private int type;//是新增还是修改

    private String holderName;
    private String cardNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_view;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_bank_card;
    }

    @Override
    protected void initView(View v) {
        ButterKnife.inject(this, v);
    }

    @Override
    protected void initData() {
        cebBankCarder.setTitleAndHint("持卡人", "持卡人姓名");
        cebNumber.setTitleAndHint("卡号", "银行卡号");
        cabBank.updateBar("开户行", "", -1, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_front_s);
        cabCity.updateBar("开户城市", "", -1, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_front_s);
        cebBranchBank.updateBar("支行", "", -1, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_front_s);
        if (type == 1) {
            //修改
            actionBar.setTitle("修改银行卡信息");

            // When editing, holder name and card number are shown read-only, so a modify request
            // sends back the values that start passed in.
            cebBankCarder.setRightContentEnabled(holderName, false);
            cebNumber.setRightContentEnabled(cardNumber, false);

        } else {
            //新增
            actionBar.setTitle("添加银行卡");
            // The numeric keyboard is set only for a new card number, because in edit mode the
            // field cannot be typed into.
            cebNumber.setRightInputTypeNumber();
        }
        // Choosing a bank stores its name and clears the region and branch, because branches are
        // looked up per bank and region; a branch from another bank must not survive into save.
        bankPopup = new PopupwindowBanks(getActivity(), "选择开户行");
        bankPopup.setCallback(new PopupwindowBanks.PopupWindowBanksCallback() {
            @Override
            public void onItemSelected(KeyValue item, int position) {
                cabBank.setRightText(item.value);
                bankName = item.value;
                resetRegion();
                clearBranch();
            }
        });

        branchPopup = new PopupwindowBanks(getActivity(), "选择开户支行");
        branchPopup.setCallback(new PopupwindowBanks.PopupWindowBanksCallback() {
            @Override
            public void onItemSelected(KeyValue item, int position) {
                cebBranchBank.setRightText(item.value);
                // Only the item id is kept. It is the branch value that save sends to the server.
                branchId = item.id;
            }
        });

        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        // bankList is filled by onDataLoaded, and branchList by the region lookup in
        // onActivityResult.
        bankList = new ArrayList<>();
        branchList = new ArrayList<>();
        addressInfoList = new ArrayList<>();
    }

    ArrayList<KeyValue> bankList;
    ArrayList<KeyValue> branchList;
    ArrayList<BankInfo.AddressInfo> addressInfoList;

    /**
     * Set from the branch popup or the branch picker result. An empty or null value stops save.
     */
    String branchId;
    String bankCardId;

    private ArrayList<BankInfo> bankInfoList;

    PopupwindowBanks bankPopup;
    private PopupwindowBanks branchPopup;

    /**
     * Region names returned by the server lookup and shown in cabCity, kept apart from the
     * selected* fields, which hold the picker's own result. province stays empty until a lookup
     * succeeds.
     */
    String province = "";
    String city = "";
    String area = "";
    /**
     * Set only by the bank popup. While it is empty, the city picker, branch picker and save each
     * refuse with a toast.
     */
    String bankName = "";


    @OnClick(R.id.cab_bank)
    void bank() {
        AppMethods.hideSoftInput(cabBank);

        // The 150 ms delay lets hiding the soft keyboard take effect before the dropdown is
        // anchored under the action bar.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bankPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
                bankPopup.setFocusable(true);
                bankPopup.showAsDropDown(actionBar);
            }
        }, 150);
    }


    @OnClick(R.id.cab_city)
    void selectCity() {
        if (TextUtils.isEmpty(bankName)) {
            showToast("请先选择开户行");
        } else {
            // The region picker is given the bank name, so it can only run after a bank is chosen.
            SelectAddressFragment.startForResult(this, bankName, REQUEST_CITY);
        }
    }

    @OnClick(R.id.ceb_branch_bank)
    void bankBranch() {
        if (TextUtils.isEmpty(bankName)) {
            showToast("请先选择开户行");
        } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(selectedCity) || TextUtils.isEmpty(selectedArea)) {
            showToast("请先选择开户行所在城市");
        } else {
            // Passes the branches built by the last region lookup, so the list matches the bank
            // and region shown.
            SelectBankBranchFragment.startForResult(this, branchList, REQUEST_BRANCH);
        }
    }

    /**
     * Filled from the province, city and area extras of the region picker's result and sent as the
     * filter of the bank query.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedArea = "";

    @OnClick(R.id.tv_save)
    void save() {
        // The checks run in screen order, and the first one that fails shows its toast and returns
        // without sending anything.
        if (TextUtils.isEmpty(cebBankCarder.getRightContent())) {
            showToast("请填写持卡人姓名");
            return;
        }

        if (TextUtils.isEmpty(cebNumber.getRightContent())) {
            showToast("请填写银行卡号");
            return;
        }

        if (TextUtils.isEmpty(bankName)) {
            showToast("请选择开户行");
            return;
        }

        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(selectedCity) || TextUtils.isEmpty(selectedArea)) {
            showToast("请选择开户行所在城市");
            return;
        }

        if (TextUtils.isEmpty(branchId)) {
            showToast("请选择支行");
            return;
        }
        // The button stays disabled until either callback runs, so a second tap cannot send a
        // duplicate request while one is pending.
        tvSave.setEnabled(false);

        //绑定银行卡
        if (type == 1) {
            // The modify request identifies the card by bankCardId. On success it opens
            // BindBankCardFragment with type 3 for the same card, then closes this screen.
            ApiRequestFactory.modifyBankCard(this, bankCardId, cebNumber.getRightContent(), cebBankCarder.getRightContent(), branchId, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    tvSave.setEnabled(true);
                    BindBankCardFragment.start(getActivity(), 3, bankCardId);
                    getActivity().finish();
                }

                @Override
                public void onError(VolleyError error) {
                    tvSave.setEnabled(true);
                    // Only ApiError messages are shown. Any other Volley error just re-enables the
                    // button without a message.
                    if (error instanceof ApiError) {
                        ApiError e = (ApiError) error;
                        showToast(e.getMessage());
                    }
                }
            });
        } else {
            // On success it posts UpdateBankCardEvent so that EventBus subscribers can refresh
            // their card data, then closes this screen.
            ApiRequestFactory.bindBankcard(this, cebBankCarder.getRightContent(), cebNumber.getRightContent(), branchId, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    tvSave.setEnabled(true);
                    EventBus.getDefault().post(new UpdateBankCardEvent());
                    getActivity().finish();
                }

                @Override
                public void onError(VolleyError error) {
                    tvSave.setEnabled(true);
                    if (error instanceof ApiError) {
                        ApiError e = (ApiError) error;
                        showToast(e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Packs the arguments under the keys that readArguments reads and opens this fragment inside
     * TerminalActivity. holderName, cardNumber and bankCardId are read back only when type is 1.
     */
    public static void start(Context context, int type, String holderName, String cardNumber,String bankCardId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("holder", holderName);
        bundle.putString("cardNum", cardNumber);
        bundle.putString("bankCardId",bankCardId);
        TerminalActivity.start(context, AddBankCardFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read before handing off to the inherited onCreateView, so type and the
        // prefilled values are already set when it runs.
        readArguments();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void readArguments() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            if (type == 1) {
                holderName = bundle.getString("holder");
                cardNumber = bundle.getString("cardNum");
                bankCardId = bundle.getString("bankCardId");
            }
        }
    }

    /**
     * Clears both the picker's region and the server's region. The posted update then shows
     * province + " " + city + " " + area, which for three empty strings is two spaces.
     */
    final void resetRegion() {
        selectedProvince = "";
        selectedCity = "";
        selectedArea = "";
        province = "";
        city = "";
        area = "";
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                cabCity.setRightText(province + " " + city + " " + area);
            }
        });
    }

    /**
     * Posted to the main handler, like the other view updates here, so the change always runs on
     * the UI thread.
     */
    final void clearBranch() {
        branchId = "";
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                cebBranchBank.setRightText("");
            }
        });
    }

    @Override
    protected void loadData() {
        // Queries banks with the current bankName and selected region, which are empty until the
        // user picks them, and passes the inherited requestListener.
        ApiRequestFactory.getAllBank(this, bankName, selectedProvince, selectedCity, selectedArea, requestListener);
    }

    @Override
    protected void onDataLoaded(Object result) {
        // Each element of the "data" array is parsed into a BankInfo with Gson. A missing array or
        // a JSONException leaves bankInfoList empty rather than null, so the loop below is always
        // safe to run.
        try {
            JSONObject json = new JSONObject(result.toString());
            JSONArray array = json.optJSONArray("data");
            bankInfoList = new ArrayList<>();
            if (array != null) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    bankInfoList.add(gson.fromJson(array.getString(i), BankInfo.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bankInfoList = new ArrayList<>();
        }

        // Each bank becomes a KeyValue with id, code as key and name as value. The bank popup
        // callback shows and stores the value.
        bankList.clear();
        for (int i = 0; i < bankInfoList.size(); i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.id = bankInfoList.get(i).id;
            keyValue.key = bankInfoList.get(i).code;
            keyValue.value = bankInfoList.get(i).name;
            bankList.add(keyValue);
        }
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                bankPopup.setData(bankList);
            }
        });
    }

    @Override
    protected String getTitle() {
        return AddBankCardFragment.class.getSimpleName();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled, so a cancelled picker leaves every earlier choice in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CITY) {
                if (intent != null) {
                    selectedProvince = intent.getStringExtra("province");
                    selectedCity = intent.getStringExtra("city");
                    selectedArea = intent.getStringExtra("area");
                    // The old branch belongs to the old region, so it is cleared before the new
                    // region's branches arrive.
                    clearBranch();

                    ApiRequestFactory.getAllBank(this, bankName, selectedProvince, selectedCity, selectedArea, new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            ArrayList<BankInfo> bankInfo = null;
                            try {
                                JSONObject json = new JSONObject(response.toString());
                                JSONArray array = json.optJSONArray("data");
                                bankInfo = new ArrayList<>();
                                if (array != null) {
                                    Gson gson = new Gson();
                                    for (int i = 0; i < array.length(); i++) {
                                        bankInfo.add(gson.fromJson(array.getString(i), BankInfo.class));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // An empty result or a parse failure shows a "no branch information
                            // found" toast and leaves branchList and the displayed region
                            // unchanged.
                            if (bankInfo == null || bankInfo.isEmpty()) {
                                showToast("未查询到支行信息");
                                return;
                            }

                            // Only the first bank, province, city and area of the response are
                            // used. For example, provName "P", cityName "C" and areaName "A" make
                            // cabCity show "P C A".
                            ArrayList<BankInfo.AddressInfo> addressInfos = bankInfo.get(0).addressInfos;

                            province = addressInfos.get(0).provName;
                            city = addressInfos.get(0).cities.get(0).cityName;
                            area = addressInfos.get(0).cities.get(0).areas.get(0).areaName;
                            // branchList is replaced with the branches of that first area, which
                            // the branch picker receives next.
                            branchList.clear();
                            ArrayList<BankInfo.AddressInfo.CitiesBean.AreasBean.BranchesBean> list = bankInfo.get(0).addressInfos.get(0).cities.get(0).areas.get(0).branches;
                            for (int i = 0; i < list.size(); i++) {
                                KeyValue keyValue = new KeyValue();
                                keyValue.id = list.get(i).id;
                                keyValue.key = list.get(i).code;
                                keyValue.value = list.get(i).name;
                                branchList.add(keyValue);
                            }
                            AppInfo.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    cabCity.setRightText(province + " " + city + " " + area);
                                }
                            });
                        }

                        @Override
                        public void onError(VolleyError error) {

                        }
                    });
                }
            }

            if (requestCode == REQUEST_BRANCH) {
                if (intent != null) {
                    // The picker returns a serialized KeyValue. Its value is displayed and its id
                    // becomes branchId for save.
                    KeyValue branch = (KeyValue) intent.getSerializableExtra("branch");
                    cebBranchBank.setRightText(branch.value);
                    branchId = branch.id;
                }
            }
        }
    }
}
