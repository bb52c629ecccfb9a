/*
 * Runnable that applies one parsed violation response to the fragment it reaches through
 * listener.this$0. A null response, or a status-0 response with null data, changes nothing. Status
 * 0 with an empty list shows the no-violation label, and a non-empty list replaces the adapter's
 * items. Any other status shows the server's message as a toast.
 */
package com.talritix.driver.fragment;

import com.talritix.driver.data.ChaWeiZhangRequestData;

class ChaWeiZhangFragment$3$1
    implements Runnable
{

    final ChaWeiZhangFragment$3 listener;
    final ChaWeiZhangRequestData response;

    public void run()
    {
        if(response == null)
            return;
        if(response.getStatus() == 0)
        {
            if(response.getData() != null)
                if(response.getData().getLists().size() == 0)
                    listener.this$0.tvNoWeiZhang.setVisibility(0);
                else
                    listener.this$0.adapter.replaceItems(response.getData().getLists());
        } else
        {
            listener.this$0.showToast(response.getMsg());
            return;
        }
    }

    ChaWeiZhangFragment$3$1(ChaWeiZhangFragment$3 listener, ChaWeiZhangRequestData response)
    {
        this.listener = listener;
        this.response = response;
    }
}
