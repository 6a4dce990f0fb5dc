/*
 * ORMLite entity for a bookmarked blog entry, with a name, description and title plus a blog
 * reference loaded with each read. It is Serializable, and the fixed serialVersionUID keeps
 * serialized forms readable as long as the class stays compatible.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class BookmarkBlog implements Serializable {

	private static final long serialVersionUID = 4518620517361926741L;

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String name;

	@DatabaseField
	private String desc;

	@DatabaseField
	private String title;

	// kept by the blog's id_server (column blog_id_server)
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, foreignColumnName = "id_server")
	private Blog blog;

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

	public Blog getBlog() {
		return blog;
	}

	public void setBlog(Blog blog) {
		this.blog = blog;
	}

	@Override
	public String toString() {
		return name;
	}

}
