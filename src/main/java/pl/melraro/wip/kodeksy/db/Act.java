/*
 * ORMLite entity for one legal act. It holds scalar columns, a descriptor row, and lazily loaded
 * child collections for preamble texts, attachments, paragraph nodes and sections. DocumentParser
 * fills an unsaved Act with plain lists through the List setters. Read from the database, the same
 * fields hold ORMLite foreign collections that query child rows when iterated. serverId, version
 * and completed are not set by the parser and keep their Java defaults until set elsewhere.
 */
package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.List;

@DatabaseTable
public class Act {

	// an updated act is stored again under the id of the act it replaces
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	private int id;

	/**
	 * Other tables can join on this column; Bookmark's act field points at it through
	 * foreignColumnName.
	 */
	@DatabaseField(columnName = "server_id")
	private int serverId;

	@DatabaseField
	private String version;

	@DatabaseField
	private boolean completed;

	@DatabaseField
	private String title;

	@DatabaseField
	private String name;

	@DatabaseField(columnName = "doc_id")
	private String docId;

	@DatabaseField
	private String type;

	@DatabaseField
	private String dateStart;

	@DatabaseField
	private String author;

	/**
	 * foreignAutoRefresh makes ORMLite load the whole descriptor row whenever an Act is read, not
	 * only its id, and canBeNull allows acts without one.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private ActDescriptor actDescriptor;

	/**
	 * With eager false the loaded collection is a lazy ORMLite view, so each iteration queries the
	 * child table and needs an open connection.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<Text> preamble;

	@ForeignCollectionField(eager = false)
	private Collection<Attachment> attachments;

	@ForeignCollectionField(eager = false)
	private Collection<Paragraph> nodes;

	@ForeignCollectionField(eager = false)
	private Collection<Section> sections;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDateStart() {
		return dateStart;
	}

	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public ActDescriptor getActDescriptor() {
		return actDescriptor;
	}

	public void setActDescriptor(ActDescriptor actDescriptor) {
		this.actDescriptor = actDescriptor;
	}

	public Collection<Text> getPreamble() {
		return preamble;
	}

	/**
	 * Takes a List and stores it in the Collection field as the same reference.
	 */
	public void setPreamble(List<Text> preamble) {
		this.preamble = preamble;
	}

	public Collection<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;
	}

	public Collection<Paragraph> getNodes() {
		return nodes;
	}

	public void setNodes(List<Paragraph> nodes) {
		this.nodes = nodes;
	}

	public Collection<Section> getSections() {
		return sections;
	}

	public void setSections(List<Section> sections) {
		this.sections = sections;
	}

}
