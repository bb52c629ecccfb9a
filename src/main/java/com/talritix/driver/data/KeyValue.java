/*
 * Plain holder of a key, a value and an id as public fields.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

public class KeyValue extends BaseItem {
    public String key;
    public String value;

    public String id;

}
