/*
 * Lets the user pick a province, then a city, then a district from DataAddress rows in the local
 * database, showing one level at a time in a single list and returning the choice to the calling
 * screen. start passes an initial province id, onViewCreated reads it and builds the views, and
 * the first query loads every level 1 row. Each item click records the pick, moves currentStep to
 * the next level and queries the rows whose parent is the picked id, while the tabs above the list
 * show progress and let the user step back. When a district is picked, or a city has no districts,
 * finishWithResult copies the three picks into a DataAddressInfo and ends the activity with it.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.DataAddress;
import com.talritix.driver.data.DataAddressInfo;
import com.talritix.driver.event.BusinessDBEvent;
import com.talritix.driver.event.BusinessDBInUiRequest;
import com.talritix.driver.view.TopActionBar;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectionFragment extends BaseFragment {

    /**
     * setStepState uses the first three values and setLineState the last two; setLineState does
     * nothing for the first three, and setStepState treats any value other than PROMPT or SELECTED
     * like STATE_NONE.
     */
    private interface AddressSelectState {
        int STATE_NONE = 0;
        int STATE_PROMPT = 1;
        int STATE_SELECTED = 2;

        int STATE_ACTIVE_LINE = 5;
        int STATE_INACTIVE_LINE = 6;
    }

    private static final int STEP_PROVINCE = 1;
    private static final int STEP_CITY = 2;
    private static final int STEP_DISTRICT = 3;
    private static final int STEP_DONE = 4;

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;

    @InjectView(com.talritix.luodipei.driver.R.id.tv_first_address)
    TextView tvFirstAddress;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_second_address)
    TextView tvSecondAddress;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_third_address)
    TextView tvThirdAddress;

    @InjectView(com.talritix.luodipei.driver.R.id.v_first_line)
    View vFirstLine;
    @InjectView(com.talritix.luodipei.driver.R.id.v_second_line)
    View vSecondLine;
    @InjectView(com.talritix.luodipei.driver.R.id.v_thrid_line)
    View vThridLine;

    /**
     * Created in initViews and then pointed at provinceList, cityList or districtList; the current
     * list is cleared and refilled in place and passed through setAddresses again so the list
     * redraws.
     */
    AddressSelectionAdapter adapter;

    /**
     * Picks made so far; finishWithResult reads all three, so each must be set before it runs.
     */
    DataAddress selectedProvince;
    DataAddress selectedCity;
    DataAddress selectedDistrict;

    /**
     * Decides which level the next item click picks; onItemClick advances it and the first two
     * tabs set it back.
     */
    int currentStep = STEP_PROVINCE;

    private ArrayList<DataAddress> initialAddresses = new ArrayList<>();

    ArrayList<DataAddress> provinceList = new ArrayList<>();
    ArrayList<DataAddress> cityList = new ArrayList<>();
    ArrayList<DataAddress> districtList = new ArrayList<>();

    /**
     * Province id from the arguments, used only to scroll the first province list; empty or null
     * means no scroll.
     */
    String provinceId = "";

    /**
     * Filled by the apply methods and sent back to the caller under the "address" extra.
     */
    private DataAddressInfo addressInfo = new DataAddressInfo();

    /**
     * Steps back to the province level: highlights the first tab, shows provinceList again and, if
     * a province was already picked, scrolls to it and colors it. The city and district picks are
     * kept until they are replaced.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.tv_first_address)
    void selectFirstAddress() {

        setLineState(tvFirstAddress, vFirstLine, AddressSelectState.STATE_ACTIVE_LINE);
        setLineState(tvSecondAddress, vSecondLine, AddressSelectState.STATE_INACTIVE_LINE);
        setLineState(tvThirdAddress, vThridLine, AddressSelectState.STATE_INACTIVE_LINE);

        currentStep = STEP_PROVINCE;
        adapter.setAddresses(provinceList);
        // 设置选择
        if (selectedProvince != null) {
            // indexOfId returns 0 when the id is absent, so a missing province scrolls to and
            // highlights the first row.
            int position = indexOfId(provinceList, selectedProvince.aId);
            listView.setSelection(position);
            adapter.setSelectedPosition(position);
        }
    }

    /**
     * Steps back to the city level in the same way, showing whatever cityList holds from the last
     * province pick; the district tab and selectedDistrict are left as they are.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.tv_second_address)
    void selectSecondAddress() {

        setLineState(tvFirstAddress, vFirstLine, AddressSelectState.STATE_INACTIVE_LINE);
        setLineState(tvSecondAddress, vSecondLine, AddressSelectState.STATE_ACTIVE_LINE);
        setLineState(tvThirdAddress, vThridLine, AddressSelectState.STATE_INACTIVE_LINE);

        currentStep = STEP_CITY;
        adapter.setAddresses(cityList);
        // 设置选择
        if (selectedCity != null) {
            int position = indexOfId(cityList, selectedCity.aId);
            listView.setSelection(position);
            adapter.setSelectedPosition(position);
        }
    }

    /**
     * Opens this fragment in a TerminalActivity for a result. provinceId travels under the
     * "provinceId" key that readArguments reads, and the result comes back as a DataAddressInfo
     * under "address".
     */
    public static void start(Fragment fragment, String provinceId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("provinceId", provinceId);
        TerminalActivity.startForResult(fragment, AddressSelectionFragment.class, bundle, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent and binds the @InjectView fields here, before onViewCreated,
        // because initViews uses those fields.
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_select_address, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read first so provinceId is set before the province query is sent.
        readArguments();
        initViews();
    }

    @Override
    protected String getTitle() {
        // The title is the class's simple name.
        return AddressSelectionFragment.class.getSimpleName();
    }


    /**
     * PROMPT shows the fixed prompt text in orange with a visible orange underline. SELECTED shows
     * the label in black and hides the underline. Any other state only clears the text and leaves
     * the color and underline as they were.
     */
    final void setStepState(TextView textView, View line, int state, String label) {
        if (state == AddressSelectState.STATE_PROMPT) {
            textView.setText("请选择");
            textView.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_orange));
            line.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_orange);
            line.setVisibility(View.VISIBLE);
        } else if (state == AddressSelectState.STATE_SELECTED) {
            textView.setText(label);
            textView.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.text_black));
            line.setBackgroundResource(com.talritix.luodipei.driver.R.color.text_black);
            line.setVisibility(View.GONE);
        } else {
            textView.setText("");
        }
    }

    /**
     * @param view view
     * @param lineState {@link AddressSelectState#STATE_ACTIVE_LINE} or {@link AddressSelectState#STATE_INACTIVE_LINE}
     */
    private void setLineState(TextView view, View line, int lineState) {
        // Changes only the color and underline visibility, never the text, so the tabs keep the
        // names set by setStepState.
        if (lineState == AddressSelectState.STATE_ACTIVE_LINE) {
            view.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.color_orange));
            line.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_orange);
            line.setVisibility(View.VISIBLE);
        } else if (lineState == AddressSelectState.STATE_INACTIVE_LINE) {
            view.setTextColor(getResources().getColor(com.talritix.luodipei.driver.R.color.text_black));
            line.setBackgroundResource(com.talritix.luodipei.driver.R.color.text_black);
            line.setVisibility(View.GONE);
        }
    }

    private void initViews() {

        actionBar.setMenu("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        // Only the first tab starts as a prompt; the other two are not touched until a province is
        // picked.
        setStepState(tvFirstAddress, vFirstLine, AddressSelectState.STATE_PROMPT, "");

        // The adapter starts on an empty list and is switched to provinceList when the query
        // returns.
        adapter = new AddressSelectionAdapter(initialAddresses);
        listView.setAdapter(adapter);

        // load runs the level 1 query and returns its rows, and deliverResult casts its argument
        // to a list and hands it to onProvincesLoaded. The city and district requests below follow
        // the same pattern.
        BusinessDBEvent.send(new BusinessDBInUiRequest(null) {
            @Override
            public Object load(Object state) {
                return queryProvinces(state);
            }

            @Override
            public void deliverResult(Object state, Object uiArgument) {
                onProvincesLoaded(state, (List<DataAddress>) uiArgument);
            }

            public void onProvincesLoaded(Object state, List<DataAddress> list) {
                provinceList.clear();
                provinceList.addAll(list);
                adapter.setAddresses(provinceList);
                // 设置默认选项
                if (!TextUtils.isEmpty(provinceId)) {
                    int position = indexOfId(list, provinceId);
                    // Scrolls so the matched province sits five rows below the top rather than at
                    // it. A match at index 12 gives setSelection(7). A match at index 3 fails
                    // position - 5 >= 0 and scrolls to 3. The match is not highlighted here.
                    if (list.size() > position - 5 && position - 5 >= 0) {
                        listView.setSelection(position - 5);
                    } else {
                        listView.setSelection(position);
                    }
                }

            }

            @SuppressWarnings("unchecked")
            public List<DataAddress> queryProvinces(Object uiArgument) {
                return new Select().from(DataAddress.class)
                        .where("level = 1")
                        .execute();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from whichever list the adapter holds for the current step.
                final DataAddress address = adapter.getAddress(position);
                // Clears the highlight so a position from the previous level is not carried onto
                // the next list.
                adapter.setSelectedPosition(-1);

                if (currentStep == STEP_PROVINCE) {
                    setStepState(tvFirstAddress, vFirstLine, AddressSelectState.STATE_SELECTED, address.address);
                    setStepState(tvSecondAddress, vSecondLine, AddressSelectState.STATE_PROMPT, "");
                    // Picking a province clears the district tab's text, since an earlier district
                    // belongs to another province.
                    setStepState(tvThirdAddress, vThridLine, AddressSelectState.STATE_NONE, "");
                    currentStep = STEP_CITY;
                    selectedProvince = address;
                    // Emptying cityList and showing it at once leaves the list blank until the
                    // query returns, so rows from the previous level are not offered as cities.
                    cityList.clear();
                    adapter.setAddresses(cityList);
                    BusinessDBEvent.send(new BusinessDBInUiRequest(null) {
                        @Override
                        public Object load(Object state) {
                            return queryCities(state);
                        }

                        @Override
                        public void deliverResult(Object state, Object uiArgument) {
                            onCitiesLoaded(state, (List<DataAddress>) uiArgument);
                        }

                        public void onCitiesLoaded(Object state, List<DataAddress> list) {
                            cityList.clear();
                            cityList.addAll(list);
                            adapter.setAddresses(cityList);
                        }

                        @SuppressWarnings("unchecked")
                        public List<DataAddress> queryCities(Object uiArgument) {
                            // address is the final local captured from the click, so the query
                            // filters on the clicked province's id even though the adapter's list
                            // changes meanwhile.
                            return new Select().from(DataAddress.class)
                                    .where("parent = ?", address.aId)
                                    .execute();
                        }
                    });
                } else if (currentStep == STEP_CITY) {
                    setStepState(tvSecondAddress, vSecondLine, AddressSelectState.STATE_SELECTED, address.address);
                    setStepState(tvThirdAddress, vThridLine, AddressSelectState.STATE_PROMPT, "");
                    currentStep = STEP_DISTRICT;
                    // selectedDistrict is not cleared here; the next district pick or the empty
                    // case below replaces it.
                    selectedCity = address;
                    districtList.clear();
                    adapter.setAddresses(districtList);
                    BusinessDBEvent.send(new BusinessDBInUiRequest(null) {
                        @Override
                        public Object load(Object state) {
                            return queryDistricts(state);
                        }

                        @Override
                        public void deliverResult(Object state, Object uiArgument) {
                            onDistrictsLoaded(state, (List<DataAddress>) uiArgument);
                        }

                        public void onDistrictsLoaded(Object state, List<DataAddress> list) {
                            districtList.clear();
                            districtList.addAll(list);

                            // 区县不存在的情况
                            if (districtList == null || districtList.isEmpty()) {
                                selectedDistrict = new DataAddress();
                                selectedDistrict.aId = address.aId + "00";
                                selectedDistrict.address = address.address;
                                finishWithResult();
                                return;
                            }
                            // Only reached with a non-empty list, so the district list is shown
                            // just when there is something to pick.
                            adapter.setAddresses(districtList);
                        }

                        @SuppressWarnings("unchecked")
                        public List<DataAddress> queryDistricts(Object uiArgument) {
                            return new Select().from(DataAddress.class)
                                    .where("parent = ?", address.aId)
                                    .execute();
                        }
                    });
                } else if (currentStep == STEP_DISTRICT) {
                    setStepState(tvThirdAddress, vThridLine, AddressSelectState.STATE_SELECTED, address.address);
                    // After STEP_DONE no branch matches, so further clicks only clear the
                    // highlight.
                    currentStep = STEP_DONE;
                    selectedDistrict = address;
                    finishWithResult();
                }
            }
        });
    }

    /**
     * Each apply method reads aId and address from its argument, so all three picks must be
     * non-null; both callers set selectedDistrict just before calling.
     */
    final void finishWithResult() {
        // 省
        applyProvince(selectedProvince);
        // 市
        applyCity(selectedCity);
        // 区县
        applyAddress(selectedDistrict);
        // The result is set on the hosting activity, which then finishes, so the caller that used
        // start receives it with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("address", addressInfo));
        getActivity().finish();
    }

    /**
     * Linear search by aId that returns the first match, or 0 when nothing matches or the list is
     * empty, so callers cannot tell a miss from a match in the first row.
     */
    final int indexOfId(List<DataAddress> list, String id) {
        int i;
        for (i = 0; i < list.size(); i++) {
            if (list.get(i).aId.equals(id)) {
                return i;
            }
        }
        return 0;
    }

    private void applyAddress(DataAddress address) {
        addressInfo.setId(address.aId);
        addressInfo.setAddress(address.address);
    }

    private void applyCity(DataAddress address) {
        addressInfo.setCityId(address.aId);
        addressInfo.setCityName(address.address);
    }

    private void applyProvince(DataAddress address) {
        addressInfo.setProvinceId(address.aId);
        addressInfo.setProvinceName(address.address);
    }


    // 设置默认选项
    private void readArguments() {
        // Bundle.getString returns null when the key is absent, and TextUtils.isEmpty in
        // onProvincesLoaded treats null like an empty id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            provinceId = bundle.getString("provinceId");
        }
    }
}
