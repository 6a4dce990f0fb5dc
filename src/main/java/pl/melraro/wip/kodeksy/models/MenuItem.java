/*
 * Holds a menu entry's label, two icon ids and a selected flag, with getIconState choosing which
 * icon to show from that flag.
 */
package pl.melraro.wip.kodeksy.models;

public class MenuItem {
	private String name;
	private int iconId;
	private int iconActiveId;
	private boolean selected;

	public MenuItem(String name, int iconId, int iconActiveId, boolean selected) {
		super();
		this.name = name;
		this.iconId = iconId;
		this.iconActiveId = iconActiveId;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getIconActiveId() {
		return iconActiveId;
	}

	public void setIconActiveId(int iconActiveId) {
		this.iconActiveId = iconActiveId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns iconActiveId while selected and iconId otherwise, so calling setSelected switches
	 * the shown icon without changing either id.
	 */
	public int getIconState() {
		return selected ? iconActiveId : iconId;
	}

}
