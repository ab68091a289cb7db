package SelraNia;

// Where a BoundedIntQueue's values go (a field type only).
interface QueueSink {
}
