/*
 * Turns document content (Text trees, sections with nested paragraphs, and their comments) into
 * Android Spannable text with indents, superscripts, images and clickable spans. A clickable span
 * carries only a string key. The matching Text or comment collection is kept in mClickableText or
 * mClickableComments and looked up on click, which then forwards to the ClickTextInterface or
 * fills and shows a TextDialog. getSectionSpannedText sets both the document id used for database
 * lookups and the isSelectable mode that later formatting calls and clicks read. In selectable
 * mode, comments are written inline between separator lines and no link spans are added; otherwise
 * each comment group becomes one clickable label.
 */
package pl.melraro.wip.kodeksy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import pl.melraro.wip.kodeksy.R;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.db.Comment;
import pl.melraro.wip.kodeksy.db.Paragraph;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.db.Text;
import pl.melraro.wip.kodeksy.dialogs.TextDialog;

import wip.kodeksy.proto.documents.Documents;

public class TextFormat {

	private final String TAG = TextFormat.class.getSimpleName();
	private ClickTextInterface mClickTextInterface;
	/**
	 * Keyed by the Text's string, so two Texts with the same string share one entry, and a click
	 * on either resolves to the one stored last.
	 */
	private HashMap<String, Text> mClickableText = new HashMap<String, Text>();
	/**
	 * Keyed by the label string plus a running count, so each comments label gets its own entry.
	 */
	private HashMap<String, Collection<Comment>> mClickableComments = new HashMap<String, Collection<Comment>>();
	/**
	 * Set only by getSectionSpannedText; when true, links are left plain and comments are inlined.
	 */
	private boolean isSelectable = false;
	/**
	 * Created only when a click interface is given; onClick checks the interface for null before
	 * any use of the dialog.
	 */
	private TextDialog mTextDialog;
	private Context mContext;
	/**
	 * Document id for paragraph searches, set by getSectionSpannedText and 0 until then.
	 */
	private int mIdDocument;
	private SpannableStringBuilder mSectionSpanned;
	/**
	 * Line that frames inline comments and bookmark text in selectable mode.
	 */
	private final String COMMENTS_SEPARATOR = "---";

	public enum TypeLink {
		LINK, COMMENTS
	}

	public interface ClickTextInterface {

		public void onClickLink(Text text);

		public void onClickSuperscript(Text text);

		public void onClickSubscript(Text text);

		public void onCommentsText(SpannableStringBuilder commentsSpanned);

	}

	public TextFormat(Context context, ClickTextInterface clickTextInterface) {
		mClickTextInterface = clickTextInterface;
		mContext = context;
		if (clickTextInterface != null)
			mTextDialog = new TextDialog(context);
	}

	/**
	 * Flattens the texts in order and recurses into each inner text list right after its parent. A
	 * PARAGRAPH entry that follows any earlier entry starts a new line, plus a blank line when
	 * spacing is set; count counts every entry, not only paragraphs.
	 */
	public synchronized Spannable getTextFormatted(Collection<Text> texts,
			boolean clickableLink, int indentValue, boolean spacing) {
		SpannableStringBuilder res = new SpannableStringBuilder();
		int count = 0;

		for (Text text : texts) {
			SpannableStringBuilder spanBod = new SpannableStringBuilder();
			switch (text.getType()) {
			case Documents.Text.Type.PARAGRAPH_VALUE:
				if (count > 0) {
					res.append("\n");
					if (spacing)
						res.append("\n");
				}
				spanBod.append(setIndent(text.getText(), indentValue, false));
				break;
			case Documents.Text.Type.SUBSCRIPT_VALUE:
				spanBod.append(addSubscript(text));
				break;
			case Documents.Text.Type.SUPERSCRIPT_VALUE:
				spanBod.append(addSuperscript(text));
				break;
			case Documents.Text.Type.LINK_VALUE:
				// Link text is padded with a space on each side. The span runs from length-1-len
				// to length, so for "art" the builder " art " (length 5) gets a span over 1..5,
				// covering the word and its trailing space.
				spanBod.append(" " + text.getText() + " ");
				if (clickableLink) {
					addClickLink(spanBod, text, spanBod.length() - 1
							- text.getText().length(), spanBod.length(),
							clickableLink);
				}
				break;
			case Documents.Text.Type.PLAIN_VALUE:
				spanBod.append(text.getText());
				break;
			case Documents.Text.Type.PICTURE_VALUE:
				/* Display bitmap */
				spanBod.append(addImage(BitmapFactory.decodeByteArray(
						text.getPicture(), 0, text.getPicture().length)));
				break;
			default:
				spanBod.append(text.getText());
				break;
			}
			// Inner texts use the same flags, indent and spacing as their parent.
			if (text.getInnerText() != null)
				spanBod.append(getTextFormatted(text.getInnerText(),
						clickableLink, indentValue, spacing));

			res.append(spanBod);
			count++;
		}

		return res;
	}

	public Spannable getTextFormatted(Collection<Text> texts,
			boolean clickableLink, int indentValue) {
		return getTextFormatted(texts, clickableLink, indentValue, false);
	}

	/**
	 * Superscript
	 * 
	 * @param text
	 * @return formatted text
	 */
	private SpannableStringBuilder addSuperscript(Text text) {
		// Superscripts get a click span unless selectable mode is on; the RelativeSizeSpan of 1
		// leaves the font size unchanged.
		SpannableStringBuilder cs = new SpannableStringBuilder(text.getText());
		cs.setSpan(new SuperscriptSpan(), 0, text.getText().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		cs.setSpan(new RelativeSizeSpan(1f), 0, text.getText().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		addClickLink(cs, text, 0, text.getText().length(), true);

		return cs;
	}

	/**
	 * Subscript
	 * 
	 * @param text
	 * @return formatted text
	 */
	private SpannableStringBuilder addSubscript(Text text) {
		SpannableStringBuilder cs = new SpannableStringBuilder();
		// Subscript styling comes from the HTML sub tag; unlike superscripts, no click span is
		// added here.
		cs.append(Html.fromHtml("<sub>" + text.getText() + "</sub>"));
		cs.setSpan(new RelativeSizeSpan(1f), 0, cs.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return cs;
	}

	/**
	 * Add image
	 * 
	 * @param bmp
	 * @return text holding the image
	 */
	private SpannableStringBuilder addImage(Bitmap bmp) {
		SpannableStringBuilder cs = new SpannableStringBuilder(" ");
		cs.setSpan(new ImageSpan(mContext, bmp), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return cs;
	}

	/**
	 * Add Click Listener
	 * 
	 * @param spans
	 * @param text
	 * @param start
	 * @param end
	 */
	private void addClickLink(SpannableStringBuilder spans, Text text,
			int start, int end, boolean clickableLink) {
		// In selectable mode no span is attached and the Text is not registered, so the text stays
		// plain.
		if (!isSelectable) {
			spans.setSpan(getClickableSpan(text.getText(), 0, TypeLink.LINK),
					start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mClickableText.put(text.getText(), text);
		}
	}

	/**
	 * Registers the comments under the label string plus count, the same key the span rebuilds on
	 * click. Callers pass the map size as count so keys stay distinct; for example, the first
	 * label gets suffix 0 and the second suffix 1.
	 */
	private void addClickComments(Spannable spans,
			Collection<Comment> comments, int start, int end,
			boolean clickableLink, int count) {
		if (clickableLink) {
			spans.setSpan(getClickableSpan(spans.toString(), count,
					TypeLink.COMMENTS), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mClickableComments.put(spans.toString() + count, comments);
		}
	}

	/**
	 * Builds a span that remembers its key string, count and kind; a click does nothing when no
	 * ClickTextInterface was given.
	 */
	private ClickableSpan getClickableSpan(final String word,
			final int count, final TypeLink typeLink) {
		class MyClickableSpan extends ClickableSpan {

			final String mWord;
			final TypeLink mTypeLink;
			final int mCount;

			MyClickableSpan() {
				mWord = word;
				mTypeLink = typeLink;
				mCount = count;
			}

			public void onClick(View tv) {
				if (mClickTextInterface != null) {
					switch (mTypeLink) {
					case LINK:
						Log.d(TAG, "click on link in text: " + mWord);
						// For links the key is the Text's own string. Superscripts first open the
						// dialog with the matching paragraphs and then notify the listener.
						Text text = mClickableText.get(mWord);
						if (text != null) {
							switch (text.getType()) {
							case Documents.Text.Type.LINK_VALUE:
								mClickTextInterface
										.onClickLink(mClickableText.get(word));
								break;
							case Documents.Text.Type.SUBSCRIPT_VALUE:
								mTextDialog.bindData(getSupsctiptText(text));
								mTextDialog.show();
								mClickTextInterface
										.onClickSubscript(mClickableText
												.get(word));
								break;
							case Documents.Text.Type.SUPERSCRIPT_VALUE:
								mTextDialog.bindData(getSupsctiptText(text));
								mTextDialog.show();
								mClickTextInterface
										.onClickSuperscript(mClickableText
												.get(word));
								break;
							}

						}
						break;
					case COMMENTS:
						Log.d(TAG, "click on comments in text: " + mWord
								+ mCount);
						// Rebuilds the key as word plus count, the form stored by
						// addClickComments, and shows the comments in the dialog with no indent.
						Collection<Comment> comments = mClickableComments
								.get(mWord + mCount);
						mTextDialog.bindData(getFormattedComments(comments, 0));
						mTextDialog.show();

						break;
					}
				}
			}

			/**
			 * Keeps the default link drawing of ClickableSpan.
			 */
			public void updateDrawState(TextPaint ds) { // override updateDrawState
				super.updateDrawState(ds);
			}
		}

		return new MyClickableSpan();
	}

	private SpannableStringBuilder getSupsctiptText(Text text) {
		SpannableStringBuilder cs = new SpannableStringBuilder();
		// Searches for paragraphs matching the clicked text within the current document; mContext
		// must be an Activity whose application is WiPApp.
		List<Paragraph> paragraphs = ((WiPApp) ((Activity) mContext)
				.getApplication()).getDatabaseHelper().getSearchParagraphByKey(
				text.getText(), mIdDocument);

		for (Paragraph p : paragraphs) {
			cs.append(getTextFormatted(p.getTexts(), true, 0));
			
			// Outside selectable mode, each found paragraph is followed by its comments label.
			if (!isSelectable)
				cs.append(addComments(p.getComments(), 0));
		}

		return cs;
	}

	/**
	 * Outside selectable mode, a non-empty comment list becomes a newline, one clickable indented
	 * label and another newline, and an empty list yields empty text. In selectable mode the
	 * comments are written out in full instead.
	 */
	public SpannableStringBuilder addComments(Collection<Comment> comments,
			int indentVaule) {
		SpannableStringBuilder res = new SpannableStringBuilder();

		if (!isSelectable) {
			if (comments.size() > 0)
				res.append("\n");
			Collection<Text> texts = new ArrayList<Text>();
			Text comment = new Text();


			if (comments.size() > 0) {
				comment.setText(mContext.getString(R.string.comment));
				texts.add(comment);
				Spannable commentsSpan = setIndent(comment.getText(),
						indentVaule, false);
				// The map size before this put serves as the count that keeps the key unique.
				addClickComments(commentsSpan, comments, 0, comment.getText()
						.length(), true, mClickableComments.size());
				res.append(commentsSpan);
				res.append("\n");
			}
		} else {
			res = getFormattedComments(comments, indentVaule);
		}

		return res;
	}

	/**
	 * Concatenates each comment's formatted texts, without clickable links, between one leading
	 * and one trailing newline; in selectable mode each comment is framed by separator lines. An
	 * empty collection gives empty text.
	 */
	public SpannableStringBuilder getFormattedComments(
			Collection<Comment> comments, int indentVaule) {
		SpannableStringBuilder res = new SpannableStringBuilder();

		if (comments.size() > 0)
			res.append("\n");
		for (Comment comment : comments) {
			if (isSelectable) {
				res.append(COMMENTS_SEPARATOR);
				res.append("\n");
			}
			Collection<Text> texts = new ArrayList<Text>();
			Text commentText = new Text();
			commentText.setText(mContext.getString(R.string.comment));
			texts.add(commentText);

			SpannableStringBuilder commentsSpan = new SpannableStringBuilder(
					getTextFormatted(comment.getTexts(), false, indentVaule));

			res.append(commentsSpan);
			if (isSelectable) {
				res.append("\n");
				res.append(COMMENTS_SEPARATOR);
			}
		}
		if (comments.size() > 0)
			res.append("\n");

		return res;
	}

	public SpannableStringBuilder getSectionSpannedText(Section sec,
			int indentVaule, boolean selection) {
		// A section whose act cannot be read keeps the previous document id, because any exception
		// here is ignored.
		try {
			mIdDocument = sec.getAct().getId();
		} catch (Exception e) {
		}

		// Stored on the instance, so later superscript clicks and addComments calls follow this
		// mode too.
		this.isSelectable = selection;
		SpannableStringBuilder res = new SpannableStringBuilder();

		if (isSelectable) {
			// In selectable mode the section key is indented by half the screen width.
			res.append(setIndent(sec.getKey(),
					UiUtils.getScreenWidth(mContext) / 2, false));
			res.append("\n");
		}

		if (isSelectable && sec.getBookmark() != null) {
			// isDesc is true when the bookmark name differs from the key, or when it equals the
			// key and the description is non-empty. Example: a name equal to the key with an empty
			// description adds no separators and appends only the empty description.
			boolean isDesc = false;
			if (sec.getBookmark().getName().equalsIgnoreCase(sec.getKey())
					&& sec.getBookmark().getDesc().length() > 0)
				isDesc = true;
			else if (!sec.getBookmark().getName()
					.equalsIgnoreCase(sec.getKey()))
				isDesc = true;

			if (isDesc) {
				res.append(COMMENTS_SEPARATOR);
				res.append("\n");
				res.append(setIndent(sec.getBookmark().getName(), indentVaule,
						true));
				res.append("\n");
			}

			res.append(setIndent(sec.getBookmark().getDesc(), indentVaule, true));

			if (isDesc || sec.getBookmark().getDesc().length() > 0) {
				res.append("\n");
				res.append(COMMENTS_SEPARATOR);
				res.append("\n");
			}
		}

		SpannableStringBuilder buffer = new SpannableStringBuilder();

		Spannable spannedText = getTextFormatted(sec.getTexts(), true, 0);
		buffer.append(spannedText);

		// Indent for comments and paragraphs is 35 when the section has its own text, else 0;
		// nested paragraphs add 35 per level, for example 35, 70, 105.
		int value = 0;
		if (buffer.length() > 0) {
			buffer.append("\n");
			value += 35;
		}

		if (!isSelectable) {
			SpannableStringBuilder spannedComments = new SpannableStringBuilder(
					addComments(sec.getComments(), value));

			buffer.append(spannedComments);
		}

		// Each top-level paragraph is built from its key, its texts at the same indent, its
		// comments label, its nested paragraphs one level deeper, and a closing newline.
		if (sec.getParagraphs().size() > 0)
			for (Paragraph nextParagraph : sec.getParagraphs()) {
				SpannableStringBuilder bufferParagraph = new SpannableStringBuilder();
				Spannable pT = setIndent(nextParagraph.getKey() + " ", value,
						false);
				bufferParagraph.append(pT);
				Spannable textParagraph = getTextFormatted(
						nextParagraph.getTexts(), true, value);
				bufferParagraph.append(textParagraph);

				if (!isSelectable) {
					bufferParagraph.append(addComments(
							nextParagraph.getComments(), value));
				}

				bufferParagraph.append(addParagraph(
						nextParagraph.getParagraphs(), value + 35));

				bufferParagraph.append("\n");

				buffer.append(bufferParagraph);
			}

		res.append(buffer);
		// Cached so that getSectionSpanned returns the last built section.
		mSectionSpanned = res;

		return res;
	}

	public SpannableStringBuilder getSectionSpanned() {
		return mSectionSpanned;
	}

	/**
	 * Recursive form for nested paragraphs: each one starts on a new line, its children are
	 * indented 35 more, and recursion ends at a paragraph with no children.
	 */
	public SpannableStringBuilder addParagraph(
			Collection<Paragraph> paragraphs, int indentValue) {
		SpannableStringBuilder res = new SpannableStringBuilder();
		for (Paragraph nextParagraph : paragraphs) {
			res.append("\n");
			SpannableStringBuilder bufferParagraph = new SpannableStringBuilder();
			Spannable pT = setIndent(nextParagraph.getKey() + " ", indentValue,
					false);

			bufferParagraph.append(pT);
			Spannable textParagraph = getTextFormatted(nextParagraph.getTexts(),
					true, indentValue);
			bufferParagraph.append(textParagraph);
			if (!isSelectable) {
				bufferParagraph.append(addComments(nextParagraph.getComments(),
						indentValue));
			}
			bufferParagraph.append(addParagraph(nextParagraph.getParagraphs(),
					indentValue + 35));

			res.append(bufferParagraph);
		}

		return res;
	}

	/**
	 * The margin applies only to the lines the layout treats as first lines, whose count comes
	 * from getLeadingMarginLineCount; nothing is drawn in the margin itself.
	 */
	public class MyLeadingMarginSpan2 implements LeadingMarginSpan.LeadingMarginSpan2 {
		private int margin;
		private int lines;

		public MyLeadingMarginSpan2(int lines, int margin) {
			this.margin = margin;
			this.lines = lines;
		}

		public int getLeadingMargin(boolean first) {
			return first ? margin : 0;
		}

		public int getLeadingMarginLineCount() {
			return lines;
		}

		public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
				int top, int baseline, int bottom, CharSequence text, int start,
				int end, boolean first, Layout layout) {
		}
	}

	/**
	 * LeadingMarginSpan.Standard indents every line of the paragraph the span covers by indent
	 * pixels; bold adds a bold style over the same range.
	 */
	public Spannable setIndent(String text, int indent, boolean bold) {
		SpannableStringBuilder res = new SpannableStringBuilder(text);

		/* Indent */
		res.setSpan(new LeadingMarginSpan.Standard(indent), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (bold)
			res.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return res;
	}

	/**
	 * Adds the margin span to the given builder itself and returns that same builder.
	 */
	public Spannable setIndent(SpannableStringBuilder text, int indent) {
		text.setSpan(new LeadingMarginSpan.Standard(indent), 0, text.length(),
				24);

		return text;
	}

}
