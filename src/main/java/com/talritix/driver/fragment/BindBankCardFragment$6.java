/*
 * Listener for the password check: success marks a payment password as set, and an ApiError with
 * code 330 marks it as unset.
 */
package com.talritix.driver.fragment;

import com.android.volley.VolleyError;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestListener;

class BindBankCardFragment$6 implements ApiRequestListener {
    final BindBankCardFragment fragment;

    BindBankCardFragment$6(BindBankCardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError vlError)
    {
        // Any other error, including failures that are not ApiError, leaves hasPassword unchanged.
        if ((vlError instanceof ApiError)) {
            if (((ApiError)vlError).getErrorCode() == 330) {
                fragment.hasPassword = false;
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        fragment.hasPassword = true;
    }
}
