/*
 * Fills a sorted list of company contacts with one row per DataCompanyInfo, heading a row with a
 * letter catalog when it is the first row of its letter group. getView reuses rows through a
 * ViewHolder kept in the view's tag. It asks getSectionForPosition for the row's letter and
 * getPositionForSection for where that letter first occurs, and shows the header only when the two
 * match. A tap on the row's touch area opens the contact detail screen for that company.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataCompanyInfo;
import com.talritix.driver.fragment.ContactPersonDetailFragment;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

/**
 * 我的联系人
 */
public class ContactCompanyAdapter extends CommonAdapter {
    public ContactCompanyAdapter(Context context, List items) {
        super(context, items);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DataCompanyInfo info = (DataCompanyInfo) items.get(position);
        ViewHolder holder;
        // The section is the upper-cased first sort letter as a char code, e.g. sort letters "b"
        // give 66, the code of 'B'.
        final int section = getSectionForPosition(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_contact_company, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The items must be grouped by sort letter. For letters A, A, B, B the header shows at
        // positions 0 and 2 and is hidden at 1 and 3. GONE is set explicitly because a recycled
        // row may still have a visible header.
        if (position == getPositionForSection(section)) {
            holder.llCatalog.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(info.getSortLetters());
        } else {
            holder.llCatalog.setVisibility(View.GONE);
        }

        // The icon cycles through four drawables from another library's resource class by
        // position, so positions 0, 4 and 8 share one image.
        switch (position%4){
            case 0:
                holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side);
                break;
            case 1:
                holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic);
                break;
            case 2:
                holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s);
                break;
            default:
                holder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_s);
                break;
        }


        // The avatar text is at most the first two characters of the company name. A
        // four-character name gives its first two, a one-character name is used whole, and a null
        // or empty name gives an empty string.
        String shortName;
        if (!TextUtils.isEmpty(info.getCompanyName()) ){
            if (info.getCompanyName().length()>2){
                shortName = info.getCompanyName().substring(0, 2);
            }else{
                shortName = info.getCompanyName();
            }
        }else{
            shortName = "";
        }
        holder.tvPerson.setText(shortName);
        holder.tvCompany.setText(info.getCompanyName());

        // A fresh listener is set on every bind so that a recycled row opens the company at its
        // current position. The value 2 is passed as the type argument to the detail screen.
        convertView.findViewById(R.id.contact_touch_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactPersonDetailFragment.start(context,2,info.getCompanyId(),info.getCompanyName());
            }
        });
        return convertView;
    }

    /**
     * Returns the upper-cased first sort letter as an int char code, which serves as the section
     * key in getView.
     */
    public int getSectionForPosition(int position) {
        DataCompanyInfo info = (DataCompanyInfo) items.get(position);
        return info.getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * Scans linearly for the first item whose upper-cased first sort letter equals the section
     * code. Each lookup costs a pass over the list, and getView pays it for every row. Returns -1
     * when no item matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            DataCompanyInfo info = (DataCompanyInfo) items.get(i);
            String l = info.getSortLetters().toUpperCase();
            char firstChar = l.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds the row's views, bound once when the row is inflated and then reused through the view
     * tag.
     */
    static class ViewHolder {


        @InjectView(R.id.contact_catalog)
        TextView tvLetter;
        @InjectView(R.id.contact_person)
        TextView tvPerson;
        @InjectView(R.id.contact_company)
        TextView tvCompany;
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.ll_catalog)
        LinearLayout llCatalog;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
