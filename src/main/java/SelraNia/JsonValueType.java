package SelraNia;

/**
 * How JsonBuilder.put writes a value. JsonType and bkf are other names for it (bkf.g is STRING).
 */
public enum JsonValueType {
	STRING, NUMBER, BOOLEAN
}
