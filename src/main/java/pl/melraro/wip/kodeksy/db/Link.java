/*
 * ORMLite entity for a link inside a text. It holds the target's id and label plus a second id and
 * label pair, filled by DocumentParser.getText from the server's link message. Each link belongs
 * to one Text row through a foreign key.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Link implements Serializable {

	private static final long serialVersionUID = -3127741683926107504L;

	/**
	 * Row key generated by the database, kept apart from id, which holds the server value.
	 */
	@DatabaseField(generatedId = true)
	private int identyfication;

	// the target document's doc id
	@DatabaseField
	private String id;

	@DatabaseField
	private String idNew;

	@DatabaseField
	private String label;

	@DatabaseField
	private String labelNew;

	/**
	 * Without foreignAutoRefresh, a loaded Link carries a Text with only its id set.
	 */
	@DatabaseField(canBeNull = true, foreign = true)
	private Text text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdNew() {
		return idNew;
	}

	public void setIdNew(String idNew) {
		this.idNew = idNew;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabelNew() {
		return labelNew;
	}

	public void setLabelNew(String labelNew) {
		this.labelNew = labelNew;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return "Link [id=" + id + ", idNew=" + idNew + ", label=" + label + ", labelNew=" + labelNew + "]";
	}

}
