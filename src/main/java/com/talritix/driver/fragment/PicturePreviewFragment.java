/*
 * Shows one or more photos full-screen in a swipeable pager, titled "n/total". When the caller
 * allows it, the current photo can be deleted. The caller launches it through startWithPhotos or
 * startWithPhoto, which pack the photo list, start index and delete flag into arguments for
 * TerminalActivity. onViewCreated reads those arguments before building the pager, since the pager
 * setup needs the photo list. PictureAdapter keeps its own copy of the photos and deletions change
 * only that copy. finishWithResult returns the copy under the "urls" extra when the screen closes
 * by back, by the left button or by deleting the last photo.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.SmartFragment;
import com.talritix.driver.data.DataPhoto;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;

public class PicturePreviewFragment extends SmartFragment {

    @InjectView(R.id.action_bar) TopActionBar mActionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.view_pager) ViewPager mViewPager;

    /**
     * The list as received from the arguments; deletions don't change it, and it only decides
     * whether a result is sent.
     */
    private ArrayList<DataPhoto> photos;

    private int initPos;
    private boolean canDelete = false;
    PictureAdapter adapter;

    public static void startWithPhotos(Fragment fragment, ArrayList<DataPhoto> urls, int initPos, boolean canDelete, int reqCode) {
        Bundle args = new Bundle();
        args.putInt("init_pos", initPos);
        args.putBoolean("can_delete", canDelete);
        args.putSerializable("pic_urls", urls);
        TerminalActivity.startForResult(fragment, PicturePreviewFragment.class, args, reqCode);
    }

    /**
     * Wraps the single photo in a one-element list, so both launchers produce the same arguments.
     */
    public static void startWithPhoto(Fragment fragment, DataPhoto path, int initPos, boolean canDelete, int reqCode) {
        Bundle args = new Bundle();
        args.putInt("init_pos", initPos);
        args.putBoolean("can_delete", canDelete);
        ArrayList<DataPhoto> photos = new ArrayList<DataPhoto>();
        photos.add(path);
        args.putSerializable("pic_urls", photos);

        TerminalActivity.startForResult(fragment, PicturePreviewFragment.class, args, reqCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_picture_preview, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read first, because initViewPager returns early when no photos
        // arrived.
        initArguments();
        initViewPager();
        initListeners();
    }

    private void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            photos = (ArrayList<DataPhoto>) args.getSerializable("pic_urls");
            initPos = args.getInt("init_pos", 0);
            canDelete = args.getBoolean("can_delete", false);
        }
    }

    private void setDeleteButtonVisible(boolean canDelete) {
        mActionBar.setButtonVisible(4, canDelete);
    }

    private void initViewPager() {

        adapter = new PictureAdapter(getActivity());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so the title shows index plus one, e.g. page index 2 of 5
                // photos reads "3/5".
                mActionBar.setTitle((i+1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With no photos there is nothing to show; finishWithResult then sets no result and just
        // closes the screen.
        if (photos == null || photos.isEmpty()) {
            finishWithResult();
            return;
        }
        adapter.setPhotos(photos);
        // The title starts at "1/N"; moving to initPos below goes through the page-change
        // listener, which rewrites the title when the page differs.
        mActionBar.setTitle("1/"+adapter.getCount());

        mViewPager.setCurrentItem(initPos);




        mActionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finishWithResult();
            }
        });

        mActionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                // Deletes the photo on screen and recounts. Because getItemPosition discards every
                // page, the pager rebuilds and keeps its current index within the shorter list,
                // e.g. deleting the third of 3 photos leaves "2/2".
                adapter.removePhoto(mViewPager.getCurrentItem());
                mActionBar.setTitle((mViewPager.getCurrentItem()+1) + "/" + adapter.getCount());
            }
        });

        mActionBar.setButtonText("删除", 4, com.talritix.luodipei.driver.R.color.color_orange);

        // The delete button stays hidden unless the caller passed canDelete as true.
        setDeleteButtonVisible(canDelete);

    }



    private void initListeners() {

    }

    @Override
    protected String getTitle() {
        return PicturePreviewFragment.class.getSimpleName();
    }

    public void finishWithResult() {
        // A result is sent only if photos arrived; it carries the adapter's remaining list, which
        // may be empty once every photo was deleted.
        if (photos != null && !photos.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("urls", adapter.getPhotos());
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult();
        // Back is consumed here so the remaining photos are returned the same way as from the left
        // button.
        return true;
    }

    public class PictureAdapter extends PagerAdapter {

        private final Context context;
        /**
         * Filled by copying in setPhotos, so it is separate from the fragment's own list.
         */
        private ArrayList<DataPhoto> photos = new ArrayList<DataPhoto>();

        public PictureAdapter(Context context) {
            this.context = context;
        }

        public void setPhotos(Collection<DataPhoto> photos) {
            this.photos.clear();
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }

        public DataPhoto getPhoto(int pos) {

            return pos < 0 || pos > photos.size() ? null : photos.get(pos);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new full-size, center-cropped ImageView whose image URL is built from
            // the photo's type and path.
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DataPhoto photo = getPhoto(position);
            ImageLoader.getInstance().displayImage(ApiRequestFactory.getImageUrl(photo.getType(), photo.getPath()), iv);
            container.addView(iv);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem removes the object as a view.
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        // Pages are always recreated so removed photos disappear
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public void removePhoto(int index) {
            if (index >= 0 && index < photos.size()) {
                photos.remove(index);
            }
            // Deleting the last photo closes the screen at once, returning an empty list.
            if (photos.isEmpty()) {
                finishWithResult();
            }
            notifyDataSetChanged();
        }

        public ArrayList<DataPhoto> getPhotos() {
            // Returns the live list, not a copy, so it reflects every removal so far.
            return photos;
        }
    }


}
