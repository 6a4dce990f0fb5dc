/*
 * A page seek bar that forwards touch drags to a ChangePageInterface. While the finger moves, it
 * reports the current progress as a scrolling page; on release, it reports it as the chosen page.
 * setMaxPage and setPage drive the bar from code. They trigger no callback, since only touch
 * events are watched.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.listeners.ChangePageInterface;

public class ChangePageBarView extends LinearLayout {


	private final String TAG = ChangePageBarView.class.getSimpleName();
	private SeekBar mSbPages;
	private ChangePageInterface mChangePageInterface;

	public ChangePageBarView(Context context) {
		super(context);
		init();
	}


	public ChangePageBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}



	public void init() {
		initView();
		initEvents();
	}


	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_change_page_bar, this, true);
		mSbPages = (SeekBar) findViewById(R.id.sbPages);
	}

	private void initEvents() {
		mSbPages.setOnTouchListener(onTouchListener);
	}

	public void setChangePageInterface(ChangePageInterface changePageInterface) {
		mChangePageInterface = changePageInterface;
	}

	public void setMaxPage(int maxPage) {
		Log.d(TAG, "maks page " + maxPage);
		// Progress runs from 0 to max inclusive, so setMaxPage(10) gives 11 positions from 0 to
		// 10.
		mSbPages.setMax(maxPage);
	}

	public void setPage(int page) {
		mSbPages.setProgress(page);
	}


	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Callbacks are skipped until an interface has been set.
				if (mChangePageInterface != null) {
					mChangePageInterface.onScrollingPage(mSbPages.getProgress());
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mChangePageInterface != null) {
					mChangePageInterface.onSetPage(mSbPages.getProgress());
				}
				break;
			}
			// Returning false lets the SeekBar still handle the touch and move its thumb. This
			// listener runs before that handling, so the progress read here is the value from
			// before the current event.
			return false;
		}
	};

}
