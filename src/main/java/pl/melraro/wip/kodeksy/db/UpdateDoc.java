/*
 * ORMLite entity recording a document's title and version, keyed by a number the caller supplies
 * rather than one the database generates.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UpdateDoc {

	// the document's server id
	@DatabaseField(id = true)
	private int identyfication;

	@DatabaseField
	private String title;

	@DatabaseField
	private String version;

	/**
	 * Package-private no-arg constructor for ORMLite. Code outside the package must use the
	 * two-argument constructor, which leaves version null until setVersion is called.
	 */
	UpdateDoc() {
	}

	public UpdateDoc(int id, String title) {
		this.identyfication = id;
		this.title = title;
	}

	public int getIdentyfication() {
		return identyfication;
	}

	public String getTitle() {
		return title;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "UpdateDoc [identyfication=" + identyfication + ", title=" + title + ", version=" + version + "]";
	}

}
