/*
 * Shows a group header of the document list and picks its background by expanded state. bindData
 * formats each non-empty title line of the form "label: rest" with the label and colon in bold. An
 * empty title shows a default text, but only while the group is collapsed. Size changes are
 * forwarded to the listener from the last bind.
 */
package pl.melraro.wip.kodeksy.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.listeners.ChildActionInterface;

public class DocumentOneColumnGroupRowView extends LinearLayout {
	
	private final String TAG = DocumentOneColumnGroupRowView.class.getSimpleName();
	
	private CustomTextView mTxtTitle;
	
	private ChildActionInterface mChildActionInterface;

	public DocumentOneColumnGroupRowView(Context context) {
		super(context);
		init();
	}

	public DocumentOneColumnGroupRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_group_document_layout, this, true);
		initControls();
		
	}
	
	private void initControls() {
		mTxtTitle = (CustomTextView)findViewById(R.id.tvGroup);
		
	}
	
	
	
	public void bindData(String title, int section, ChildActionInterface childActionInterface, boolean isExpand) {
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		if (title.length() > 0) {
			String[] titles = title.split("\n");
			for (int i = 0; i < titles.length; i++) {
				if(titles[i].length() > 0){
					// The limit of 2 splits only at the first colon, e.g. "Art 1: a: b" gives the
					// bold part "Art 1:" followed by "  a: b" with a doubled space.
					String[] t = titles[i].split(":", 2);
					Spannable text = new SpannableString(t[0] + ": ");
					text.setSpan(new StyleSpan(Typeface.BOLD), 0, t[0].length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// A line without a colon has one part, so no bold label is added and the whole
					// line is appended.
					stringBuilder.append(t.length > 1 ? text : "");
					stringBuilder.append(t[t.length - 1]);
					// A newline goes between lines but not after the last one.
					if(i<titles.length-1){
						stringBuilder.append("\n");
					}
				}
			}
		} else {
			if (!isExpand) {
				stringBuilder.append(getContext().getString(R.string.default_title));
			}
		}
		mTxtTitle.setText(stringBuilder);
		mChildActionInterface = childActionInterface;

		if (isExpand) {
			setBackgroundResource(R.drawable.list_item_selector_inverse);

		} else {
			setBackgroundResource(R.drawable.list_item_selector);

		}

	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mChildActionInterface != null) {
			mChildActionInterface.onSizeChangeView(w, h, oldh, oldw);
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	
	/**
	 * Does nothing; group titles stay as they are.
	 */
	public void setTextSelectable(boolean selectable){
		
	}
	
	public String getTitle(){
		return mTxtTitle.getText().toString();
	}

}
