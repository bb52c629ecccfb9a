/*
 * An address row view that inflates item_need_response_batch_address into itself when constructed,
 * then binds the number, address and remark views. Callers use the setters to fill text, set the
 * address color and show or hide the remark block. Both constructors run initViews, so every
 * setter can rely on the bound fields being non-null.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.luodipei.driver.R;

public class NeedResponseAddressItem extends LinearLayout {

    @InjectView(R.id.address_number_tv)
    TextView addressNumberTv;
    @InjectView(R.id.address_tv)
    TextView addressTv;
    @InjectView(R.id.remark)
    TextView remark;
    @InjectView(R.id.remark_ll)
    LinearLayout remarkLl;
    /**
     * Kept only so initViews can inflate with the constructor's context.
     */
    private Context context;

    public NeedResponseAddressItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NeedResponseAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden remark block takes no space in the row.
     */
    public void setRemarkVisible(boolean isVisible) {
        if (isVisible) {
            remarkLl.setVisibility(View.VISIBLE);
        } else {
            remarkLl.setVisibility(View.GONE);
        }
    }

    public void setRemark(String text) {
        remark.setText(text);
    }

    /**
     * With a non-null root, View.inflate attaches the layout to this and returns this. Injecting
     * that view therefore fills this object's annotated fields, and it must happen before any
     * setter is used.
     */
    protected void initViews() {
        View layout = View.inflate(context, R.layout.item_need_response_batch_address, this);
        ButterKnife.inject(layout);
    }

    /**
     * Takes a packed color value, not a resource id, since it is passed straight to setTextColor.
     */
    public void setAddressColor(int color) {
        addressTv.setTextColor(color);
    }

    public void setAddressNumber(String addressNumber) {
        addressNumberTv.setText(addressNumber);
    }

    public void setAddress(String address) {
        addressTv.setText(address);
    }
}
