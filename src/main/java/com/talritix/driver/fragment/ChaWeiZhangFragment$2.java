/*
 * Request that loads the child rows of fragment.province and shows them in the fragment's popup as
 * the city list (type 2), anchored below cityTv. load runs the query and deliverResult passes the
 * list to showCities. The province must already be chosen when load runs.
 */
package com.talritix.driver.fragment;

import com.activeandroid.query.Select;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.data.ChaWeiZhangData;
import com.talritix.driver.event.BusinessDBInUiRequest;

import java.util.List;

class ChaWeiZhangFragment$2 extends BusinessDBInUiRequest
{

    final ChaWeiZhangFragment fragment;

    @Override
    public void deliverResult(Object callbackObject, Object data)
    {
        showCities(callbackObject, (List)data);
    }

    @Override
    public Object load(Object callbackObject)
    {
        return queryCities(callbackObject);
    }

    public void showCities(Object callbackObject, List<ChaWeiZhangData> citys)
    {
        // Type 2 tells the popup's item callback that the pick is a city, not a province or plate
        // prefix.
        fragment.popupWindow.setData(citys, 2);
        fragment.popupWindow.setWidth(fragment.cityTitleTv.getWidth());
        // Same height rule as the province list: half of AppInfo.screenHeight, truncated.
        fragment.popupWindow.setHeight((int)(AppInfo.screenHeight * 0.5));
        fragment.popupWindow.showAsDropDown(fragment.cityTv);
    }

    public List<ChaWeiZhangData> queryCities(Object callbackObject)
    {
        return (new Select()).from(ChaWeiZhangData.class).where("parent_id = ?", fragment.province.id).execute();
    }

    ChaWeiZhangFragment$2(ChaWeiZhangFragment fragment, Object callbackObject)
    {
        super(callbackObject);
        this.fragment = fragment;
    }
}
