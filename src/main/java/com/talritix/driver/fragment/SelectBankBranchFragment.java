/*
 * Shows the branch list passed in by the caller and returns the tapped branch as the branch extra.
 * startForResult stores the list under branches in the arguments, and onViewCreated reads it back
 * into a SelectedBankBranchAdapter. An item tap sets RESULT_OK with that entry and finishes the
 * host activity.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.SelectedBankBranchAdapter;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.KeyValue;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;

/**
 * 选择开户支行，结果以 branch（KeyValue）返回
 */
public class SelectBankBranchFragment extends BaseFragment {

    public static void startForResult(Fragment fragment, ArrayList<KeyValue> branches, int requestCode) {
        Bundle args = new Bundle();
        // When the Bundle is parcelled the list goes through Java serialization, so each KeyValue
        // in it must be Serializable too.
        args.putSerializable("branches", branches);
        TerminalActivity.startForResult(fragment, SelectBankBranchFragment.class, args, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_bank_branch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopActionBar actionBar = (TopActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle("选择开户支行");
        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        final SelectedBankBranchAdapter adapter = new SelectedBankBranchAdapter();
        // The unchecked cast relies on startForResult having stored an ArrayList of KeyValue under
        // this key.
        adapter.setBranches((ArrayList<KeyValue>) getArguments().getSerializable("branches"));
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter supplies the entry for the tapped row; putExtra only accepts it
                // because KeyValue is Serializable or Parcelable.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("branch", adapter.getBranch(position)));
                getActivity().finish();
            }
        });
    }

    @Override
    protected String getTitle() {
        return SelectBankBranchFragment.class.getSimpleName();
    }
}
