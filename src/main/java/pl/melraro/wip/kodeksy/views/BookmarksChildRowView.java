/*
 * A child row for the bookmarks expandable list that shows one line of text. bindData sets it to
 * the bookmark's name, and setHeaderText sets any given text. Whichever of the two is called last
 * decides what is shown.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.db.Bookmark;

public class BookmarksChildRowView extends LinearLayout {
  private final String TAG = BookmarksChildRowView.class.getSimpleName();
  private CustomTextView mTxtTitle;

  public BookmarksChildRowView(Context context) {
    super(context);
    init();
  }

  public BookmarksChildRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  protected void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_child_bookamrk_layout, this, true);
    initControls();
  }

  private void initControls() {
    mTxtTitle = (CustomTextView) findViewById(R.id.tvChild);
  }

  public void setHeaderText(String text) {
    mTxtTitle.setText(text);
  }

  public void bindData(Bookmark bookmark) {
    // Only the bookmark's name is used; no other field of the bookmark is read.
    mTxtTitle.setText(bookmark.getName());
  }

}
