/*
 * Screen where the user picks a province and city, a plate prefix and number, and the frame or
 * engine digits the chosen province asks for, then runs a traffic-violation query over HTTP and
 * lists the results. Region rows are copied once from a bundled JSON asset into the local
 * database, with a shared-preferences flag recording that the copy is done. After that, the
 * province and city lists come from database queries sent as BusinessDBEvent requests. One popup
 * window serves three pickers, told apart by the type code 1, 2 or 3 given to setData and returned
 * to the item callback. province must be set before city lookups, input refreshes or the
 * frame-number watcher run.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obvitia.androidbase.lib.utils.FileTool;
import com.obvitia.androidbase.lib.utils.TaskUtils;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.ChaWeiZhangAdapter;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.ChaWeiZhangData;
import com.talritix.driver.data.ChaWeiZhangRequestData;
import com.talritix.driver.event.BusinessDBEvent;
import com.talritix.driver.event.BusinessDBInUiRequest;
import com.talritix.driver.popupwindow.ChaWeiZhangPopupWindow;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.luodipei.driver.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ChaWeiZhangFragment extends BaseFragment {
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    @InjectView(R.id.province_tv)
    TextView provinceTv;//省份
    @InjectView(R.id.city_tv)
    TextView cityTv;//地级市
    @InjectView(R.id.cha_wei_zhang_city_title_tv)
    TextView cityTitleTv;
    @InjectView(R.id.city_ll)
    LinearLayout cityLl;
    @InjectView(R.id.car_num_tv)
    TextView carNumTv;//车牌号码短地址
    @InjectView(R.id.tv_no_weizhang)
    TextView tvNoWeiZhang;
    @InjectView(R.id.car_num_ll)
    LinearLayout carNumLl;
    @InjectView(R.id.fadongji_num_ll)
    LinearLayout fadongjiNumLl;
    @InjectView(R.id.car_num_et)
    EditText carNumEt;
    @InjectView(R.id.fadongji_et)
    EditText fadongjiEt;
    @InjectView(R.id.chejia_et)
    EditText chejiaEt;
    @InjectView(R.id.chejia_num_ll)
    LinearLayout chejiaNumLl;
    @InjectView(R.id.chaxun_bt)
    Button chaxunBt;
    @InjectView(R.id.list_view)
    ListView listView;

    @InjectView(R.id.city_rl)
    RelativeLayout cityRl;
    @InjectView(R.id.v_car_num_line)
    View vCarNumLine;
    @InjectView(R.id.v_fadongji_line)
    View vFadongjiLine;

    /**
     * Shared by the province, city and plate-prefix pickers; it is created in onViewCreated, so
     * the click handlers depend on that having run.
     */
    ChaWeiZhangPopupWindow popupWindow;

    /**
     * Plate-prefix choices shown by openShortProvince; filled in onViewCreated.
     */
    private List<String> provinceNames = new ArrayList<String>();
    /**
     * Static and created lazily on the first query with the application context, so it outlives
     * this fragment and is shared by every instance.
     */
    private static RequestQueue requestQueue;
    Gson gson = new Gson();
    /**
     * Backing list handed to the adapter in onViewCreated.
     */
    private List dataList = new ArrayList();
    ChaWeiZhangAdapter adapter;
    /**
     * The chosen city row; stays null until a child-city query delivers or the user picks one, and
     * queryViolations will not run without it.
     */
    ChaWeiZhangData city;

    /**
     * The chosen level-1 row. Its chejiahao and fadongjihao strings decide the extra inputs: "0"
     * hides the field, "1" asks for the full number, and any other value is the count of trailing
     * characters to enter.
     */
    ChaWeiZhangData province;

    @OnClick(R.id.province_tv)
    void openSelectProvince() {
        tvNoWeiZhang.setVisibility(View.GONE);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            BusinessDBEvent.send(new BusinessDBInUiRequest(null) {
                @Override
                public void deliverResult(Object callbackObject, Object data) {
                    List<ChaWeiZhangData> citys = (List<ChaWeiZhangData>) data;
                    popupWindow.setData(citys, 1);
                    popupWindow.setWidth(cityTitleTv.getWidth());
                    popupWindow.setHeight((int) (AppInfo.screenHeight * 0.5));
                    popupWindow.showAsDropDown(provinceTv);
                }

                @Override
                public Object load(Object callbackObject) {
                    return new Select().from(ChaWeiZhangData.class).where("city_level = 1").execute();
                }
            });
        }
    }

    @OnClick(R.id.city_tv)
    void openSelectCity() {
        tvNoWeiZhang.setVisibility(View.GONE);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            BusinessDBEvent.send(new BusinessDBInUiRequest(null) {
                @Override
                public void deliverResult(Object callbackObject, Object data) {
                    List<ChaWeiZhangData> citys = (List<ChaWeiZhangData>) data;
                    popupWindow.setData(citys, 2);
                    popupWindow.setWidth(cityTitleTv.getWidth());
                    popupWindow.setHeight((int) (AppInfo.screenHeight * 0.5));
                    popupWindow.showAsDropDown(cityTv);
                }

                @Override
                public Object load(Object callbackObject) {
                    return new Select().from(ChaWeiZhangData.class).where("parent_id = ?", province.id).execute();
                }
            });
        }
    }

    @OnClick(R.id.car_num_tv)
    void openShortProvince() {
        tvNoWeiZhang.setVisibility(View.GONE);
        popupWindow.setData(provinceNames, 3);
        popupWindow.setWidth(carNumTv.getWidth());
        popupWindow.setHeight((int) (AppInfo.screenHeight * 0.5));
        popupWindow.showAsDropDown(carNumTv);
    }


    @OnClick(R.id.chaxun_bt)
    void chaxun() {

        if (TextUtils.isEmpty(carNumEt.getText().toString().trim())) {
            showToast("请填写车牌号");
            return;
        }

        if (chejiaNumLl.isShown() && TextUtils.isEmpty(chejiaEt.getText().toString().trim())) {
            showToast("请填写车架号");
            return;
        }

        if (fadongjiNumLl.isShown() && TextUtils.isEmpty(fadongjiEt.getText().toString().trim())) {
            showToast("请填写发动机号");
            return;
        }
        queryViolations();
    }

    private void queryViolations() {
        // Guards against a query before the region import and the first province and city lookups
        // have finished.
        if (province == null || city == null) {
            showToast("正在加载城市数据，请稍后");
            return;
        }
        tvNoWeiZhang.setVisibility(View.GONE);
        // Old results and the no-result label are cleared before the request, so a failure leaves
        // an empty list.
        adapter.clear();
        // The base URL fills %1$s with the city's pinyin and %2$s with the prefix text plus the
        // trimmed number, so prefix 京 and "A12345" give 京A12345.
        String url = String.format(ApiRequestFactory.trafficUrl + "/5LMDcjW6BwF3otqbppnN2DJv/traffic.pae.baidu.com/data/query?cb=jQuery1102004850851898418318_1459849435714&city=%1$s&hphm=%2$s&hpzl=02&_=1459849435811", city.pinyin_address,carNumTv.getText().toString() +carNumEt.getText().toString().trim());
        // Extra parameters follow the province flags. Both flags non-"0" add engine and body, only
        // the frame flag adds body, and only the engine flag adds engine. When both are "0" the
        // base URL stays. The full trimmed field text is sent, not cut to the digit count.
        if(!(province.fadongjihao.equals("0")) && !province.chejiahao.equals("0")) {
            url = String.format(ApiRequestFactory.trafficUrl + "/5LMDcjW6BwF3otqbppnN2DJv/traffic.pae.baidu.com/data/query?cb=jQuery1102004850851898418318_1459849435714&city=%1$s&hphm=%2$s&hpzl=02&engine=%3$s&body=%4$s&_=1459849435811", city.pinyin_address,carNumTv.getText().toString() +carNumEt.getText().toString().trim(),fadongjiEt.getText().toString().trim(),chejiaEt.getText().toString().trim());
        }else if(!province.chejiahao.equals("0") ){
            url = String.format(ApiRequestFactory.trafficUrl + "/5LMDcjW6BwF3otqbppnN2DJv/traffic.pae.baidu.com/data/query?cb=jQuery1102004850851898418318_1459849435714&city=%1$s&hphm=%2$s&hpzl=02&body=%3$s&_=1459849435811", city.pinyin_address,carNumTv.getText().toString() +carNumEt.getText().toString().trim(),chejiaEt.getText().toString().trim());
        }else if(!province.fadongjihao.equals("0") ){
            url = String.format(ApiRequestFactory.trafficUrl + "/5LMDcjW6BwF3otqbppnN2DJv/traffic.pae.baidu.com/data/query?cb=jQuery1102004850851898418318_1459849435714&city=%1$s&hphm=%2$s&hpzl=02&engine=%3$s&_=1459849435811", city.pinyin_address,carNumTv.getText().toString() +carNumEt.getText().toString().trim(),fadongjiEt.getText().toString().trim());
        }


        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The reply is wrapped in a script callback; dropping the prefix and every ");"
                // leaves text that Gson parses as JSON.
                s = s.replace("/**/jQuery1102004850851898418318_1459849435714(", "");
                s = s.replace(");", "");
                final ChaWeiZhangRequestData response = gson.fromJson(s, ChaWeiZhangRequestData.class);

                // The parsed response is applied in a Runnable posted to AppInfo's handler,
                // following the same rules as the standalone response runnable.
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(response != null){
                            if (response.getStatus() == 0) {
                                if (response.getData() != null) {
                                    if (response.getData().getLists().size() == 0) {
                                        tvNoWeiZhang.setVisibility(View.VISIBLE);
                                    } else {
                                        adapter.replaceItems(response.getData().getLists());
                                    }
                                }
                            } else {
                                showToast(response.getMsg());
                            }
                        }

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, network or HTTP, ends in this one generic toast.
                showToast("查询失败，请稍后重试");
            }
        });


        // Created on first use with the application context rather than the activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppInfo.getAppContext());
        }
        requestQueue.add(request);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and injected straight away, so every @InjectView field is set
        // before onViewCreated uses it.
        View view = inflater.inflate(R.layout.fragment_cha_wei_zhang, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setBackButton("返回", 1, R.color.color_grey_5, R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // The popup and its callback must exist before the region load below, since later picks
        // and the toggles all go through it.
        popupWindow = new ChaWeiZhangPopupWindow(getActivity());

        popupWindow.setItemCallback(new ChaWeiZhangPopupWindow.OnChaWeiZhangPopupWindowtItemCallback() {
            @Override
            public void onItemSelected(Object item, int type) {
                // Type 1 stores the province and calls refreshInputFields, which also re-queries
                // the first child city. Type 2 stores the city and shows its address. Type 3 puts
                // the chosen prefix string in carNumTv.
                switch (type) {
                    case 1:
                        province = (ChaWeiZhangData) item;
                        refreshInputFields();
                        break;
                    case 2:
                        city = (ChaWeiZhangData) item;
                        cityTv.setText(city.address);
                        break;
                    case 3:
                        carNumTv.setText((String) item);
                        break;
                }


            }
        });

        // On first launch the asset import runs and calls loadProvince when it finishes; later
        // launches read the province straight from the database.
        if (!SharedPreferencesUtil.getInstance().isChaWeiZhangDateLoad()) {
            loadCityDataAsync();
        } else {
            loadProvince();
        }

        // Cleared first because the list belongs to the fragment instance, so recreating the view
        // would otherwise append all thirty prefixes again.
        provinceNames.clear();
        provinceNames.add("京");
        provinceNames.add("津");
        provinceNames.add("冀");
        provinceNames.add("晋");
        provinceNames.add("辽");
        provinceNames.add("吉");
        provinceNames.add("黑");
        provinceNames.add("沪");
        provinceNames.add("苏");
        provinceNames.add("浙");
        provinceNames.add("皖");
        provinceNames.add("闽");
        provinceNames.add("赣");
        provinceNames.add("鲁");
        provinceNames.add("豫");
        provinceNames.add("鄂");
        provinceNames.add("湘");
        provinceNames.add("粤");
        provinceNames.add("桂");
        provinceNames.add("琼");
        provinceNames.add("渝");
        provinceNames.add("川");
        provinceNames.add("贵");
        provinceNames.add("云");
        provinceNames.add("藏");
        provinceNames.add("陕");
        provinceNames.add("甘");
        provinceNames.add("青");
        provinceNames.add("宁");
        provinceNames.add("新");

        // The adapter wraps dataList, and the query results later replace its items.
        adapter = new ChaWeiZhangAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);

        carNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the keyboard once the trimmed plate number reaches six characters, for
                // example "A12345".
                if(carNumEt.getText().toString().trim().length() == 6){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            }
        });
        chejiaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reads province on every edit. A "1" flag hides the keyboard at 11 characters.
                // Any other non-zero flag is parsed as the target length, so "6" hides it after
                // the sixth character.
                if(!TextUtils.isEmpty(province.chejiahao) && !province.chejiahao.equals("0")){
                    if(province.chejiahao.equals("1") && chejiaEt.getText().toString().trim().length() == 11){
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }else if(!province.chejiahao.equals("1")){
                        Integer chejiao= Integer.valueOf(province.chejiahao);
                        if (chejiaEt.getText().toString().trim().length() == chejiao) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                    }

                }
            }
        });

    }

    public static void launch(Context context) {
        // Starts the screen through TerminalActivity with empty extras.
        Bundle extras = new Bundle();
        TerminalActivity.startFragment(context, ChaWeiZhangFragment.class, extras);
    }

    @Override
    protected String getTitle() {
        // The title is the class's simple name.
        return ChaWeiZhangFragment.class.getSimpleName();
    }

    /**
     * 异步加载文件资源
     */
    private void loadCityDataAsync() {

        // Runs on a TaskUtils background task inside one transaction: delete every region row,
        // then save each parsed row. The done flag is set and loadProvince is posted only after
        // setTransactionSuccessful. If parsing or saving throws first, the flag stays false,
        // endTransaction in the finally block closes the transaction without marking it
        // successful, and the next view creation retries the import.
        TaskUtils.execute(new Runnable() {
            @Override
            public void run() {
                ActiveAndroid.beginTransaction();
                try {

                    Gson gson = new Gson();

                    String content = new String(FileTool.getContentFromAssets(AppInfo.getAppContext(), "chaweizhang_city.json"));
                    final List<ChaWeiZhangData> cityData = gson.fromJson(content, new TypeToken<List<ChaWeiZhangData>>() {
                    }.getType());


                    // Clearing old rows first keeps a retried import from storing duplicates.
                    new Delete().from(ChaWeiZhangData.class).execute();

                    for (int i = 0; i < cityData.size(); i++) {
                        cityData.get(i).save();
                    }

                    ActiveAndroid.setTransactionSuccessful();
                    SharedPreferencesUtil.getInstance().setChaWeiZhangDateLoad(true);
                    // loadProvince runs on the handler's thread because it changes views.
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            loadProvince();
                        }
                    });
                } finally {

                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    /**
     * Picks the first level-1 row as the default province, then updates the inputs for it; at
     * least one such row must exist.
     */
    final void loadProvince() {

        BusinessDBEvent.send(new BusinessDBInUiRequest(null) {
            @Override
            public void deliverResult(Object callbackObject, Object data) {
                List<ChaWeiZhangData> d = (List<ChaWeiZhangData>) data;
                province = d.get(0);

                refreshInputFields();
            }

            @Override
            public Object load(Object callbackObject) {
                return new Select().from(ChaWeiZhangData.class).where("city_level = 1").execute();
            }
        });
    }

    final void refreshInputFields() {

        // Only queues the child-city lookup; the province text and input rows below change at
        // once, before the default city arrives and sets city and cityTv.
        BusinessDBEvent.send(new BusinessDBInUiRequest(null) {
            @Override
            public void deliverResult(Object callbackObject, Object data) {
                List<ChaWeiZhangData> d = (List<ChaWeiZhangData>) data;
                city = d.get(0);
                cityTv.setText(city.address);

            }

            @Override
            public Object load(Object callbackObject) {
                return new Select().from(ChaWeiZhangData.class).where("parent_id = ?", province.id).execute();
            }
        });

        provinceTv.setText(province.address);
        // All flag-driven rows are hidden first so only the branch taken below shows them again;
        // vCarNumLine is not touched here.
        chejiaNumLl.setVisibility(View.GONE);
        fadongjiNumLl.setVisibility(View.GONE);
        vFadongjiLine.setVisibility(View.GONE);


        // For example, chejiahao "6" with fadongjihao "0" shows only the frame row, with a hint
        // asking for the last 6 characters. fadongjihao "1" alone shows the engine row and its
        // divider, with a hint asking for the full number.
        if (!province.chejiahao.equals("0") && !province.fadongjihao.equals("0")) {
            chejiaNumLl.setVisibility(View.VISIBLE);
            if(province.chejiahao.equals("1")){
                chejiaEt.setHint("输入全部车架号");
            }else {
                chejiaEt.setHint("输入后" + province.chejiahao + "位车架号");
            }
            fadongjiNumLl.setVisibility(View.VISIBLE);
            vFadongjiLine.setVisibility(View.VISIBLE);
            if(province.fadongjihao.equals("1")){
                fadongjiEt.setHint("输入全部发动机号");
            }else {
                fadongjiEt.setHint("输入后" + province.fadongjihao + "位发动机号");
            }
        } else if(!province.chejiahao.equals("0") ) {
            chejiaNumLl.setVisibility(View.VISIBLE);
            if(province.chejiahao.equals("1")){
                chejiaEt.setHint("输入全部车架号");
            }else {
                chejiaEt.setHint("输入后" + province.chejiahao + "位车架号");
            }
        }else if(!province.fadongjihao.equals("0") ){
            fadongjiNumLl.setVisibility(View.VISIBLE);
            vFadongjiLine.setVisibility(View.VISIBLE);
            if(province.fadongjihao.equals("1")){
                fadongjiEt.setHint("输入全部发动机号");
            }else {
                fadongjiEt.setHint("输入后" + province.fadongjihao + "位发动机号");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
