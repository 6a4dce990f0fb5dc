/*
 * Holds a group's label text and the integer parent id it is linked to, as a plain mutable bean.
 */
package pl.melraro.wip.kodeksy.models;

public class ExpandableListGroupModel {
	private String group;
	private int parentId;
	
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	
	
}
