package SelraNia;

// Fixed-capacity FIFO of ints; push and remove return 0 on success and 1 on failure.
class BoundedIntQueue {
  private int capacity = 128;
  private int[] items = null;
  private int size = 0;
  private int mode = 0; 
  public QueueSink sink;

  public QueueContext context = null;
  
  BoundedIntQueue() {
    items = new int[capacity];
  }
  
  public int push( final int value ) {
    if ( size < capacity ) {
      items[size] = value;
      size++;
    } else {
      return 1;
    }
    return 0;
  }
  
  // Removes the head only if it equals the given value.
  public int remove( final int value ) {
    // Only the head can be removed and only when it equals the value; the rest shift down one
    // place, which costs O(size).
    if ( size > 0 && items[0] == value ) {
      for ( int i = 1; i < size; i++ ) {
        items[i - 1] = items[i];
      }
      size--;
    } else {
      return 1;
    }
    return 0;
  }
  
  int peek() {
    // Returns -1 when empty, which cannot be told apart from a stored -1.
    return size > 0 ? items[0] : -1;
  }
  
  boolean isFull() {
    return size == capacity;
  }
  
  int size() {
    return size;
  }
  
  int getMode() {
    return mode;
  }
  
  int setMode( final int _mode ) {
    mode = _mode;
    return 0;
  }
  
  /**
   * Grows the array when n exceeds it, so push stays within bounds.
   */
  int setCapacity( final int n ) {
    if ( n > items.length ) {
      items = java.util.Arrays.copyOf( items, n );
    }
    capacity = n;
    return 0;
  }
}
