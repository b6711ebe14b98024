package app.model;

/**
 * One tag row: its id, its name and "1" when it is selected, "0" when not; any may be null.
 */
public final class TextTriple {
  public String tagId;
  public String tagName;
  public String isSelected;

}
