/*
 * ORMLite entity for a numbered unit of an act's text, forming a tree. A paragraph can hang under
 * an act, a section or another paragraph, and holds its own texts, comments and child paragraphs.
 * DocumentParser builds the tree with plain lists, and once stored the collections are lazy
 * ORMLite views.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable
public class Paragraph {

	@DatabaseField(generatedId = true)
	private int identyfiaction;

	@DatabaseField
	private String key;

	@DatabaseField
	private String label;

	/**
	 * Not auto-refreshed, so a loaded paragraph's act has only its id, while the section and
	 * parent paragraph are loaded in full.
	 */
	@DatabaseField(canBeNull = true, foreign = true)
	private Act act;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Section section;

	/**
	 * Self-reference to the parent paragraph; canBeNull lets a paragraph have no parent.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Paragraph paragraph;

	@ForeignCollectionField(eager = false)
	private Collection<Text> texts;

	@ForeignCollectionField(eager = false)
	private Collection<Comment> comments;

	@ForeignCollectionField(eager = false)
	private Collection<Paragraph> paragraphs;

	public int getIdentyfiaction() {
		return identyfiaction;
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

	public Act getAct() {
		return act;
	}

	public void setAct(Act act) {
		this.act = act;
	}

	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public Paragraph getParagraph() {
		return paragraph;
	}

	public void setParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
	}

	public List<Text> getTexts() {
		// Each call builds a new ArrayList, so edits to the result don't reach the stored
		// collection. On a lazy collection the copy reads every text row, and a null collection
		// makes it throw NullPointerException.
		return new ArrayList<Text>(texts);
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

}
