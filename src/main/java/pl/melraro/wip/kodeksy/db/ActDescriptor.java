package pl.melraro.wip.kodeksy.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is fixed, so renaming this class keeps its rows in the same table.
 */
@DatabaseTable(tableName = "actDescriptor")
public class ActDescriptor {

	/**
	 * The database assigns this on create, so a value set beforehand is not stored.
	 */
	@DatabaseField(generatedId = true)
	private int identyfication;
	
	/**
	 * An Act without an id is created along with this descriptor. Loading the descriptor also
	 * loads the Act.
	 */
	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Act act;
	
	@DatabaseField
	private String publicator;
	
	@DatabaseField
	private String date;
	
	@DatabaseField
	private String title;
	
	/**
	 * Date and timestamps are kept as text, so sorting compares characters, not times.
	 */
	@DatabaseField
	private String timestamp;

	@DatabaseField(columnName = "publish_timestamp")
	private String publishTimestamp;
	
	
	/**
	 * @return the identyfication
	 */
	public int getIdentyfication() {
		return identyfication;
	}
	/**
	 * @param identyfiaction the identyfication to set
	 */
	public void setIdentyfication(int identyfiaction) {
		this.identyfication = identyfiaction;
	}
	/**
	 * @return the act
	 */
	public Act getAct() {
		return act;
	}
	/**
	 * @param act the act to set
	 */
	public void setAct(Act act) {
		this.act = act;
	}
	
	/**
	 * @return the publicator
	 */
	public String getPublicator() {
		return publicator;
	}
	/**
	 * @param publicator the publicator to set
	 */
	public void setPublicator(String publicator) {
		this.publicator = publicator;
	}
	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}
	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	/**
	 * @return the publishTimestamp
	 */
	public String getPublishTimestamp() {
		return publishTimestamp;
	}
	/**
	 * @param publishTimestamp the publishTimestamp to set
	 */
	public void setPublishTimestamp(String publishTimestamp) {
		this.publishTimestamp = publishTimestamp;
	}
	
}
