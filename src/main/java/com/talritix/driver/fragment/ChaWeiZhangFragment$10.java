/*
 * Request that loads the child rows of fragment.province and takes the first row as the fragment's
 * city, showing its address in cityTv. fragment.province must be set before load runs, because its
 * id is read there.
 */
package com.talritix.driver.fragment;

import com.activeandroid.query.Select;
import com.talritix.driver.data.ChaWeiZhangData;
import com.talritix.driver.event.BusinessDBInUiRequest;

import java.util.List;

class ChaWeiZhangFragment$10 extends BusinessDBInUiRequest
{

    final ChaWeiZhangFragment fragment;

    @Override
    public void deliverResult(Object callbackObject, Object data)
    {
        setSelectedCity(callbackObject, (List)data);
    }

    @Override
    public Object load(Object callbackObject)
    {
        return queryChildCities(callbackObject);
    }

    public void setSelectedCity(Object callbackObject, List<ChaWeiZhangData> d)
    {
        // Expects the province to have at least one child row; with no ORDER BY, "first" means
        // whatever order the query returns.
        fragment.city = d.get(0);
        fragment.cityTv.setText(fragment.city.address);
    }

    public List<ChaWeiZhangData> queryChildCities(Object callbackObject)
    {
        // province.id is read when load runs, not when this request is built.
        return (new Select()).from(ChaWeiZhangData.class).where("parent_id = ?", fragment.province.id).execute();
    }

    ChaWeiZhangFragment$10(ChaWeiZhangFragment fragment, Object callbackObject)
    {
        super(callbackObject);
        this.fragment = fragment;
    }
}
