package SelraNia;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.math.BigDecimal;

/**
 * Builds a JSON request body from values put at paths: "/json" is the document's root, each
 * further segment an object's field, and "name[i]" item i of an array; missing levels are
 * created. toString gives the body.
 */
public class JsonBuilder {
	/**
	 * One mapper is shared by every builder; an ObjectMapper may be used from several threads once
	 * it is configured.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();
	private final ObjectNode root = JSON.createObjectNode();
	private boolean formatted;

	/** Whether toString indents the body. */
	public void setFormatted(boolean formatted) {
		this.formatted = formatted;
	}

	/**
	 * A NUMBER that does not parse as a number, or a BOOLEAN other than true or false, is written
	 * as a string; null as null.
	 */
	public void put(String path, String value, JsonValueType type) {
		JsonNode node = value == null ? NullNode.instance : TextNode.valueOf(value);
		// Matching trimmed text such as " 12.5e3 " becomes a BigDecimal, so no digits are lost. A
		// leading '+', ".5" or hex text stays a string.
		if (value != null && type == JsonValueType.NUMBER && value.trim().matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
			node = JSON.getNodeFactory().numberNode(new BigDecimal(value.trim()));
		} else if (value != null && type == JsonValueType.BOOLEAN && value.matches("(?i)true|false")) {
			node = BooleanNode.valueOf(Boolean.parseBoolean(value));
		}
		set(path, node);
	}

	/** Puts JSON text as it is, such as a list "[...]". */
	public void putRaw(String path, String raw) throws MetadataException {
		try {
			set(path, JSON.readTree(raw));
		} catch (JsonProcessingException e) {
			throw Errors.create("The value {0} is not valid JSON.", raw);
		}
	}

	private void set(String path, JsonNode value) {
		ObjectNode node = root;
		// The first segment is dropped: "/json/a/b" gives the parts a and b.
		String[] parts = path.substring(path.indexOf('/', 1) + 1).split("/");
		for (int i = 0; i < parts.length; i++) {
			String name = parts[i];
			boolean last = i == parts.length - 1;
			int bracket = name.indexOf('[');
			if (bracket < 0) {
				if (last) {
					node.set(name, value);
				} else {
					// An existing field that is not an object makes this cast throw a
					// ClassCastException.
					node = node.has(name) ? (ObjectNode) node.get(name) : node.putObject(name);
				}
				continue;
			}
			// The segment "items[2]" gives index 2 and name "items"; the ']' must be the segment's
			// last character.
			int index = Integer.parseInt(name.substring(bracket + 1, name.length() - 1));
			name = name.substring(0, bracket);
			ArrayNode array = node.has(name) ? (ArrayNode) node.get(name) : node.putArray(name);
			// Missing items up to the index are filled with empty objects, so "a[2]" on an empty
			// array makes three items.
			while (array.size() <= index) {
				array.addObject();
			}
			if (last) {
				array.set(index, value);
			} else {
				// Deeper segments continue inside the item, which must be an object.
				node = (ObjectNode) array.get(index);
			}
		}
	}

	@Override
	public String toString() {
		return formatted ? root.toPrettyString() : root.toString();
	}
}
