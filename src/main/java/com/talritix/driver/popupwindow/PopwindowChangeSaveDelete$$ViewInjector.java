/*
 * Connects the change, delete and cancel entries in the edit popup's layout to its handler methods
 * by id. No fields are injected, so reset has nothing to clear. Each listener holds the popup and
 * forwards a debounced tap to the matching method.
 */
package com.talritix.driver.popupwindow;

import android.view.View;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;
import butterknife.internal.DebouncingOnClickListener;

public class PopwindowChangeSaveDelete$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopwindowChangeSaveDelete target, Object source) {
    View view;
    // The method name in the description only appears in the error raised when tv_change is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_change, "method 'change'");
    view.setOnClickListener(new ChangeClick(target));
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'delete'");
    view.setOnClickListener(new DeleteClick(target));
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view.setOnClickListener(new CancelClick(target));
  }

  public static void reset(PopwindowChangeSaveDelete target) {
  }

    /**
     * Holds the popup strongly, so the popup stays reachable for as long as the tv_change view
     * keeps this listener.
     */
    static final class ChangeClick extends DebouncingOnClickListener {
      final PopwindowChangeSaveDelete target;

      ChangeClick(PopwindowChangeSaveDelete target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.change();
      }
    }

    static final class DeleteClick extends DebouncingOnClickListener {
      final PopwindowChangeSaveDelete target;

      DeleteClick(PopwindowChangeSaveDelete target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.delete();
      }
    }

    static final class CancelClick extends DebouncingOnClickListener {
      final PopwindowChangeSaveDelete target;

      CancelClick(PopwindowChangeSaveDelete target) {
        this.target = target;
      }

      @Override public void doClick(View view) {
        target.cancel();
      }
    }
}
