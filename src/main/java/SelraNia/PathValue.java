package SelraNia;

// The value a PathNode holds at a child position.
interface PathValue {
}
