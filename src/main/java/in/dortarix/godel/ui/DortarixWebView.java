/*
 * Adds nothing to WebView; its own type is what DortarixBrowserFragment and its clients pass
 * around.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that shows the gateway and bank (ACS) pages in DortarixBrowserFragment.
 */
public class DortarixWebView extends WebView {

  public DortarixWebView(Context context) {
    super(context);
  }
}
