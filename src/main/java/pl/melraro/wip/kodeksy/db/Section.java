/*
 * ORMLite entity for one section of an act. It holds a key, a label, a chapter heading and a flat
 * text, plus lazy collections of texts, comments and paragraphs. DocumentParser fills all of these
 * except the bookmark and textFormat. textFormat has no DatabaseField annotation, so it is null on
 * every freshly read Section.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.List;

import pl.melraro.wip.kodeksy.utils.TextFormat;

@DatabaseTable
public class Section {

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Auto-refreshed, so reading a section also reads its act row.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Act act;

	@DatabaseField
	private String key;

	@DatabaseField
	private String label;

	/**
	 * DocumentParser stores plain text here, not markup: the section's texts, then each
	 * paragraph's key and text on its own line.
	 */
	@DatabaseField
	private String textInHtml;

	// group heading, "Name: value" lines separated by \n
	@DatabaseField
	private String heading;

	@ForeignCollectionField(eager = false)
	private Collection<Text> texts;

	@ForeignCollectionField(eager = false)
	private Collection<Comment> comments;

	@ForeignCollectionField(eager = false)
	private Collection<Paragraph> paragraphs;

	/**
	 * A section points to a bookmark and Bookmark points back to a section, each through its own
	 * foreign key column.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Bookmark bookmark;

	// rendered text, not stored
	private TextFormat textFormat;

	public int getId() {
		return id;
	}

	public Act getAct() {
		return act;
	}

	public void setAct(Act act) {
		this.act = act;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTextInHtml() {
		return textInHtml;
	}

	public void setTextInHtml(String textInHtml) {
		this.textInHtml = textInHtml;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public Collection<Text> getTexts() {
		return texts;
	}

	public void setTexts(List<Text> texts) {
		this.texts = texts;
	}

	public Collection<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public Collection<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public void setParagraphs(List<Paragraph> paragraphs) {
		this.paragraphs = paragraphs;
	}

	public Bookmark getBookmark() {
		return bookmark;
	}

	public void setBookmark(Bookmark bookmark) {
		this.bookmark = bookmark;
	}

	public TextFormat getTextFormat() {
		return textFormat;
	}

	public void setTextFormat(TextFormat textFormat) {
		this.textFormat = textFormat;
	}

}
