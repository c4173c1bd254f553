/*
 * Wraps a Vector, keeping items in insertion order for reading, removing and clearing by index.
 */
package Game;

import java.util.Vector;

/**
 * An ordered list.
 */
public final class ItemList {

	/** The items. */
	private Vector items = new Vector();

	public int size() {
		return items.size();
	}

	public Object get(int index) {
		return items.elementAt(index);
	}

	public void add(Object item) {
		items.addElement(item);
	}

	/**
	 * Each later item shifts down one index.
	 */
	public void remove(int index) {
		items.removeElementAt(index);
	}

	public void clear() {
		items.removeAllElements();
	}
}
