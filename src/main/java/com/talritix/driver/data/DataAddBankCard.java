/*
 * Response type for adding a bank card, with no fields beyond BaseItem.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

public class DataAddBankCard extends BaseItem {
}
