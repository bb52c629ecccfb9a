/*
 * Request that loads every region row with city_level 1 and shows the rows in the fragment's popup
 * as the province list (type 1), anchored below provinceTv. load runs the database query, and
 * deliverResult hands that list to showProvinces. The fragment passed to the constructor supplies
 * the popup and the views it reads.
 */
package com.talritix.driver.fragment;

import com.activeandroid.query.Select;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.data.ChaWeiZhangData;
import com.talritix.driver.event.BusinessDBInUiRequest;

import java.util.List;

class ChaWeiZhangFragment$1 extends BusinessDBInUiRequest
{

    final ChaWeiZhangFragment fragment;

    @Override
    public void deliverResult(Object callbackObject, Object data)
    {
        showProvinces(callbackObject, (List)data);
    }

    @Override
    public Object load(Object callbackObject)
    {
        return queryProvinces(callbackObject);
    }

    public void showProvinces(Object callbackObject, List<ChaWeiZhangData> citys)
    {
        fragment.popupWindow.setData(citys, 1);
        // Width copies cityTitleTv's current width, which is 0 if that view has not been laid out
        // yet.
        fragment.popupWindow.setWidth(fragment.cityTitleTv.getWidth());
        // Half the screen height, truncated: a screenHeight of 1920 gives 960.
        fragment.popupWindow.setHeight((int)(AppInfo.screenHeight * 0.5));
        fragment.popupWindow.showAsDropDown(fragment.provinceTv);
    }

    public List<ChaWeiZhangData> queryProvinces(Object callbackObject)
    {
        return (new Select()).from(ChaWeiZhangData.class).where("city_level = 1").execute();
    }

    ChaWeiZhangFragment$1(ChaWeiZhangFragment fragment, Object callbackObject)
    {
        super(callbackObject);
        this.fragment = fragment;
    }
}
