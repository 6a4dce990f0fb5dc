/*
 * ORMLite entity for a user bookmark with a name, description and title, tied to a section and to
 * an act that are both reloaded with the bookmark. toString returns the name as is, null included.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Bookmark {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String name;

	@DatabaseField
	private String desc;

	@DatabaseField
	private String title;

	/**
	 * foreignAutoRefresh makes each read of a bookmark also load the section's row.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Section section;

	// kept by the act's server id (column act_server_id), which an update keeps
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, foreignColumnName = "server_id")
	private Act act;

	/**
	 * No-arg constructor for ORMLite, which creates objects through it before filling their
	 * fields.
	 */
	public Bookmark() {
	}

	public Bookmark(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public Act getAct() {
		return act;
	}

	public void setAct(Act act) {
		this.act = act;
	}

	@Override
	public String toString() {
		return name;
	}

}
