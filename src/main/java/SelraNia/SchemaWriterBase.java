package SelraNia;

// Base type of SchemaWriter.
public interface SchemaWriterBase {
}
