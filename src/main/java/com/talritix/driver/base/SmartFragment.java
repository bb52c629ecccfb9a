/*
 * Registers the fragment as the host activity's back-press, key-down and blank-area listener when
 * it is attached to a BaseFragmentActivity. On detach, each listener is cleared only while it is
 * still this fragment, so a fragment that registered later keeps its slot. All three handlers
 * return false by default, and subclasses override the ones they need.
 */
package com.talritix.driver.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.obvitia.androidbase.lib.ui.base.BaseFragmentActivity;

public abstract class SmartFragment extends BaseFragment
    implements
        BaseFragmentActivity.IOnBackPressedListener,
        BaseFragmentActivity.IOnKeyDownListener,
        BaseFragmentActivity.IHideSoftInputInBlankAreaListener {

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Any other host activity type gets no listeners registered.
    if (activity instanceof BaseFragmentActivity) {
      ((BaseFragmentActivity) activity).setOnBackPressedListener(this);
      ((BaseFragmentActivity) activity).setOnKeyDownListener((BaseFragmentActivity.IOnKeyDownListener) this);
      ((BaseFragmentActivity) activity).setHideSoftInputInBlankAreaListener((BaseFragmentActivity.IHideSoftInputInBlankAreaListener) this);
    }
  }



  @Override public void onDetach() {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseFragmentActivity) {
      // Compared by identity, so clearing never removes another fragment's listener.
      if (this == ((BaseFragmentActivity) activity).getOnBackPressedListener()) {
        ((BaseFragmentActivity) activity).setOnBackPressedListener((BaseFragmentActivity.IOnBackPressedListener) null);
      }
      if (this == ((BaseFragmentActivity) activity).getOnKeyDownListener()) {
        ((BaseFragmentActivity) activity).setOnKeyDownListener((BaseFragmentActivity.IOnKeyDownListener) null);
      }
      if (this == ((BaseFragmentActivity) activity).getHideSoftInputInBlankAreaListener()) {
        ((BaseFragmentActivity) activity).setHideSoftInputInBlankAreaListener((BaseFragmentActivity.IHideSoftInputInBlankAreaListener) null);
      }
    }
    super.onDetach();
  }



  /**
   * The three default handlers all return false.
   */
  @Override public boolean onBackPressed() {
    return false;
  }



  @Override public boolean hideSoftInputInBlankArea() {
    return false;
  }



  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return false;
  }
}
