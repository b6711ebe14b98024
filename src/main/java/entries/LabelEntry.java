package entries;

/** An entry that has an English label to show, such as a home card or a feature row. */
public interface LabelEntry {
    String getLabel();
}
