package SelraNia;

// The context a BoundedIntQueue runs in (a field type only).
interface QueueContext {
}
