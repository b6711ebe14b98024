/*
 * Read-only list iterator over an ImmutableList. The cursor sits between elements: next reads at
 * the cursor and then advances, while previous steps back and then reads. The size is captured at
 * construction, so bounds are checked against that snapshot. add, remove and set always throw
 * UnsupportedOperationException.
 */
package app.location;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator 
implements ListIterator, Iterator{
    
    
    /**
     * Ranges from 0 to size inclusive. nextIndex returns it and previousIndex returns one less, so
     * previousIndex is -1 at the start.
     */
    public int cursor;
    public final int size;
    public final ImmutableList list;
    
    public IndexedListIterator(ImmutableList list, int index){
        final int listSize = list.size();
        // index may equal the size, which starts at the end with only previous available. For a
        // 3-element list, 0 to 3 pass, while -1 and 4 throw.
        if(index < 0 || index > listSize) throw new IndexOutOfBoundsException(Preconditions.badPositionIndex(index, listSize, "index"));
        
        this.size = listSize;
        this.cursor = index;
        this.list = list;
    }
    /**
     * {@link #next} and {@link #previous} read elements through this.
     */
    public final Object elementAt(int index){
        return list.get(index);
    }
    @Override
    @Deprecated
    public final void add(Object element){
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext(){
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious(){
        return cursor > 0;
    }

    @Override
    public final Object next(){
        if(!hasNext()) throw new NoSuchElementException();
        
        // The post-increment reads first: with cursor 2, next returns element 2 and leaves the
        // cursor at 3, where previous would return element 2 again.
        return elementAt(cursor++);
    }

    @Override
    public final int nextIndex(){
        return cursor;
    }

    @Override
    public final Object previous(){
        if(!hasPrevious()) throw new NoSuchElementException();
        return elementAt(--cursor);
    }
    @Override
    public final int previousIndex(){
        return cursor - 1;
    }
    @Override
    @Deprecated
    public final void remove(){
        throw new UnsupportedOperationException();
    }
    @Override
    @Deprecated
    public final void set(Object element){
        throw new UnsupportedOperationException();
    }
}
