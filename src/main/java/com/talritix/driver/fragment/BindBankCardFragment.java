/*
 * Lists the user's bound bank cards, with a footer row for adding a card and a manage mode that
 * shows per-card options. onViewCreated binds views, registers for EventBus events, builds the
 * footer and wires the action bar buttons. It also reads the source type and the preselected card
 * id, then starts the password check whose result decides which password screen the footer opens.
 * requestPage fetches the whole list in one call; onDataLoaded marks the end as reached and posts
 * the update that fills the adapter and resets edit mode. Bus events trigger a reload, a new
 * password check or the add-card screen.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.BankCardAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataBankCardInfo;
import com.talritix.driver.data.DataItemBankCard;
import com.talritix.driver.event.CheckPassword;
import com.talritix.driver.event.UpdateBankCardEvent;
import com.talritix.driver.event.UpdateIsSetPasswordEvent;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BindBankCardFragment extends BasePageListFragment<DataItemBankCard> {

    /**
     * Values for fromType; the adapter also receives the raw value through setMode.
     */
    public static final int FROM_ADD = 1;
    public static final int FROM_EDIT = 2;
    public static final int FROM_SELECT = 3;

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    /**
     * The add-card row inside the footer.
     */
    private CommonActionBar addCardBar;

    /**
     * Holds the adapter built in createAdapter with its concrete type, so the option listener can
     * be set without a cast.
     */
    private BankCardAdapter adapter2;

    /**
     * True while card options are shown; toggled by the right button and switched off again by
     * each load.
     */
    boolean isEditMode = false;

    /**
     * Whether the latest load returned any cards.
     */
    boolean hasData = true;
    LinearLayout footerLayout;
    /**
     * Set once the footer is in the list; both callers of addFooter check it, so the footer is
     * added at most once.
     */
    boolean footerAdded = false;

    /**
     * Screen source from the "from" argument; stays 0 when no arguments were given.
     */
    int fromType = 0; // 来源
    String bankCardId; // 选中的银行卡ID
    /**
     * Set by a card's option click or, in selection mode, by matching bankCardId after a load;
     * read when going back and when opening a card for editing.
     */
    DataBankCardInfo selectedCard;
    /**
     * Stays false until the password check succeeds.
     */
    boolean hasPassword = false;

    /**
     * The "from" and "bankCardId" keys must match those read in onViewCreated.
     */
    public static void start(Context context, int from, String bankCardId) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("bankCardId", bankCardId);
        TerminalActivity.startFragment(context, BindBankCardFragment.class, bundle);

    }

    /**
     * By the EventBus onEventMainThread convention these handlers run on the main thread, and only
     * while registered, from onViewCreated until onDestroyView.
     */
    public void onEventMainThread(UpdateBankCardEvent event) {
        onRefresh();
    }

    /**
     * Any DataBankCardInfo posted on the bus triggers a reload.
     */
    public void onEventMainThread(DataBankCardInfo selectedCard) {
        onRefresh();
    }

    /**
     * Re-runs the password check when the password state changes elsewhere.
     */
    public void onEventMainThread(UpdateIsSetPasswordEvent event) {
        checkPasswordSet();
    }


    public void onEventMainThread(CheckPassword event)
    {
        // Type 5 opens an empty add-card form; any other type opens the selected card's holder,
        // number and id for editing and closes this screen, and it does nothing when no card is
        // selected.
        if(event.type==5){
            AddBankCardFragment.start(getActivity(), 0, "", "", "");
        } else {
        if (null != selectedCard) {
            AddBankCardFragment.start(getActivity(), 1, selectedCard.getHolder(), selectedCard.getBankcardNumber(), selectedCard.getBankCardId());
            getActivity().finish();
        }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds actionBar from the created view before the code below uses it.
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);

        // A 10 dp spacer footer is added first, so it sits above the add-card footer that is added
        // later.
        View view1 = new View(getActivity());
        view1.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(10)));
        listView.addFooterView(view1);
        // Turns off the inherited empty-view flag; with no cards, this screen shows the add-card
        // footer instead.
        emptyViewEnabled = false;
        // The footer must exist before the toggle or the load callbacks call showFooter or
        // hideFooter.
        initFooter();
        actionBar.setButtonWithColor("管理", 4, com.talritix.luodipei.driver.R.color.color_orange);
        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                isEditMode = !isEditMode;
                ((BankCardAdapter) getAdapter()).setShowOptions(isEditMode);
                ((BankCardAdapter) getAdapter()).notifyDataSetChanged();
                if (isEditMode) {
                    actionBar.setButtonWithColor("完成", 4, com.talritix.luodipei.driver.R.color.color_orange);
                    hideFooter();
                } else {
                    actionBar.setButtonWithColor("管理", 4, com.talritix.luodipei.driver.R.color.color_orange);
                    showFooter();
                }
            }
        });

        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                // In selection mode the chosen card, if there is one, is posted before finishing
                // so the caller can receive it.
                if (fromType == FROM_SELECT) {
                    if (null != selectedCard) {
                        EventBus.getDefault().post(selectedCard);
                    }
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });

        // Arguments are read after the listeners are set but before the password check; a missing
        // bundle leaves fromType at 0 and bankCardId null.
        Bundle args = getArguments();
        if (null != args) {
            fromType = args.getInt("from");
            bankCardId = args.getString("bankCardId");
        }

        // Starts the asynchronous check that sets hasPassword for the footer click.
        checkPasswordSet();

        actionBar.setButtonWithIcon("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        // A tap on a card's option only records the card; acting on it waits for a CheckPassword
        // event.
        adapter2.setOptionClickListener(new BankCardAdapter.OnItemOptionClickListener() {
            @Override
            public void onOptionClick(DataBankCardInfo selectCard) {
                selectedCard = selectCard;
            }
        });
    }


    /**
     * Builds the add-card footer: a vertical layout holding a one-pixel divider, the 45 dp
     * add-card bar and a second divider, with one click handler on the whole row.
     */
    private void initFooter() {
        footerLayout = new LinearLayout(getActivity());
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setBackgroundResource(com.talritix.luodipei.driver.R.drawable.selector_item);
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 5 is used when a password is known to exist, and mode 1 otherwise.
                if (hasPassword) {
                    BankCardPassWordFragment.launch(getActivity(), 5);
                } else {
                    BankCardPassWordFragment.launch(getActivity(), 1);
                }
            }
        });

        View view1 = new View(getActivity());
        view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        view1.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_line);

        View view2 = new View(getActivity());
        view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        view2.setBackgroundResource(com.talritix.luodipei.driver.R.color.color_line);

        addCardBar = new CommonActionBar(getActivity());
        // The bar is labelled "add bank card".
        addCardBar.updateBar("添加银行卡", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_net_refresh_newbie, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_gas_station_disabled);

        addCardBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(45)));
        addCardBar.setGravity(Gravity.CENTER);

        footerLayout.addView(view1);
        footerLayout.addView(addCardBar);
        footerLayout.addView(view2);
    }

    final void addFooter() {
        // Called only behind the footerAdded check, so the footer goes into the list at most once.
        listView.addFooterView(footerLayout);
    }

    final void showFooter() {
        footerLayout.setVisibility(View.VISIBLE);
    }

    final void hideFooter() {
        // INVISIBLE hides the footer but keeps its space in the list.
        footerLayout.setVisibility(View.INVISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_bind_bank_card;
    }

    /**
     * Nothing to set up here; all view setup happens in onViewCreated.
     */
    @Override
    protected void initViews(View view) {

    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter2 = new BankCardAdapter(getActivity(), new ArrayList<>());
        return adapter2;
    }

    @Override
    protected void requestPage(int page) {
        // The page number is ignored, because the whole card list comes back in one response.
        ApiRequestFactory.getBindBankcardList(this, requestListener);
    }

    @Override
    protected void onDataLoaded(final DataItemBankCard info, boolean isRefresh) {
        // One call returns every card, so paging is marked finished after each load.
        reachedEnd = true;
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (info.getList().size() == 0) {
                    hasData = false;
                } else {
                    hasData = true;
                }
                if (hasData) {
                    actionBar.setRightVisibility(View.VISIBLE);
                    if (isEditMode) {
                        // A reload in edit mode turns edit mode off, so the inner check is false
                        // and the button returns to "manage" with the footer shown; for example,
                        // tapping manage and then receiving an UpdateBankCardEvent ends in normal
                        // mode.
                        isEditMode = !isEditMode;
                        ((BankCardAdapter) getAdapter()).setShowOptions(isEditMode);
                        if (isEditMode) {
                            actionBar.setButton("完成", 4);
                            hideFooter();
                        } else {
                            actionBar.setButton("管理", 4);
                            showFooter();
                        }
                    }
                } else {
                    actionBar.setRightVisibility(View.INVISIBLE);
                    // isShown is false while the footer is hidden, so an empty list always ends
                    // with the add-card row visible.
                    if (!footerLayout.isShown()) {
                        showFooter();
                    }
                }
                if (!footerAdded) {
                    addFooter();
                    footerAdded = true;
                }

                ((BankCardAdapter) getAdapter()).setMode(fromType);
                ((BankCardAdapter) getAdapter()).replaceItems(info.getList());
                // In selection mode, the card whose id matches the one passed to start becomes
                // selected; if ids repeat, the last match wins.
                if (fromType == 3) {
                    for (int i = 0; i < info.getList().size(); i++) {
                        if (TextUtils.equals(bankCardId, ((DataBankCardInfo) info.getList().get(i)).getBankCardId())) {
                            selectedCard = (DataBankCardInfo) info.getList().get(i);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onLoadFinished() {
        // Hides the manage button and ensures the footer is present; the button becomes visible
        // again only through a posted update that finds cards.
        actionBar.setRightVisibility(View.INVISIBLE);
        if (!footerAdded) {
            addFooter();
            footerAdded = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, so bus events no longer reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //是否设置的有密码
    private void checkPasswordSet() {
        // The result sets hasPassword: true on success, false only for an ApiError with code 330;
        // other errors keep the previous value.
        ApiRequestFactory.isSetPayPassword(this, new ApiRequestListener() {
            @Override
            public void onError(VolleyError error) {
                if (error instanceof ApiError) {
                    if (((ApiError) error).getErrorCode() == 330) {
                        hasPassword = false;
                    }
                }
            }

            @Override
            public void onSuccess(Object obj) {
                hasPassword = true;
            }
        });
    }

    @Override
    protected String getTitle() {
        // Returns the class name rather than a display title.
        return BindBankCardFragment.class.getSimpleName();
    }
}
