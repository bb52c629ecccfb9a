/*
 * Wires the four buttons of the photo popup (select, take, photo_after_bt and cancel) to its
 * handler methods by id. Nothing is stored on the popup, so reset is empty. The listeners created
 * here are the only link from the views back to the popup.
 */
package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;
import butterknife.internal.DebouncingOnClickListener;

public class PopwindowPhoto$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowPhoto target, Object source) {
    View view;
    // When the id is missing, findRequiredView fails with this description, which names the
    // handler that could not be bound.
    view = finder.findRequiredView(source, R.id.photo_select_bt, "method 'selectPhoto'");
    view.setOnClickListener(new SelectPhotoClick(target));
    view = finder.findRequiredView(source, R.id.photo_bt, "method 'photo'");
    view.setOnClickListener(new PhotoClick(target));
    // photo_after_bt must also exist in the layout, or inject fails for the whole popup.
    view = finder.findRequiredView(source, R.id.photo_after_bt, "method 'photoAfter'");
    view.setOnClickListener(new PhotoAfterClick(target));
    view = finder.findRequiredView(source, R.id.cancel_bt, "method 'cancel'");
    view.setOnClickListener(new CancelClick(target));
  }

  public static void reset(PopwindowPhoto target) {
  }

    /**
     * Holds the popup and forwards each debounced tap to selectPhoto. The other three listener
     * classes follow the same pattern.
     */
    static final class SelectPhotoClick extends DebouncingOnClickListener {
      final PopwindowPhoto target;

      SelectPhotoClick(PopwindowPhoto target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.selectPhoto();
      }
    }

    static final class PhotoClick extends DebouncingOnClickListener {
      final PopwindowPhoto target;

      PhotoClick(PopwindowPhoto target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.photo();
      }
    }

    static final class PhotoAfterClick extends DebouncingOnClickListener {
      final PopwindowPhoto target;

      PhotoAfterClick(PopwindowPhoto target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.photoAfter();
      }
    }

    static final class CancelClick extends DebouncingOnClickListener {
      final PopwindowPhoto target;

      CancelClick(PopwindowPhoto target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.cancel();
      }
    }
}
