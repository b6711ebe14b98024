/*
 * Windowed view of another list: indexes 0 to length-1 map to offset through offset+length-1 of
 * original, and the internal array range shifts by the same offset. subList builds its new range
 * on the original rather than on this view.
 */
package app.location;

/** View of a range of another {@link ImmutableList}. */
@SuppressWarnings("serial")
public final class SubImmutableList extends ImmutableList {
  public final transient int length;

  public final transient int offset;

  public final ImmutableList original;
      
  public SubImmutableList(ImmutableList original, int offset, int length) {
    this.original = original;
    this.offset = offset;
    this.length = length;
  }
  
  @Override
  public final Object[] internalArray() { return original.internalArray(); }
  @Override
  public final int internalArrayStart() { return original.internalArrayStart() + offset; }
  @Override
  public final int internalArrayEnd() {
    return original.internalArrayStart() + offset + length;
  }
  @Override
  public final int size() {
    return length;
  }
    
  @Override
  public final Object get(int index) {
    Preconditions.checkElementIndex(index, length);
    // For example, with offset 2 and length 3, get(1) reads original index 3, while get(3) fails
    // the check before original is touched.
    return original.get(index + offset);
  }
  @Override
  public final ImmutableList subList(int fromIndex, int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, length);
    // Shifting the bounds onto the original keeps views from nesting inside views.
    return original.subList(fromIndex + offset, toIndex + offset);
  }
  @Override
  public final boolean isPartialView() {
    return true;
  }
}
