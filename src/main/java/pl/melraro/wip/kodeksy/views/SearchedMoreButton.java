/*
 * Shows a title taken from a string resource and a free text in a row inflated from its own
 * layout. The constructors inflate the layout and then look up both text views, so the setters
 * work as soon as construction ends.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import pl.melraro.wip.kodeksy.R;

public class SearchedMoreButton extends LinearLayout {
	
	// **************************************************************************************
	// constants
	// **************************************************************************************
	private final String TAG = SearchedMoreButton.class.getSimpleName();
	
	// **************************************************************************************
	// field variables
	// **************************************************************************************
	private CustomTextView mCtvTitle;
	private CustomTextView mCtvText;

	// **************************************************************************************
	// constructors
	// **************************************************************************************
	public SearchedMoreButton(Context context) {
		super(context);
		init();
	}

	public SearchedMoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// **************************************************************************************
	// private/protected methods
	// **************************************************************************************
	protected void init() {
		// The inflated children are attached to this view, which lets initControls find them by
		// id.
		LayoutInflater.from(getContext()).inflate(R.layout.button_searched_more, this, true);
		initControls();
	}

	private void initControls() {
		mCtvText = (CustomTextView) findViewById(R.id.ctvText);
		mCtvTitle = (CustomTextView) findViewById(R.id.ctvTitle);
	}

	// **************************************************************************************
	// public methods
	// **************************************************************************************
	public void setTitle(int textId) {
		// Takes a resource id, not a string, so titles come from the app's string resources.
		mCtvTitle.setText(textId);
	}
	
	/**
	 * Fills the text part, for example with the current search phrase, independently of the title.
	 */
	public void setText(String searchText) {
		mCtvText.setText(searchText);
	}
}
