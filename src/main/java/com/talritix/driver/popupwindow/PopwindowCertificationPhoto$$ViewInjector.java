/*
 * Binds the certification photo popup's views to its fields and wires its three buttons to its
 * handler methods, finding each view by id in the inflated content passed as source. inject must
 * run once on a freshly inflated layout before any of the popup's setters touch a field. reset
 * nulls the same five fields so the popup no longer holds its views.
 */
package com.talritix.driver.popupwindow;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;
import butterknife.internal.DebouncingOnClickListener;

public class PopwindowCertificationPhoto$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowCertificationPhoto target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is missing
    // from the layout, so the layout and these ids must stay in step.
    target.showImgLl = (LinearLayout) finder.findRequiredView(source, R.id.show_img_ll, "field 'showImgLl'");
    target.showTextLl = (LinearLayout) finder.findRequiredView(source, R.id.show_text_ll, "field 'showTextLl'");
    view = finder.findRequiredView(source, R.id.photo_select_bt, "field 'photoSelectBt' and method 'selectPhoto'");
    target.photoSelectBt = (Button) view;
    // The listener keeps a reference to the popup and forwards the tap to its package-private
    // method. The debouncing base class drops a tap that comes in before the previous one has been
    // handled.
    view.setOnClickListener(new SelectPhotoClick(target));
    view = finder.findRequiredView(source, R.id.photo_bt, "field 'photoBt' and method 'photo'");
    target.photoBt = (Button) view;
    view.setOnClickListener(new PhotoClick(target));
    view = finder.findRequiredView(source, R.id.cancel_bt, "field 'cancelBt' and method 'cancel'");
    target.cancelBt = (Button) view;
    view.setOnClickListener(new CancelClick(target));
  }

  public static void reset(PopwindowCertificationPhoto target) {
    target.showImgLl = null;
    target.showTextLl = null;
    target.photoSelectBt = null;
    target.photoBt = null;
    target.cancelBt = null;
  }

    /**
     * Forwards to selectPhoto. Each bound method has its own listener class, and inject creates a
     * new instance of it.
     */
    static final class SelectPhotoClick extends DebouncingOnClickListener {
      final PopwindowCertificationPhoto target;

      SelectPhotoClick(PopwindowCertificationPhoto target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.selectPhoto();
      }
    }

    static final class PhotoClick extends DebouncingOnClickListener {
      final PopwindowCertificationPhoto target;

      PhotoClick(PopwindowCertificationPhoto target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.photo();
      }
    }

    static final class CancelClick extends DebouncingOnClickListener {
      final PopwindowCertificationPhoto target;

      CancelClick(PopwindowCertificationPhoto target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.cancel();
      }
    }
}
