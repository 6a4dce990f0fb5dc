/*
 * ORMLite-mapped row tying a blog to the texts of its lead: the blog reference is reloaded
 * automatically when a lead is read, while its texts load lazily.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class Lead implements Serializable {
	private static final long serialVersionUID = 1442812773392006002L;
	
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Blog blog;
	/**
	 * Lazy foreign collection: iterating it reads the Text rows that point to this lead, such as
	 * those addLead creates.
	 */
	@ForeignCollectionField(eager = false)
	private  Collection<Text> lead;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Collection<Text> getLead() {
		return lead;
	}
	public void setLead(List<Text> lead) {
		this.lead = lead;
	}
	public Blog getBlog() {
		return blog;
	}
	public void setBlog(Blog blog) {
		this.blog = blog;
	}

	
}
