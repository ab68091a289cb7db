package SelraNia;

// Base type of ExtendedHandler.
public interface Handler {
}
