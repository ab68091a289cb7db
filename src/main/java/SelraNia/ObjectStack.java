package SelraNia;

import java.util.ArrayList;

// A last-in first-out stack of objects.
class ObjectStack<T> {
	private final ArrayList<T> items = new ArrayList<T>();

	int size() {
		return items.size();
	}

	T pop() {
		// Removes the item added last; an empty stack throws IndexOutOfBoundsException.
		return items.remove(items.size() - 1);
	}
}
