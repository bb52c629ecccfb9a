/*
 * Shows a full-screen popup, backed by the transparent_half color, where the user picks one
 * vehicle type and one vehicle length from two grids. When DataCarConfig has cached data, the
 * constructor binds the grids directly. Otherwise it fetches the config, saves the type and length
 * lists to shared preferences, and then binds whichever config it ends up with. Until that binding
 * happens both adapters are null, so confirm and reset do nothing. Confirm requires a selection in
 * each grid, reports both selections to the callback and dismisses.
 */
package com.talritix.driver.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.adapter.CarConfigAdapter;
import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

public class PopwindowCarConfig extends PopupWindow {
    private static final String TAG = PopwindowCarConfig.class.getSimpleName();
    @InjectView(R.id.gv_car_type)
    GridView gvCarType;
    @InjectView(R.id.gv_car_length)
    GridView gvCarLength;
    @InjectView(R.id.tv_reset)
    TextView  tvReset;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;


    private Context context;
    private CallBack callBack;
    private DataCarConfig config;
    @OnClick(R.id.tv_confirm)
    void change() {
        // This needs a callback and a finished bindConfig; otherwise the tap is silently ignored.
        if (callBack != null && typeAdapter != null && lengthAdapter != null) {

            // An empty or null selection in either grid shows a prompt, checking type before
            // length, and keeps the popup open.
            if (TextUtils.isEmpty(typeAdapter.getSelectedContent()))
                AppMethods.showMessage("请选择车辆类型");
            else if (TextUtils.isEmpty(lengthAdapter.getSelectedContent()))
                AppMethods.showMessage("请选择车辆长度");
            else {
                callBack.onConfirm(typeAdapter.getSelectedContent(), lengthAdapter.getSelectedContent());
                dismiss();
            }

        }
    }

    @OnClick(R.id.tv_reset)
    void reSet() {
        // Clears both grids' selections and redraws them; before binding there is nothing to
        // reset.
        if (typeAdapter == null || lengthAdapter == null)
            return;
        typeAdapter.clear();
        lengthAdapter.clear();

        typeAdapter.notifyDataSetChanged();
        lengthAdapter.notifyDataSetChanged();
    }


    public interface CallBack {
        void onConfirm(String type, String length);
    }

    /**
     * Null until bindConfig runs with a non-null config.
     */
    CarConfigAdapter typeAdapter;
    CarConfigAdapter lengthAdapter;

    public PopwindowCarConfig(final Activity context, CallBack cb, final DataCarConfig config) {
        super(context);
        View view = View.inflate(context, R.layout.popupwindow_car_config, null);
        this.context = context;
        this.config = config;
        ButterKnife.inject(this, view);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent_half));
        callBack = cb;
        // When hasData is false, the passed config is used only if the request fails.
        if (!DataCarConfig.hasData()) {
            ApiRequestFactory.getCarConfig(context, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    final DataCarConfig _config = (DataCarConfig) response;
                    //转全局
                    SharedPreferencesUtil.getInstance().setCarType(_config.getCarType());
                    SharedPreferencesUtil.getInstance().setCarLength(_config.getCarLength());
                    // Binding creates the adapters and touches the grids, so it is posted to
                    // AppInfo's handler instead of running inside the listener callback.
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            bindConfig(context, _config);
                        }
                    });

                }

                @Override
                public void onError(VolleyError error) {
                    // If the passed config is also null, bindConfig does nothing and both grids
                    // stay empty.
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            bindConfig(context, config); //失败时使用传入的配置
                        }
                    });
                }
            });
        } else {
            bindConfig(context, config);
        }


    }

    /**
     * Builds each grid's adapter from the config's flagged lists, and makes each grid
     * single-choice by clearing and then flagging on every tap. A null config leaves both adapters
     * null.
     */
    final void bindConfig(final Activity context, DataCarConfig config) {
        if (config != null) { //不为空

            typeAdapter = new CarConfigAdapter(context, config.getCarTypeFlag());
            // More than 12 types, for example 13, fixes the grid at 155dp tall; 12 or fewer keeps
            // the layout's own height. The count comes from getCarType, while the rows come from
            // getCarTypeFlag.
            if (config.getCarType().size() > 12) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dpToPx(155));
                gvCarType.setLayoutParams(layoutParams); // 调整高度
            }
            gvCarType.setAdapter(typeAdapter);
            gvCarType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // clear runs before setFlag(true), so the tapped item always ends flagged,
                    // even if it was already selected.
                    typeAdapter.clear();
                    ((DataCarConfig.FlagString) typeAdapter.getItem(position)).setFlag(true);
                    typeAdapter.notifyDataSetChanged();
                }
            });

            lengthAdapter = new CarConfigAdapter(context, config.getCarLengthFlag());
            // The same rule applies to lengths, but with the taller 165dp height.
            if (config.getCarLength().size() > 12) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dpToPx(165));
                gvCarLength.setLayoutParams(layoutParams); // 调整高度
            }
            gvCarLength.setAdapter(lengthAdapter);
            gvCarLength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    lengthAdapter.clear();
                    ((DataCarConfig.FlagString) lengthAdapter.getItem(position)).setFlag(true);
                    lengthAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
