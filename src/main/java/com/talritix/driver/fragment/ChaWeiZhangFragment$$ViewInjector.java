/*
 * Connects the fragment's view fields to views in an inflated layout and attaches four click
 * handlers, then clears those fields again on request. inject looks up each id through the
 * ButterKnife Finder and casts the result to the field's declared type. For the province, city,
 * plate-prefix and query views it also sets a listener that forwards the click to the matching
 * fragment method. reset nulls the same eighteen fields that inject fills. It leaves the listeners
 * on their views, and each listener keeps its own reference to the fragment.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;
import butterknife.internal.DebouncingOnClickListener;

public class ChaWeiZhangFragment$$ViewInjector
{

    public ChaWeiZhangFragment$$ViewInjector()
    {
    }

    /**
     * Each description string is the text findRequiredView reports when an id is missing from
     * source, so a layout lacking any of these ids stops injection at that view. Fields are
     * assigned in this order, so earlier fields may already be set when a later lookup fails.
     */
    public static void inject(ButterKnife.Finder finder, final ChaWeiZhangFragment target, Object source)
    {
        target.actionBar = (TopActionBar)finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        // The one found view serves as both the field value and the click target, so a single
        // lookup covers both.
        View view3 = finder.findRequiredView(source, R.id.province_tv, "field 'provinceTv' and method 'openSelectProvince'");
        target.provinceTv = (TextView)view3;
        // The listener holds the fragment rather than the view, so the click reaches
        // openSelectProvince on whichever fragment was injected.
        view3.setOnClickListener(new OpenSelectProvinceClick(target));
        View view2 = finder.findRequiredView(source, R.id.city_tv, "field 'cityTv' and method 'openSelectCity'");
        target.cityTv = (TextView)view2;
        view2.setOnClickListener(new OpenSelectCityClick(target));
        target.cityTitleTv = (TextView)finder.findRequiredView(source, R.id.cha_wei_zhang_city_title_tv, "field 'cityTitleTv'");
        target.cityLl = (LinearLayout)finder.findRequiredView(source, R.id.city_ll, "field 'cityLl'");
        View view1 = finder.findRequiredView(source, R.id.car_num_tv, "field 'carNumTv' and method 'openShortProvince'");
        target.carNumTv = (TextView)view1;
        view1.setOnClickListener(new OpenShortProvinceClick(target));
        target.tvNoWeiZhang = (TextView)finder.findRequiredView(source, R.id.tv_no_weizhang, "field 'tvNoWeiZhang'");
        target.carNumLl = (LinearLayout)finder.findRequiredView(source, R.id.car_num_ll, "field 'carNumLl'");
        target.fadongjiNumLl = (LinearLayout)finder.findRequiredView(source, R.id.fadongji_num_ll, "field 'fadongjiNumLl'");
        target.carNumEt = (EditText)finder.findRequiredView(source, R.id.car_num_et, "field 'carNumEt'");
        target.fadongjiEt = (EditText)finder.findRequiredView(source, R.id.fadongji_et, "field 'fadongjiEt'");
        target.chejiaEt = (EditText)finder.findRequiredView(source, R.id.chejia_et, "field 'chejiaEt'");
        target.chejiaNumLl = (LinearLayout)finder.findRequiredView(source, R.id.chejia_num_ll, "field 'chejiaNumLl'");
        // The query button is looked up like the other clickable views: one lookup gives both the
        // chaxunBt field and the view that gets the ChaxunClick listener.
        View view = finder.findRequiredView(source, R.id.chaxun_bt, "field 'chaxunBt' and method 'chaxun'");
        target.chaxunBt = (Button)view;
        view.setOnClickListener(new ChaxunClick(target));
        target.listView = (ListView)finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.cityRl = (RelativeLayout)finder.findRequiredView(source, R.id.city_rl, "field 'cityRl'");
        // These two fields are declared as plain View, so the result needs no cast.
        target.vCarNumLine = finder.findRequiredView(source, R.id.v_car_num_line, "field 'vCarNumLine'");
        target.vFadongjiLine = finder.findRequiredView(source, R.id.v_fadongji_line, "field 'vFadongjiLine'");
    }

    /**
     * Only the fields are cleared; listeners set by inject stay on their views and keep the
     * fragment reachable through them.
     */
    public static void reset(ChaWeiZhangFragment target)
    {
        target.actionBar = null;
        target.provinceTv = null;
        target.cityTv = null;
        target.cityTitleTv = null;
        target.cityLl = null;
        target.carNumTv = null;
        target.tvNoWeiZhang = null;
        target.carNumLl = null;
        target.fadongjiNumLl = null;
        target.carNumEt = null;
        target.fadongjiEt = null;
        target.chejiaEt = null;
        target.chejiaNumLl = null;
        target.chaxunBt = null;
        target.listView = null;
        target.cityRl = null;
        target.vCarNumLine = null;
        target.vFadongjiLine = null;
    }

    /**
     * DebouncingOnClickListener is ButterKnife's base listener that drops a click arriving before
     * an earlier one has been handled, then calls doClick.
     */
    static final class OpenSelectProvinceClick extends DebouncingOnClickListener
    {

        /**
         * Set once in the constructor and kept for as long as the view holds this listener.
         */
        final ChaWeiZhangFragment target;

        public void doClick(View view)
        {
            target.openSelectProvince();
        }

        OpenSelectProvinceClick(ChaWeiZhangFragment fragment)
        {
            super();
            target = fragment;
        }
    }

    /**
     * Same pattern as the province listener, forwarding to openSelectCity.
     */
    static final class OpenSelectCityClick extends DebouncingOnClickListener
    {

        final ChaWeiZhangFragment target;

        public void doClick(View view)
        {
            target.openSelectCity();
        }

        OpenSelectCityClick(ChaWeiZhangFragment fragment)
        {
            super();
            target = fragment;
        }
    }

    /**
     * Forwards plate-prefix clicks to openShortProvince through the same debounced base.
     */
    static final class OpenShortProvinceClick extends DebouncingOnClickListener
    {

        final ChaWeiZhangFragment target;

        public void doClick(View view)
        {
            target.openShortProvince();
        }

        OpenShortProvinceClick(ChaWeiZhangFragment fragment)
        {
            super();
            target = fragment;
        }
    }

    /**
     * Forwards query-button clicks to chaxun, debounced like the others.
     */
    static final class ChaxunClick extends DebouncingOnClickListener
    {

        final ChaWeiZhangFragment target;

        public void doClick(View view)
        {
            target.chaxun();
        }

        ChaxunClick(ChaWeiZhangFragment fragment)
        {
            super();
            target = fragment;
        }
    }
}
