/*
 * Assigns FaqActivity's webview when ButterKnife.bind runs; the lookup throws if web_view is
 * missing or not a WebView, and unbind leaves the field set.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class FaqActivity_ViewBinding implements Unbinder {
  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
