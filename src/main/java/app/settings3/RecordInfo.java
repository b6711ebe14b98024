/*
 * Plain mutable data holder; every field starts null or zero.
 */
package app.settings3;

public final class RecordInfo {
	public String name;
	public String label;
	public String text;
	public String url;
	public int index;
	public int count;
}
