package SelraNia;

// Base type of DataSourceHandle.
public interface Handle {
}
