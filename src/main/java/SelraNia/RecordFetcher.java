package SelraNia;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs a REST request and turns its JSON answer into rows. The request goes to the settings' Url,
 * with basic authentication from User and Password when User is set, the given headers, and for
 * post and patch the settings' postdata as its JSON body. paths name the answer's repeating levels
 * ("/" the top, "/forms/formModes", ...); the deepest gives one row per item. mapping gives each
 * column the path its value is read from, in the item or an ancestor; with no mapping every field of
 * the item is a column, nested objects flattened with "." (so "@meta.unid"). An array value gives
 * several values. Each row becomes the context's current row and handler.collectRow is called.
 */
public class RecordFetcher {
	/**
	 * One HttpClient serves every fetch. The other fields belong to the instance, so one
	 * RecordFetcher must not run two fetches at once.
	 */
	private static final HttpClient client = HttpClient.newHttpClient();
	private static final ObjectMapper json = new ObjectMapper();

	private JsonNode root;
	private final ArrayList<String[]> levels = new ArrayList<String[]>();
	private final ArrayList<JsonNode> items = new ArrayList<JsonNode>();
	private Map<String, String> mapping;
	private boolean keepEmpty;
	private RowStream context;
	private RowHandler handler;

	/**
	 * keepEmpty: an item whose deeper level is empty still gives one row (true for list and scope requests).
	 * body: the request body; null takes the settings' postdata.
	 * An error status makes the error body ({"status", "message"}) the current row and throws its message.
	 */
	public void fetch(RowStream context, ConnectionSettings settings, RowHandler handler, List<String> paths,
			Map<String, String> mapping, Map<String, String> headers, String method, boolean keepEmpty, String body)
			throws MetadataException {
		this.context = context;
		this.handler = handler;
		this.mapping = mapping;
		this.keepEmpty = keepEmpty;
		// Starts with an empty current row, so a handler that reads it before any item sees no
		// values left from an earlier fetch.
		context.setCurrentRow(new Row());
		boolean sendsBody = method.equalsIgnoreCase("post") || method.equalsIgnoreCase("patch");
		// An explicit body takes precedence, and postdata is used only for post and patch. Other
		// methods never send a body.
		if (body == null && sendsBody) {
			body = settings.get("postdata");
		}
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(settings.get("Url"))).method(method.toUpperCase(),
				body != null && sendsBody ? HttpRequest.BodyPublishers.ofString(body) : HttpRequest.BodyPublishers.noBody());
		if (sendsBody) {
			request.header("Content-Type", "application/json");
		}
		String user = settings.get("User");
		if (!Util.isNullOrEmpty(user)) {
			String password = settings.get("Password");
			// A missing password is sent as empty, so only "user:" is encoded.
			String credentials = user + ":" + (password == null ? "" : password);
			request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		// A Timeout that is zero, negative or unparsable sets no request timeout.
		int timeout = Util.parseInt(settings.get("Timeout"), 0);
		if (timeout > 0) {
			request.timeout(Duration.ofSeconds(timeout));
		}
		// The given headers are added last. header adds rather than replaces, so a repeated name
		// sends both values.
		headers.forEach(request::header);
		int status = 0;
		try {
			HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			status = response.statusCode();
			// A blank body leaves root null, and the fetch then returns with no rows.
			root = response.body().isBlank() ? null : json.readTree(response.body());
		} catch (InterruptedException e) {
			// The interrupt flag is restored before wrapping, so callers can still see it.
			Thread.currentThread().interrupt();
			throw Errors.wrap(e);
		} catch (IOException e) {
			// An error answer need not be JSON: its status tells the error then.
			if (status < 400) {
				throw Errors.wrap(e);
			}
			root = null;
		}
		if (status >= 400) {
			Row error = new Row();
			// The error body is flattened the way items are, so "message" is its top-level field.
			if (root != null && root.isObject()) {
				flatten("", root, error);
			}
			context.setCurrentRow(error);
			String message = error.get("message");
			// With no message, the error reads, for example, "HTTP status 404".
			throw Errors.create("{0}", Util.isNullOrEmpty(message) ? "HTTP status " + status : message);
		}
		if (root == null) {
			return;
		}
		levels.clear();
		for (String path : paths) {
			levels.add(segments(path));
		}
		// Sorted by depth so that each level nests in the one before, as in "/" (0), "/forms" (1),
		// "/forms/formModes" (2). A stable sort keeps the given order for equal depths.
		levels.sort(Comparator.comparingInt(level -> level.length));
		// paths must not be empty, because walk starts at levels.get(0).
		walk(root, 0, 0);
	}

	private static String[] segments(String path) {
		return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
	}

	// The items of level i under parent, whose own path has depth segments.
	private void walk(JsonNode parent, int depth, int i) throws MetadataException {
		String[] level = levels.get(i);
		JsonNode node = parent;
		// Only the segments beyond the parent's depth are followed. path never gives null, so an
		// absent field gives no items.
		for (int s = depth; s < level.length; s++) {
			node = node.path(level[s]);
		}
		List<JsonNode> found = new ArrayList<JsonNode>();
		if (node.isArray()) {
			node.forEach(found::add);
		} else if (node.isObject()) {
			found.add(node);
		}
		// Level 0 never emits when empty, so an answer with no top-level items gives no rows even
		// with keepEmpty. A row emitted here is made from the ancestor items only.
		if (found.isEmpty() && keepEmpty && i > 0) {
			emit();
		}
		for (JsonNode item : found) {
			items.add(item);
			if (i + 1 == levels.size()) {
				emit();
			} else {
				walk(item, level.length, i + 1);
			}
			// Popping the item keeps items exactly equal to the chain of ancestors.
			items.remove(items.size() - 1);
		}
	}

	private void emit() throws MetadataException {
		Row row = new Row();
		// Without a mapping, only the last item's fields become columns; ancestors add nothing.
		if (mapping.isEmpty()) {
			flatten("", items.get(items.size() - 1), row);
		}
		for (Map.Entry<String, String> column : mapping.entrySet()) {
			String[] path = segments(column.getKey());
			// The deepest item whose level leads to the value.
			int k = items.size() - 1;
			while (k >= 0 && !leadsTo(levels.get(k), path)) {
				k--;
			}
			// When no level leads to the path, the value is read from the answer's root.
			JsonNode node = k < 0 ? root : items.get(k);
			// For levels [] and [forms] and the path "/forms/name", k is 1 and only "name" is read
			// inside the form item.
			for (int s = k < 0 ? 0 : levels.get(k).length; s < path.length; s++) {
				node = node.path(path[s]);
			}
			addValues(row, column.getValue(), node);
		}
		context.setCurrentRow(row);
		handler.collectRow(context);
	}

	private static boolean leadsTo(String[] level, String[] path) {
		// Must be a strict prefix: a level equal to the path does not lead to it, so such a
		// mapping reads from an ancestor.
		return level.length < path.length && Arrays.equals(level, Arrays.copyOf(path, level.length));
	}

	private static void flatten(String prefix, JsonNode node, Row row) {
		for (Iterator<Map.Entry<String, JsonNode>> fields = node.fields(); fields.hasNext(); ) {
			Map.Entry<String, JsonNode> field = fields.next();
			// Nested objects flatten, so {"@meta":{"unid":"x"}} gives the column "@meta.unid".
			if (field.getValue().isObject()) {
				flatten(prefix + field.getKey() + ".", field.getValue(), row);
			} else {
				addValues(row, prefix + field.getKey(), field.getValue());
			}
		}
	}

	private static void addValues(Row row, String name, JsonNode node) {
		if (node.isArray()) {
			// Each array element is added as its own value under one name; an element that is an
			// object or array keeps its JSON text.
			node.forEach(value -> row.add(name, value.isValueNode() ? value.asText() : value.toString()));
		} else if (node.isValueNode() && !node.isNull()) {
			row.add(name, node.asText());
		} else if (node.isObject()) {
			row.add(name, node.toString());
		}
	}
}
