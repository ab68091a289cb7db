package SelraNia;

// Base type of FlaggedWriter.
public interface ValueOutput {
}
