package SelraNia;

// The context a ValueConverter is called in.
interface CallContext {
}
