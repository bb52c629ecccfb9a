/*
 * Shows one pushed order's details to a driver and lets the driver grab it or quote a price for
 * it. start() packs a title, an order id and an origin code into a Bundle and opens the fragment
 * in TerminalActivity. prepareView reads these back, loadData requests the detail by order id, and
 * onDataLoaded fills in the addresses, the cargo text, the action button and up to four photo
 * slots. confirm() picks its flow from the button's current label, so that label is the state
 * linking the two methods. A successful grab or quote posts UpdateApp; this fragment receives that
 * event itself and reloads, which updates the button.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseRefreshFragment;
import com.talritix.driver.data.DataOrderPushDetail;
import com.talritix.driver.event.UpdateApp;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CommonOtherDialog;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class SupplyOfGoodsDetailFragment extends BaseRefreshFragment<DataOrderPushDetail> {
    @InjectView(android.support.design.R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(R.id.tv_car_type)
    TextView tvCarType;
    @InjectView(R.id.tv_weight)
    TextView tvWeight;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_describe)
    TextView tvDescribe;
    @InjectView(R.id.tv_remark)
    TextView tvRemark;
    @InjectView(R.id.iv_photo_1)
    ImageView ivPhoto1;
    @InjectView(R.id.rl_photo_1)
    RelativeLayout rlPhoto1;
    @InjectView(R.id.iv_photo_2)
    ImageView ivPhoto2;
    @InjectView(R.id.rl_photo_2)
    RelativeLayout rlPhoto2;
    @InjectView(R.id.iv_photo_3)
    ImageView ivPhoto3;
    @InjectView(R.id.rl_photo_3)
    RelativeLayout rlPhoto3;
    @InjectView(R.id.iv_photo_4)
    ImageView ivPhoto4;
    @InjectView(R.id.rl_photo_4)
    RelativeLayout rlPhoto4;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    @InjectView(R.id.tv_start_address)
    TextView tvStartAddress;
    @InjectView(R.id.tv_end_address)
    TextView tvEndAddress;
    @InjectView(R.id.tv_my_price)
    TextView tvMyPrice;
    @InjectView(R.id.iv_photo_default_1)
    ImageView ivPhotoDefault1;
    @InjectView(R.id.iv_photo_default_2)
    ImageView ivPhotoDefault2;
    @InjectView(R.id.iv_photo_default_3)
    ImageView ivPhotoDefault3;
    @InjectView(R.id.iv_photo_default_4)
    ImageView ivPhotoDefault4;
    @InjectView(R.id.ll_photo)
    LinearLayout llPhoto;
    @InjectView(R.id.ll_up_photo)
    LinearLayout llUpPhoto;
    @InjectView(R.id.ll_bottom_photo)
    LinearLayout llBottomPhoto;

    /**
     * Set only in prepareView. initData colours part of it in the action bar; the text is not used
     * as the screen title string that getTitle returns.
     */
    private String title;
    /**
     * Order id taken from the arguments. It is sent by loadData, which runs after prepareView has
     * filled it.
     */
    private String orderId;
    /**
     * Origin code from the arguments. When it equals 3, onDataLoaded skips adding the quoted price
     * to the button label. Any other value, including the default 0 when the bundle lacks the key,
     * allows the suffix.
     */
    int from;
    /**
     * Latest loaded detail, set inside the posted Runnable in onDataLoaded. It stays null until
     * the first load has run, which is why the grab and quote paths in confirm() test it for null
     * first.
     */
    DataOrderPushDetail detail;

    /**
     * Only entry point shown for opening this screen. The three bundle keys must match the ones
     * prepareView reads, or the fragment ends up with a null order id and title.
     */
    public static void start(Context context, String title, String orderId, int from) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("orderId", orderId);
        bundle.putInt("from", from);
        TerminalActivity.startFragment(context, SupplyOfGoodsDetailFragment.class, bundle);
    }

    /**
     * Outer layout with the refresh container that the base refresh class inflates. The detail
     * body comes from getContentLayoutId.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_view;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_supply_of_goods_detail;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);
    }

    /**
     * Receives UpdateApp events on the main thread, including those this fragment posts after its
     * own grab or quote succeeds. It re-runs the load, which redraws the button from the server's
     * new status.
     */
    public void onEventMainThread(UpdateApp event) {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        ApiRequestFactory.getOrderPushDetail(this, orderId, requestListener);
    }

    @Override
    protected void onDataLoaded(final DataOrderPushDetail data) {

        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                detail = data;
                tvStartAddress.setText(data.getStartAddress());
                tvEndAddress.setText(data.getEndAddress());
                // Every setColoredText call here passes range 0 to 3, which colours exactly the
                // three-character label prefix (two characters plus the full-width colon) grey and
                // leaves the value in the default colour.
                CommonUtils.setColoredText(tvCarType, "车型：" + data.getCarInfo(), 0, 3, R.color.color_grey_5);
                // Weight and volume are combined. Only volume present gives the volume alone, and
                // only weight present gives the weight alone. Both present, or both empty, falls
                // to the joined form "weight/volume". For example, weight "2t" and volume "5m³"
                // give "称重：2t/5m³".
                if (TextUtils.isEmpty(data.getWeight()) && !TextUtils.isEmpty(data.getVolume())) {
                    CommonUtils.setColoredText(tvWeight, "称重：" + data.getVolume(), 0, 3, R.color.color_grey_5);
                } else if (!TextUtils.isEmpty(data.getWeight()) && TextUtils.isEmpty(data.getVolume())) {
                    CommonUtils.setColoredText(tvWeight, "称重：" + data.getWeight(), 0, 3, R.color.color_grey_5);
                } else {
                    CommonUtils.setColoredText(tvWeight, "称重：" + data.getWeight() + "/" + data.getVolume(), 0, 3, R.color.color_grey_5);
                }

                CommonUtils.setColoredText(tvTime, "时间：" + data.getCreateTime(), 0, 3, R.color.color_grey_5);
                CommonUtils.setColoredText(tvDescribe, "描述：" + data.getGoodsDesc(), 0, 3, R.color.color_grey_5);
                CommonUtils.setColoredText(tvRemark, "备注：" + data.getRemark(), 0, 3, R.color.color_grey_5);

                // Compares the current time in seconds with the parsed load end time. Once that
                // moment has passed, the button is disabled with the app_success text whatever the
                // order's flag. At equality the order still counts as open.
                if ((System.currentTimeMillis() / 1000) <= TimeUtils.parseDateTimeSeconds(data.getLoadEndTime())) {
                    // Flag "10" is handled the same way as the not-yet-responded branch of "20":
                    // orderType "1" gives the grab label and "2" gives the quote label. Any other
                    // type leaves the button as the layout or the last load set it.
                    if (TextUtils.equals("10", data.getOrderFlag())) {
                        if (TextUtils.equals("1", data.getOrderType())) {
                            tvConfirm.setEnabled(true);
                            tvConfirm.setText("抢单");
                        } else if (TextUtils.equals("2", data.getOrderType())) {
                            tvConfirm.setEnabled(true);
                            tvConfirm.setText("报价");
                        }
                        // Runs after the orderType choice and overrides it. Unless inGroup is "1",
                        // the label becomes "我想抢单", and in confirm() that label opens the join
                        // dialog instead of a request.
                        if (!TextUtils.equals("1", data.getInGroup())) {
                            tvConfirm.setEnabled(true);
                            tvConfirm.setText("我想抢单");
                        }
                    } else if (TextUtils.equals("20", data.getOrderFlag())) {
                        // For flag "20", a response of "1" means this driver has already answered.
                        // The button is disabled, and the driver's own price is shown only when
                        // strikePrice is neither empty nor "0".
                        if (TextUtils.equals("1", data.getIsResponse())) {
                            if (!TextUtils.isEmpty(data.getStrikePrice()) && !TextUtils.equals("0", data.getStrikePrice())) {
                                tvMyPrice.setVisibility(View.VISIBLE);
                                // The range 0 to 5 covers the five-character prefix "我的报价：", so
                                // only the label turns grey.
                                CommonUtils.setColoredText(tvMyPrice, "我的报价：" + data.getStrikePrice() + "元", 0, 5, R.color.color_grey_5);
                            } else {
                                tvMyPrice.setVisibility(View.GONE);
                            }
                            tvConfirm.setEnabled(false);
                            tvConfirm.setText("已抢单");
                        } else {
                            if (TextUtils.equals("1", data.getOrderType())) {
                                tvConfirm.setEnabled(true);
                                tvConfirm.setText("抢单");
                            } else if (TextUtils.equals("2", data.getOrderType())) {
                                tvConfirm.setEnabled(true);
                                tvConfirm.setText("报价");
                            }
                            if (!TextUtils.equals("1", data.getInGroup())) {
                                tvConfirm.setEnabled(true);
                                tvConfirm.setText("我想抢单");
                            }
                        }
                    } else if (TextUtils.equals("30", data.getOrderFlag())) {
                        // For flag "30", the label depends on both values. Responded and confirmed
                        // gives the success label with the price line; responded alone gives the
                        // failure label; anything else gives the app_success text. In every case
                        // the button is disabled.
                        if (TextUtils.equals("1", data.getIsResponse()) && TextUtils.equals("1", data.getIsConfirm())) {
                            if (!TextUtils.isEmpty(data.getStrikePrice()) && !TextUtils.equals("0", data.getStrikePrice())) {
                                tvMyPrice.setVisibility(View.VISIBLE);
                                CommonUtils.setColoredText(tvMyPrice, "我的报价：" + data.getStrikePrice() + "元", 0, 5, R.color.color_grey_5);
                            } else {
                                tvMyPrice.setVisibility(View.GONE);
                            }
                            tvConfirm.setEnabled(false);
                            tvConfirm.setText("抢单成功");
                        } else if (TextUtils.equals("1", data.getIsResponse())) {
                            tvConfirm.setEnabled(false);
                            tvConfirm.setText("抢单失败");
                        } else {
                            tvConfirm.setEnabled(false);
                            tvConfirm.setText(AppInfo.getContext().getString(R.string.app_success));
                        }
                    } else if (TextUtils.equals("40", data.getOrderFlag())) {
                        tvConfirm.setEnabled(false);
                        tvConfirm.setText(AppInfo.getContext().getString(R.string.app_success));
                    }
                } else {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setText(AppInfo.getContext().getString(R.string.app_success));
                }

                // Reads from detail, which was just set to data, so it is the same object. For
                // example, a label of "报价" with strikePrice "300" becomes "报价（报价300元）". confirm()
                // compares the whole trimmed label with exact strings, so a label with this suffix
                // matches none of its branches and a tap does nothing.
                if (!TextUtils.isEmpty(detail.getStrikePrice()) && !TextUtils.equals("0", detail.getStrikePrice()) && from != 3) {
                    tvConfirm.setText(tvConfirm.getText().toString() + "（报价" + detail.getStrikePrice() + "元）");
                }

                // Fails with an exception if getGoodsInfo() returns null. The value selects one of
                // the layouts below, and a size above 4 matches no case.
                int size = data.getGoodsInfo().size();

                // Baseline for every load: all four slots visible with their placeholder images,
                // real images hidden, and all three photo rows shown. The switch then only hides
                // what the current size does not need. Any size above 4 keeps this baseline,
                // showing four placeholders.
                rlPhoto1.setVisibility(View.VISIBLE);
                rlPhoto2.setVisibility(View.VISIBLE);
                rlPhoto3.setVisibility(View.VISIBLE);
                rlPhoto4.setVisibility(View.VISIBLE);
                ivPhotoDefault1.setVisibility(View.VISIBLE);
                ivPhotoDefault2.setVisibility(View.VISIBLE);
                ivPhotoDefault3.setVisibility(View.VISIBLE);
                ivPhotoDefault4.setVisibility(View.VISIBLE);
                ivPhoto1.setVisibility(View.GONE);
                ivPhoto2.setVisibility(View.GONE);
                ivPhoto3.setVisibility(View.GONE);
                ivPhoto4.setVisibility(View.GONE);
                llPhoto.setVisibility(View.VISIBLE);
                llUpPhoto.setVisibility(View.VISIBLE);
                llBottomPhoto.setVisibility(View.VISIBLE);
                // the flag counters hold how many photos lack a path or type; if all do, the photo area is hidden
                switch (size) {
                    // No goods photos: all slots become invisible and the whole photo area is
                    // removed with GONE, so it takes no space.
                    case 0:
                        rlPhoto1.setVisibility(View.INVISIBLE);
                        rlPhoto2.setVisibility(View.INVISIBLE);
                        rlPhoto3.setVisibility(View.INVISIBLE);
                        rlPhoto4.setVisibility(View.INVISIBLE);
                        llPhoto.setVisibility(View.GONE);
                        break;
                    case 1:
                        // INVISIBLE keeps the unused slots' space so the remaining slot keeps its
                        // width in the row. GONE on the bottom row is used because sizes 1 and 2
                        // never place a photo there.
                        rlPhoto2.setVisibility(View.INVISIBLE);
                        rlPhoto3.setVisibility(View.INVISIBLE);
                        rlPhoto4.setVisibility(View.INVISIBLE);
                        llBottomPhoto.setVisibility(View.GONE);
                        ivPhotoDefault1.setVisibility(View.INVISIBLE);
                        // A photo is drawn only when both its path and its type are non-empty,
                        // since both are needed to build the image URL. With one entry, a missing
                        // value hides the entire photo area.
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(0).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(0).getType())) {
                            rlPhoto1.setVisibility(View.INVISIBLE);
                            llPhoto.setVisibility(View.GONE);
                        } else {
                            ivPhoto1.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(0).getType(), data.getGoodsInfo().get(0).getPath()), ivPhoto1);
                            // The click handler rebuilds the same URL from data at click time and
                            // opens it full-size in ImgFragment.
                            ivPhoto1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(0).getType(), data.getGoodsInfo().get(0).getPath()));
                                }
                            });
                        }
                        break;
                    case 2:
                        rlPhoto3.setVisibility(View.INVISIBLE);
                        rlPhoto4.setVisibility(View.INVISIBLE);
                        llBottomPhoto.setVisibility(View.GONE);
                        // Set to 1 when the first photo is unusable. The second photo's branch
                        // then removes the photo area only if both are unusable; one good photo
                        // keeps the area visible.
                        int flag = 0;
                        ivPhotoDefault1.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(0).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(0).getType())) {
                            rlPhoto1.setVisibility(View.INVISIBLE);
                            flag = 1;
                        } else {
                            ivPhoto1.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(0).getType(), data.getGoodsInfo().get(0).getPath()), ivPhoto1);
                            ivPhoto1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(0).getType(), data.getGoodsInfo().get(0).getPath()));
                                }
                            });
                        }
                        ivPhotoDefault2.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(1).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(1).getType())) {
                            rlPhoto2.setVisibility(View.INVISIBLE);
                            if (flag == 1) {
                                llPhoto.setVisibility(View.GONE);
                            }
                        } else {
                            ivPhoto2.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(1).getType(), data.getGoodsInfo().get(1).getPath()), ivPhoto2);
                            ivPhoto2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(1).getType(), data.getGoodsInfo().get(1).getPath()));
                                }
                            });
                        }
                        break;
                    case 3:
                        // Three photos fill the top two slots and the third slot, so only the
                        // fourth slot is blanked and the bottom row stays visible.
                        rlPhoto4.setVisibility(View.INVISIBLE);
                        // Counts the unusable photos among the first two (0 to 2). The area is
                        // removed only when flag1 reaches 2 and the third photo is also unusable.
                        // For example, entries missing, present and missing give flag1 = 1, so the
                        // area stays.
                        int flag1 = 0;
                        ivPhotoDefault1.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(0).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(0).getType())) {
                            rlPhoto1.setVisibility(View.INVISIBLE);
                            flag1 = 1;
                        } else {
                            ivPhoto1.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(0).getType(), data.getGoodsInfo().get(0).getPath()), ivPhoto1);
                            ivPhoto1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(0).getType(), data.getGoodsInfo().get(0).getPath()));
                                }
                            });
                        }
                        ivPhotoDefault2.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(1).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(1).getType())) {
                            rlPhoto2.setVisibility(View.INVISIBLE);
                            flag1++;
                        } else {
                            ivPhoto2.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(1).getType(), data.getGoodsInfo().get(1).getPath()), ivPhoto2);
                            ivPhoto2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(1).getType(), data.getGoodsInfo().get(1).getPath()));
                                }
                            });
                        }
                        ivPhotoDefault3.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(2).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(2).getType())) {
                            rlPhoto3.setVisibility(View.INVISIBLE);
                            if (flag1 == 2) {
                                llPhoto.setVisibility(View.GONE);
                            }
                        } else {
                            ivPhoto3.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(2).getType(), data.getGoodsInfo().get(2).getPath()), ivPhoto3);
                            ivPhoto3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(2).getType(), data.getGoodsInfo().get(2).getPath()));
                                }
                            });
                        }
                        break;
                    case 4:
                        ivPhotoDefault1.setVisibility(View.INVISIBLE);
                        // Counts unusable photos among the first three (0 to 3). The photo area
                        // disappears only when all four fail, that is, flag2 == 3 and the fourth
                        // is missing as well.
                        int flag2 = 0;
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(0).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(0).getType())) {
                            rlPhoto1.setVisibility(View.INVISIBLE);
                            flag2 = 1;
                        } else {
                            ivPhoto1.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(0).getType(), data.getGoodsInfo().get(0).getPath()), ivPhoto1);
                            ivPhoto1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(0).getType(), data.getGoodsInfo().get(0).getPath()));
                                }
                            });
                        }
                        ivPhotoDefault2.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(1).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(1).getType())) {
                            rlPhoto2.setVisibility(View.INVISIBLE);
                            flag2++;
                        } else {
                            ivPhoto2.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(1).getType(), data.getGoodsInfo().get(1).getPath()), ivPhoto2);
                            ivPhoto2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(1).getType(), data.getGoodsInfo().get(1).getPath()));
                                }
                            });
                        }
                        // Unlike the other slots, which use INVISIBLE, this placeholder is set to
                        // GONE.
                        ivPhotoDefault3.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(2).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(2).getType())) {
                            rlPhoto3.setVisibility(View.INVISIBLE);
                            flag2++;
                        } else {
                            ivPhoto3.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(2).getType(), data.getGoodsInfo().get(2).getPath()), ivPhoto3);
                            ivPhoto3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(2).getType(), data.getGoodsInfo().get(2).getPath()));
                                }
                            });
                        }
                        ivPhotoDefault4.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(data.getGoodsInfo().get(3).getPath()) || TextUtils.isEmpty(data.getGoodsInfo().get(3).getType())) {
                            rlPhoto4.setVisibility(View.INVISIBLE);
                            if (flag2 == 3) {
                                llPhoto.setVisibility(View.GONE);
                            }
                        } else {
                            ivPhoto4.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(3).getType(), data.getGoodsInfo().get(3).getPath()), ivPhoto4);
                            ivPhoto4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImgFragment.show(getActivity(), ApiRequestFactory.getImageUrl(data.getGoodsInfo().get(3).getType(), data.getGoodsInfo().get(3).getPath()));
                                }
                            });
                        }
                        break;
                }
            }
        });


    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        if (TextUtils.equals("我想抢单", tvConfirm.getText().toString().trim())) {
            // Button 1 of the dialog opens CertificationFragment with mode 2 and the order's
            // company id. Any choice then dismisses the dialog. This path reads detail without the
            // null test the other two paths use.
            CommonDialog dialog = CommonDialog.create(getActivity(), getActivity().getString(R.string.app_friend), new CommonDialog.OnDialogListener() {
                @Override
                public void onDialogClick(int which, CommonDialog dialog) {
                    if (which == 1) {
                        CertificationFragment.start(getActivity(), 2, detail.getCompanyId(), "");
                    }
                    dialog.dismiss();
                }
            });
            dialog.setLeftText("申请加入");
            dialog.setRightText("不抢了");
            dialog.showWithAnimation();
        }
        if (TextUtils.equals("抢单", tvConfirm.getText().toString().trim())) {
            // Grabbing is allowed only when the loaded detail is present and its certificate
            // status passes. Otherwise the driver gets a dialog that offers to speed up review or
            // to complete their information.
            if (detail != null && detail.isCertificateStatusAlready()) {
                // A plain grab sends "0" as the price. On success a toast is shown and UpdateApp
                // is posted, which makes this fragment reload and replace the label. Errors are
                // ignored, and the label stays as it was.
                ApiRequestFactory.robOrderPush(this, detail.getOrderId(), "0", new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        AppInfo.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                AppMethods.showToast("已抢单，待客户确认，请耐心等待");
                                EventBus.getDefault().post(new UpdateApp());
                            }
                        });
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
            } else {
                CommonOtherDialog.newTextDialog(getActivity(), "你的个人和车辆信息尚未审核通过，不能参与抢单。", "申请加快审核", "完善信息", "我知道了", new CommonOtherDialog.OnDialogListener() {
                    @Override
                    public void onButton(int which, CommonOtherDialog dialog) {
                        // Button 1 asks the server to speed up verification for the order's
                        // company, button 2 opens CertificationFragment in mode 2, and button 0
                        // only closes the dialog. Each choice ends with dismiss().
                        if (which == 1) {
                            ApiRequestFactory.applyVerification(SupplyOfGoodsDetailFragment.this, detail.getCompanyId(), new ApiRequestListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    AppMethods.showToast(getActivity().getText(R.string.app_wait));
                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                        } else if (which == 0) {
                        } else if (which == 2) {
                            CertificationFragment.start(getActivity(), 2, detail.getCompanyId(), "");
                        }
                        dialog.dismiss();
                    }
                }).showTextDialog();
            }

        }
        if (TextUtils.equals("报价", tvConfirm.getText().toString().trim())) {
            if (detail != null && detail.isCertificateStatusAlready()) {
                // Opens an input dialog for the price. An empty entry shows a toast and leaves the
                // dialog open. A non-empty entry is sent as the offered price and closes the
                // dialog at once, without waiting for the response.
                CommonOtherDialog.newEditDialog(getActivity(), new CommonOtherDialog.OnEditDialogListener() {
                    @Override
                    public void onConfirm(String text, CommonOtherDialog dialog) {
                        if (!TextUtils.isEmpty(text)) {
                            // Uses the same request call as the plain grab, with the typed text in
                            // place of "0". Success leads to the same toast and UpdateApp reload.
                            ApiRequestFactory.robOrderPush(this, detail.getOrderId(), text, new ApiRequestListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    AppInfo.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppMethods.showToast("已抢单，待客户确认，请耐心等待");
                                            EventBus.getDefault().post(new UpdateApp());
                                        }
                                    });
                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            dialog.dismiss();
                        } else {
                            AppMethods.showToast("请输入金额");
                        }
                    }
                }).showEditDialog();
            } else {
                // Same fallback as in the grab path: shown when the detail is missing or not
                // certified, with the same three button actions.
                CommonOtherDialog.newTextDialog(getActivity(), "你的个人和车辆信息尚未审核通过，不能参与抢单。", "申请加快审核", "完善信息", "我知道了", new CommonOtherDialog.OnDialogListener() {
                    @Override
                    public void onButton(int which, CommonOtherDialog dialog) {
                        if (which == 1) {
                            ApiRequestFactory.applyVerification(SupplyOfGoodsDetailFragment.this, detail.getCompanyId(), new ApiRequestListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    AppMethods.showToast(getActivity().getText(R.string.app_wait));
                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                        } else if (which == 0) {
                        } else if (which == 2) {
                            CertificationFragment.start(getActivity(), 2, detail.getCompanyId(), "");
                        }
                        dialog.dismiss();
                    }
                }).showTextDialog();
            }

        }
    }

    @Override
    public void prepareView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            orderId = bundle.getString("orderId");
            from = bundle.getInt("from");
        }
    }

    @Override
    protected void initData() {
        // Colours the part of the title after the first full-width opening bracket, up to but not
        // including the last character. For "订单（3）" the bracket is at index 2, so indexes 3 to 4
        // exclusive, the "3", turn orange. With no bracket the start is 0. A null title throws
        // here, so prepareView must have found one.
        actionBar.setColoredTitle(title, title.indexOf("（") + 1, title.length() - 1, R.color.color_orange);
        // The back button gets the text "返回", the value 1, the grey colour and a drawable from the
        // navigation SDK's resources.
        actionBar.setBackButton("返回"
                , 1
                , R.color.color_grey_5
                , com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night
        );
    }

    @Override
    protected String getTitle() {
        return SupplyOfGoodsDetailFragment.class.getSimpleName();
    }
}
