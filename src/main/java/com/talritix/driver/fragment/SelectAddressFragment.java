/*
 * Walks the user through three list steps, province then city then area, over the regions returned
 * for the bank named in the arguments. It then returns the chosen provCode, cityCode and areaCode
 * to the caller through setResult. One ListView and adapter serve all three steps: step records
 * which list is showing, and province and city hold the picks that the next level reads. The three
 * header texts show the picks made so far and let the user jump back to an earlier level.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.SelectAddressAdapter;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.BankInfo;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 选择开户行所在的省、市、区（只列出该银行有网点的地区），结果以 province / city / area 编码返回
 */
public class SelectAddressFragment extends BaseFragment {

    /**
     * These are the values of step; the item click handler branches on them to decide what a
     * tapped position means.
     */
    private static final int STEP_PROVINCE = 1;
    private static final int STEP_CITY = 2;
    private static final int STEP_AREA = 3;

    private TextView tvFirstAddress;
    private TextView tvSecondAddress;
    private TextView tvThirdAddress;
    private final SelectAddressAdapter adapter = new SelectAddressAdapter();

    private int step = STEP_PROVINCE;
    /**
     * Starts empty so the first showProvinces can run before the request returns; on success it is
     * replaced as a whole by the parsed list.
     */
    private ArrayList<BankInfo.AddressInfo> provinces = new ArrayList<>();
    private BankInfo.AddressInfo province;
    private BankInfo.AddressInfo.CitiesBean city;

    public static void startForResult(Fragment fragment, String bankName, int requestCode) {
        Bundle args = new Bundle();
        args.putString("bankName", bankName);
        TerminalActivity.startForResult(fragment, SelectAddressFragment.class, args, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopActionBar actionBar = (TopActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle("选择开户城市");
        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        tvFirstAddress = (TextView) view.findViewById(R.id.tv_first_address);
        tvSecondAddress = (TextView) view.findViewById(R.id.tv_second_address);
        tvThirdAddress = (TextView) view.findViewById(R.id.tv_third_address);
        tvFirstAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvinces();
            }
        });
        tvSecondAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities can only be listed once a province is picked; before that a tap here does
                // nothing.
                if (province != null) {
                    showCities();
                }
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list last given to the adapter, which lines up with
                // provinces, province.cities or city.areas because each show method builds its
                // names from that same list in order.
                if (step == STEP_PROVINCE) {
                    province = provinces.get(position);
                    showCities();
                } else if (step == STEP_CITY) {
                    city = province.cities.get(position);
                    showAreas();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("province", province.provCode);
                    intent.putExtra("city", city.cityCode);
                    intent.putExtra("area", city.areas.get(position).areaCode);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        // The empty list is shown first so the header reads the placeholder while loading;
        // loadRegions shows provinces again once data arrives.
        showProvinces();
        loadRegions();
    }

    private void loadRegions() {
        showLoading();
        // Only the bank name is filled in; the three other query arguments are passed as empty
        // strings.
        ApiRequestFactory.getAllBank(this, getArguments().getString("bankName"), "", "", "", new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                hideLoading();
                try {
                    JSONArray array = new JSONObject(response.toString()).optJSONArray("data");
                    // Only the first entry of data is used; a missing or empty array leaves
                    // provinces as it was.
                    if (array != null && array.length() > 0) {
                        BankInfo bank = new Gson().fromJson(array.getString(0), BankInfo.class);
                        if (bank.addressInfos != null) {
                            provinces = bank.addressInfos;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "地区信息加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs even after a parse failure, resetting the view to the province step with
                // whatever list is present.
                showProvinces();
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the province list keeps its earlier contents.
                hideLoading();
            }
        });
    }

    final void showProvinces() {
        step = STEP_PROVINCE;
        tvFirstAddress.setText("请选择");
        tvSecondAddress.setText("");
        tvThirdAddress.setText("");
        ArrayList<String> names = new ArrayList<>();
        for (BankInfo.AddressInfo info : provinces) {
            names.add(info.provName);
        }
        adapter.setAddresses(names);
    }

    final void showCities() {
        step = STEP_CITY;
        tvFirstAddress.setText(province.provName);
        tvSecondAddress.setText("请选择");
        tvThirdAddress.setText("");
        ArrayList<String> names = new ArrayList<>();
        for (BankInfo.AddressInfo.CitiesBean bean : province.cities) {
            names.add(bean.cityName);
        }
        adapter.setAddresses(names);
    }

    /**
     * The first header is left alone because it already shows the province; the second header
     * changes from the placeholder to the picked city.
     */
    final void showAreas() {
        step = STEP_AREA;
        tvSecondAddress.setText(city.cityName);
        tvThirdAddress.setText("请选择");
        ArrayList<String> names = new ArrayList<>();
        for (BankInfo.AddressInfo.CitiesBean.AreasBean bean : city.areas) {
            names.add(bean.areaName);
        }
        adapter.setAddresses(names);
    }

    @Override
    protected String getTitle() {
        return SelectAddressFragment.class.getSimpleName();
    }
}
