/*
 * Persists one file name as an ORMLite table row, linked to a Paragraph and an Act; saving it also
 * creates any linked row not yet stored, and loading it refreshes both links.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Attachment {
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String fileName;

	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Paragraph paragraph;

	/**
	 * The Act link is stored in a "server_id" column instead of ORMLite's default "act_id" column
	 * name.
	 */
	@DatabaseField(columnName = "server_id", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Act act;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Paragraph getParagraph() {
		return paragraph;
	}

	public void setParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
	}

	/**
	 * @return the act
	 */
	public Act getAct() {
		return act;
	}

	/**
	 * @param act
	 *            the act to set
	 */
	public void setAct(Act act) {
		this.act = act;
	}

}
