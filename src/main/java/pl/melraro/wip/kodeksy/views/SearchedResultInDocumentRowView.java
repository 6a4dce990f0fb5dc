/*
 * Shows one search result row: the section's key as its title, an icon chosen by the act type, and
 * a snippet of the section's text. bindData stores the section and then builds the full text on a
 * background thread: the section's own texts first, then every paragraph's texts. With no search
 * term the whole text is shown. Otherwise a window around the first match is cut out and the match
 * is highlighted. The result is posted to the UI thread and applied only if the row still holds
 * the same section, so a row that was rebound meanwhile keeps its newer content.
 */
package pl.melraro.wip.kodeksy.views;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.db.Paragraph;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.models.TextArea;
import pl.melraro.wip.kodeksy.utils.TextUtils;

public class SearchedResultInDocumentRowView extends LinearLayout {

	// **************************************************************************************
	// constants
	// **************************************************************************************
	private final String TAG = SearchedResultInDocumentRowView.class
			.getSimpleName();

	// **************************************************************************************
	// field variables
	// **************************************************************************************
	private CustomTextView mTxtTitle;
	private CustomTextView mTxtShortDesc;
	/**
	 * The section currently bound; the posted runnables compare against it by identity to drop
	 * results from an earlier bind.
	 */
	private Section mDocuments;
	private ImageView mIcon;

	// **************************************************************************************
	// constructors
	// **************************************************************************************
	public SearchedResultInDocumentRowView(Context context) {
		super(context);
		init();
	}

	public SearchedResultInDocumentRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// **************************************************************************************
	// private/protected methods
	// **************************************************************************************
	protected void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.list_result_in_document, this, true);
		initControls();
		initEvents();
	}

	private void initControls() {
		mTxtTitle = (CustomTextView) findViewById(R.id.txtTitle);
		mTxtShortDesc = (CustomTextView) findViewById(R.id.txtShortDesc);
		mIcon = (ImageView) findViewById(R.id.ivIcon);
	}

	private void initEvents() {
		
	}

	// **************************************************************************************
	// public methods
	// **************************************************************************************
	public void setHeaderText(String string) {
		mTxtTitle.setText(string);
	}
	
	public void bindData(final Section document, final String searchText){
		this.mDocuments = document;
		
		mTxtTitle.setText(document.getKey());
		
		// The act type is compared without regard to case against two string resources; when
		// neither matches, the icon is left as it was.
		if(getContext().getString(R.string.act).equalsIgnoreCase(
				document.getAct().getType())){
			mIcon.setImageResource(R.drawable.ic_ustawa_active);
		}
		else if(getContext().getString(R.string.regulation).equalsIgnoreCase(
				document.getAct().getType())){
			mIcon.setImageResource(R.drawable.ic_rozporzadzenie_active);
		}
		
		// Each bind starts a new thread, so the text concatenation and the search run off the UI
		// thread.
		Thread thread = new Thread( new Runnable() {
			@Override
			public void run() {
				String docText = "";
				
				for(Text t : document.getTexts()){
					docText += t.getText();
				}
				
				//check for paragraphs and concat it
				if(document.getParagraphs().size()>0){
					String tempText="";
					for(Paragraph paragraph : document.getParagraphs()){
						for(Text t : paragraph.getTexts()){
							tempText+=t.getText();
						}
					}
					docText += tempText;
				}
				
				if(searchText != null){
					searchText(searchText, docText, document);
				}
				else{
					final String text = docText;
					((Activity)getContext()).runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// Identity check: if bindData was called again with another section
							// before this ran, the stale text is dropped.
							if(mDocuments == document)
								mTxtShortDesc.setText(text);
						}
					});
				}
			}
		});
		thread.start();
	}

	public Section getDocuments() {
		return mDocuments;
	}

	public void setDocuments(Section document) {
		bindData(document, null);
	}

	// **************************************************************************************
	// private methods
	// **************************************************************************************
	private void searchText(String searchText, String text, final Section document) {
		// Quoting makes the search term match literally, so characters such as "." or "(" in it
		// are not regex syntax; matching is case sensitive.
		Pattern pattern = Pattern.compile(Pattern.quote(searchText));
		Matcher matcher = pattern.matcher(text);
		List<TextArea> textAreas = new ArrayList<TextArea>();
		if(matcher.find()){
			int startMark = matcher.start();
			int endMark = matcher.end();
			// Up to 50 characters before the match and 100 after it are kept.
			int leadLength = 50;
			int trailLength = 100;
			
			// Worked example: a 5-character match at 120 to 125 in a 300-character text gives
			// startMark 70 and leadLength 50. A match starting at 20 gives startMark 0 and
			// leadLength 20.
			if(startMark >= leadLength){
				startMark -= leadLength;
			}
			else{
				leadLength = startMark;
				startMark = 0;
			}
			
			// Continuing the example, 125 is at most 300 - 100, so endMark becomes 225; with fewer
			// than 100 characters after the match the window ends at the text's end.
			if(endMark <= (text.length()-trailLength)){
				endMark += trailLength;
			}
			else{
				endMark = text.length();
			}
			
			text = text.substring(startMark, endMark);
			
			// highlight is shifted by the "..." prefix
			textAreas.add(new TextArea((leadLength+3), (leadLength+3)+searchText.length(),
					getContext().getResources().getColor(R.color.color_selected_text_bg)));
		}
		// When there is no match, no area is passed and the "..." prefix is put in front of the
		// whole text.
		final Spannable showText = TextUtils.setColoredSomeText("..."+ text, textAreas);
		((Activity)getContext()).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(mDocuments == document)
					mTxtShortDesc.setText(showText);
			}
			
		});
	}
}
