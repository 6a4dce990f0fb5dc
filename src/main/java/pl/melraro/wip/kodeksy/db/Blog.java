package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

@DatabaseTable
public class Blog implements Serializable {

	/**
	 * Changing this value makes previously serialized Blog objects fail to deserialize.
	 */
	private static final long serialVersionUID = -8109497065832325473L;

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String title;

	/**
	 * A Lead or BookmarkBlog without an id is created along with the Blog. Both are loaded
	 * whenever the Blog is queried.
	 */
	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Lead lead;

	@DatabaseField
	private String autor;

	@DatabaseField
	private String authorJob;

	@DatabaseField
	private String datePublic;

	/**
	 * The explicit type makes ORMLite store the image as raw bytes.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] picture;

	/**
	 * This is set by the caller and stays 0 until then. The id, by contrast, comes from the
	 * database.
	 */
	@DatabaseField(columnName = "id_server")
	private int idServer;

	/**
	 * ORMLite fills this from Text rows that refer back to this Blog. Because it is lazy, every
	 * iteration queries the database.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<Text> blogTexts;

	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private BookmarkBlog bookmarkBlog;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the lead
	 */
	public Lead getLead() {
		return lead;
	}

	/**
	 * @param lead
	 *            the lead to set
	 */
	public void setLead(Lead lead) {
		this.lead = lead;
	}

	/**
	 * @return the autor
	 */
	public String getAutor() {
		return autor;
	}

	/**
	 * @param autor
	 *            the autor to set
	 */
	public void setAutor(String autor) {
		this.autor = autor;
	}

	/**
	 * @return the datePublic
	 */
	public String getDatePublic() {
		return datePublic;
	}

	/**
	 * @param datePublic
	 *            the datePublic to set
	 */
	public void setDatePublic(String datePublic) {
		this.datePublic = datePublic;
	}

	/**
	 * @return the blogTexts
	 */
	public Collection<Text> getBlogTexts() {
		return blogTexts;
	}

	/**
	 * @param blogTexts
	 *            the blogTexts to set
	 */
	public void setBlogTexts(List<Text> blogTexts) {
		// This only replaces the field. The given texts are not written to the Text table when the
		// Blog is saved.
		this.blogTexts = blogTexts;
	}

	/**
	 * @return the authorJob
	 */
	public String getAuthorJob() {
		return authorJob;
	}

	/**
	 * @param authorJob
	 *            the authorJob to set
	 */
	public void setAuthorJob(String authorJob) {
		this.authorJob = authorJob;
	}

	/**
	 * @return the picture
	 */
	public byte[] getPicture() {
		return picture;
	}

	/**
	 * @param picture
	 *            the picture to set
	 */
	public void setPicture(byte[] picture) {
		this.picture = picture;
	}

	/**
	 * @return the idServer
	 */
	public int getIdServer() {
		return idServer;
	}

	/**
	 * @param idServer
	 *            the idServer to set
	 */
	public void setIdServer(int idServer) {
		this.idServer = idServer;
	}

	/**
	 * @return the bookmarkBlog
	 */
	public BookmarkBlog getBookmarkBlog() {
		return bookmarkBlog;
	}

	/**
	 * @param bookmarkBlog
	 *            the bookmarkBlog to set
	 */
	public void setBookmarkBlog(BookmarkBlog bookmarkBlog) {
		this.bookmarkBlog = bookmarkBlog;
	}

	@Override
	public String toString() {
		// The picture bytes are left out of this text.
		return "Blog [id=" + id + ", title=" + title + ", lead=" + lead
				+ ", autor=" + autor + ", authorJob=" + authorJob
				+ ", datePublic=" + datePublic + ", idServer=" + idServer
				+ ", blogTexts=" + blogTexts + ", bookmarkDesc=" + "]";
	}

}
