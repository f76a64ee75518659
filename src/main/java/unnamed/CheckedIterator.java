/*
 * Iterates the collection held by a CheckedOwner and fails with ConcurrentModificationException
 * once the owner holds a different collection instance from the one captured at construction.
 * Removals are reported back to the owner so it can refresh its size.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

//Wrapper class for Collection iterator
public class CheckedIterator implements Iterator {

    public final CheckedOwner owner;
    public final Collection collection;
    public final Iterator iterator;

    public CheckedIterator(CheckedOwner owner, ListIterator iterator) {
        this.owner = owner;
        this.collection = owner.collection;
        this.iterator = iterator;
    }

    public CheckedIterator(CheckedOwner owner) {
		this.owner = owner;
		this.collection = owner.collection;
		this.iterator = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    /**
     * The owner's validate() runs first, then the collections are compared by identity, so a
     * replacement with equal contents still fails.
     */
    public final void checkForComodification() {
        CheckedOwner owner = this.owner;
        owner.validate();
        if (owner.collection != collection) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        checkForComodification();
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        checkForComodification();
		
        return iterator.next();
    }

    @Override
    public final void remove() {
        // remove skips the comodification check and calls refreshSize only after the underlying
        // removal succeeds.
        iterator.remove();
		
        CheckedOwner owner = this.owner;
        owner.sizeTracker.getClass();
		
        owner.refreshSize();
    }
}
