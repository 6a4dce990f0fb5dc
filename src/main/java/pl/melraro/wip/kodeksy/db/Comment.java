package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.List;

@DatabaseTable
public class Comment {
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * This is lazy and is filled from Text rows that refer to this Comment.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<Text> texts;

	/**
	 * There is no auto-create here, so the Section and Paragraph must be saved first or a zero id
	 * is stored. Either one may be null, and nothing here requires exactly one of them.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Section section;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Paragraph paragraph;

	/**
	 * @return the texts
	 */
	public Collection<Text> getTexts() {
		return texts;
	}

	/**
	 * @param texts
	 *            the texts to set
	 */
	public void setTexts(List<Text> texts) {
		this.texts = texts;
	}

	/**
	 * @return the section
	 */
	public Section getSection() {
		return section;
	}

	/**
	 * @param section
	 *            the section to set
	 */
	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * @return the paragraph
	 */
	public Paragraph getParagraph() {
		return paragraph;
	}

	/**
	 * @param paragraph
	 *            the paragraph to set
	 */
	public void setParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
	}
}
