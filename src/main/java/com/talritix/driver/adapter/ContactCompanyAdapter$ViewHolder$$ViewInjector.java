/*
 * Binds the five views of a company-contact row to the holder's fields, and clears them again.
 * inject looks up each id in the source through the finder and casts it to the field's widget
 * type. reset sets every field back to null.
 */
package com.talritix.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ContactCompanyAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from the source, and the quoted field name only
   * labels that failure. Each cast must match the widget type in the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final ContactCompanyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_catalog, "field 'tvLetter'");
    target.tvLetter = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_person, "field 'tvPerson'");
    target.tvPerson = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_company, "field 'tvCompany'");
    target.tvCompany = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_catalog, "field 'llCatalog'");
    target.llCatalog = (LinearLayout) view;
  }

  public static void reset(ContactCompanyAdapter.ViewHolder target) {
    target.tvLetter = null;
    target.tvPerson = null;
    target.tvCompany = null;
    target.ivIcon = null;
    target.llCatalog = null;
  }
}
