/*
 * Immutable range from start to end paired with a color value, all held as plain ints.
 */
package pl.melraro.wip.kodeksy.models;

public class TextArea {
	private int start;
	private int end;
	private int color;

	public TextArea(int start, int end, int color) {
		this.start = start;
		this.end = end;
		this.color = color;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getColor() {
		return color;
	}

}
