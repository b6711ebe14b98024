/*
 * Array-backed immutable list whose elements are the first length slots of the array. The array
 * may be longer, and length, not array.length, bounds every access and copy.
 */
package app.location;

import java.util.Objects;

/**
 * Immutable list backed by an array.
 */
@SuppressWarnings("serial")
public final class RegularImmutableList extends ImmutableList {
  public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
  public final transient Object[] array;
  public final transient int length;
  
  /**
   * The array is stored as given, not copied, so later changes to it by the caller show through
   * the list.
   */
  public RegularImmutableList(int length, Object[] array) {
    this.array = array;
    this.length = length;
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final Object[] internalArray() {
    return array;
  }
  @Override
  public final int internalArrayStart() {
    return 0;
  }
  @Override
  public final int internalArrayEnd() {
    return length;
  }

  @Override
  public final Object get(int index) {
    Preconditions.checkElementIndex(index, length);
    Object element = array[index];
    // A null slot inside the range throws here instead of being returned.
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public final void copyIntoArray(Object[] dst) {
    System.arraycopy(array, 0, dst, 0, this.length);
  }

  @Override
  public final boolean isPartialView() {
    return false;
  }
}
