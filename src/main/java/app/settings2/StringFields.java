package app.settings2;

/**
 * Plain holder of six public, mutable string fields, all null until assigned.
 */
public final class StringFields {
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;

}
