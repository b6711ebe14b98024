package app.model;

/**
 * Plain holder for three strings; any of them may be null.
 */
public final class TextTriple {
  public String first;
  public String second;
  public String third;

}
