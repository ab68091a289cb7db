package SelraNia;

// Base type of EntryWriter.
public interface EntryWriterBase {
}
