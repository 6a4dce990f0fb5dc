/*
 * An OrmLite-mapped table row holding a piece of text with an integer type, optional picture bytes
 * and nullable foreign references to a link, section, paragraph, comment, blog, act, lead or
 * another Text. Every foreign reference is loaded along with the row when it is queried, because
 * each has foreignAutoRefresh. innerText is a lazy collection of the Text rows whose textReferance
 * points back at this one, so Text rows can form a tree. The class implements Serializable.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@DatabaseTable
public class Text implements Serializable {

	private static final long serialVersionUID = 2851991785154007670L;

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String text;

	/**
	 * The Java initializer and the column default are both -1, so a new object and a row stored
	 * without a type both read back as -1.
	 */
	@DatabaseField(dataType = DataType.INTEGER, defaultValue = "-1")
	private int type = -1;

	/**
	 * link is the only foreign field with foreignAutoCreate, so saving a Text whose Link has not
	 * been saved yet inserts that Link first.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Link link;

	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] picture;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Section section;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Paragraph paragraph;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Comment comment;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Blog blog;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Act act;

	/**
	 * This self-reference is the one foreign Text field, so innerText collections are matched
	 * through it; with foreignAutoRefresh, loading a Text also loads the Text it refers to.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Text textReferance;

	/**
	 * With eager false OrmLite supplies a lazy collection that reads the child rows only when it
	 * is iterated, and it is null on objects built with new.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<Text> innerText;

	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Lead lead;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public byte[] getPicture() {
		return picture;
	}

	public void setPicture(byte[] picture) {
		this.picture = picture;
	}

	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
	}

	public Paragraph getParagraph() {
		return paragraph;
	}

	public void setParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
	}

	public Blog getBlog() {
		return blog;
	}

	public void setBlog(Blog blog) {
		this.blog = blog;
	}

	public Act getAct() {
		return act;
	}

	public void setAct(Act act) {
		this.act = act;
	}

	public Text getTextReferance() {
		return textReferance;
	}

	public void setTextReferance(Text textReferance) {
		this.textReferance = textReferance;
	}

	public Collection<Text> getInnerText() {
		return innerText;
	}

	/**
	 * Takes a List but stores it in the Collection field, so a caller can replace the OrmLite
	 * collection with a plain list.
	 */
	public void setInnerText(List<Text> innerText) {
		this.innerText = innerText;
	}

	public Lead getLead() {
		return lead;
	}

	public void setLead(Lead lead) {
		this.lead = lead;
	}

	@Override
	public String toString() {
		// Arrays.toString prints every byte of the picture, so a stored image makes this string as
		// long as the image data.
		return "Text [id=" + id + ", text=" + text + ", type=" + type + ", link=" + link + ", picture=" + Arrays.toString(picture) + ", section=" + section + ", paragraph=" + paragraph
				+ ", comment=" + comment + ", blog=" + blog + ", act=" + act + ", textReferance=" + textReferance + ", innerText=" + innerText + ", lead=" + lead + "]";
	}

}
