/*
 * A bar that inflates the advertising layout into itself. It shows itself only while the
 * preferences report the free app version, and otherwise hides with GONE so it takes no space. The
 * check runs once on construction and again whenever checkVisibleAdvertising is called.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.utils.PreferencesUtils;

public class AdvertisingView extends LinearLayout {

  private final String TAG = AdvertisingView.class.getSimpleName();

  public AdvertisingView(Context context) {
    super(context);
    init();
  }

  public AdvertisingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  protected void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_advertising, this, true);

    checkVisibleAdvertising();
  }

  private boolean checkShowingAdvertising() {
    boolean result = false;
    if (PreferencesUtils.isFreeAppVersion(getContext())) {
      result = true;
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
    return result;
  }

  /*
   * Checking version and visible advertising bar
   */
  public void checkVisibleAdvertising() {
    // The boolean result is dropped, because callers only need the visibility change.
    checkShowingAdvertising();
  }
}
