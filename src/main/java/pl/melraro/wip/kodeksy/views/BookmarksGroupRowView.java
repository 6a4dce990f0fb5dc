/*
 * A group header for the bookmarks list. Its title carries the bookmark count, and its background
 * marks whether the group is expanded.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pl.melraro.wip.kodeksy.R;

public class BookmarksGroupRowView extends LinearLayout {
  private final String TAG = BookmarksGroupRowView.class.getSimpleName();
  private CustomTextView mTxtTitle;
  private ImageView mIvIcon;

  public BookmarksGroupRowView(Context context) {
    super(context);
    init();
  }

  public BookmarksGroupRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  protected void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_group_bookmark_layout, this, true);
    initControls();
  }

  private void initControls() {
    mTxtTitle = (CustomTextView) findViewById(R.id.tvGroup);
    mIvIcon = (ImageView) findViewById(R.id.btnSectionNo);
  }

  public void bindData(String title, int bookmarkCount, boolean isExpanded) {
    // For a title "Notes" with 3 bookmarks, this shows "(3) Notes".
    mTxtTitle.setText("(" + bookmarkCount + ") " + title);
    // Both branches set the same active bookmark icon, so only the background differs: dark yellow
    // when expanded and white when collapsed.
    if (isExpanded) {
      mIvIcon.setBackgroundResource(R.drawable.ic_bookmark_active);
      setBackgroundColor(getContext().getResources().getColor(R.color.color_yellow_dark));
    } else {
      mIvIcon.setBackgroundResource(R.drawable.ic_bookmark_active);
      setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
    }
  }

}
