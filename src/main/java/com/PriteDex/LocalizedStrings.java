/*
 * Plain holder of six public, mutable String fields, with no behaviour.
 */
package com.PriteDex;

public final class LocalizedStrings {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
}
