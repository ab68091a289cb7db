// Stands in for the Domino REST API server in tests and the example: it answers on a loopback port
// from an in-memory store of scopes (their forms, views and documents) that a seed file fills,
// and writes documents to it (create, bulk create, update by DQL query, delete).
package SelraNia.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DominoRestStub implements AutoCloseable {
	public static final ObjectMapper JSON = new ObjectMapper();

	/** A request as a route sees it: the path after the route's prefix, the query and the JSON body. */
	public record Call(String rest, Map<String, String> query, JsonNode body) {
	}

	public record Answer(int status, JsonNode body) {
	}

	public interface Route {
		Answer answer(Call call);
	}

	/** Thrown by a route to answer with an error: {"status", "message"}. */
	public static class Failure extends RuntimeException {
		final Answer answer;

		public Failure(int status, String message) {
			super(message);
			answer = new Answer(status, JSON.createObjectNode().put("status", status).put("message", message));
		}
	}

	/** The store: scope name to {"forms": [...], "views": [{"title", "form", "columns"}], "documents": [...]}. */
	public final ObjectNode scopes;
	private final Map<String, Route> routes = new LinkedHashMap<>();
	private final HttpServer server;

	/** Starts on a free loopback port with the seed resource /domino-seed.json. */
	public static DominoRestStub start() throws IOException {
		try (InputStream seed = DominoRestStub.class.getResourceAsStream("/domino-seed.json")) {
			return new DominoRestStub((ObjectNode) JSON.readTree(seed).get("scopes"));
		}
	}

	public DominoRestStub(ObjectNode scopes) throws IOException {
		this.scopes = scopes;
		route("GET", "/api/setup-v1/admin/scopes", call -> {
			ArrayNode list = JSON.createArrayNode();
			scopes.fieldNames().forEachRemaining(name -> list.addObject().put("apiName", name));
			return ok(list);
		});
		route("GET", "/api/v1/scope", call -> ok(JSON.createObjectNode().set("forms", scope(call).get("forms"))));
		route("GET", "/api/v1/lists", call -> {
			ArrayNode list = JSON.createArrayNode();
			for (JsonNode view : scope(call).get("views")) {
				ObjectNode item = list.addObject().put("title", view.get("title").asText());
				if ("true".equals(call.query().get("columns"))) {
					item.set("columns", view.get("columns"));
				}
			}
			return ok(list);
		});
		route("GET", "/api/v1/lists/", call -> {
			ObjectNode scope = scope(call);
			JsonNode view = find(scope.get("views"), "title", call.rest());
			if (view == null) {
				throw new Failure(404, "View " + call.rest() + " not found");
			}
			int count = Integer.parseInt(call.query().getOrDefault("count", "100"));
			ArrayNode entries = JSON.createArrayNode();
			for (JsonNode doc : scope.get("documents")) {
				if (entries.size() < count && doc.path("Form").asText().equals(view.get("form").asText())) {
					ObjectNode entry = entries.addObject();
					view.get("columns").forEach(c -> entry.set(c.get("name").asText(), doc.get(c.get("name").asText())));
				}
			}
			return ok(entries);
		});
		writeRoutes();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	// The write requests: create (one or in bulk), update what a DQL query selects, delete by unid.
	private void writeRoutes() {
		route("POST", "/api/v1/document", call -> ok(create(scope(call), (ObjectNode) call.body())));
		route("POST", "/api/v1/bulk/create", call -> {
			ObjectNode scope = scope(call);
			ArrayNode out = JSON.createArrayNode();
			for (JsonNode doc : call.body().path("documents")) {
				try {
					out.add(create(scope, (ObjectNode) doc));
				} catch (Failure f) {
					out.add(f.answer.body());
				}
			}
			return ok(out);
		});
		route("PATCH", "/api/v1/bulk/update", call -> {
			ObjectNode scope = scope(call);
			ObjectNode items = (ObjectNode) call.body().get("replaceItems");
			ArrayNode out = JSON.createArrayNode();
			for (JsonNode doc : scope.get("documents")) {
				if (new Dql(call.body().path("query").asText(), doc).matches()) {
					check(scope, doc.path("Form").asText(), items);
					out.add(doc);
				}
			}
			out.forEach(doc -> ((ObjectNode) doc).setAll(items));
			return ok(out);
		});
		route("DELETE", "/api/v1/document/", call -> {
			delete(scope(call), call.rest());
			return ok(JSON.createObjectNode().put("status", 200).put("message", "Document " + call.rest() + " deleted"));
		});
		route("POST", "/api/v1/bulk/delete", call -> {
			ObjectNode scope = scope(call);
			ArrayNode out = JSON.createArrayNode();
			for (JsonNode unid : call.body().path("unids")) {
				try {
					delete(scope, unid.asText());
					out.addObject().put("unid", unid.asText());
				} catch (Failure f) {
					out.add(f.answer.body());
				}
			}
			return ok(out);
		});
	}

	/** Stores a document of a form, once check accepts it. */
	private static JsonNode create(ObjectNode scope, ObjectNode doc) {
		check(scope, doc.path("Form").asText(), doc);
		doc.putObject("@meta").put("unid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
		((ArrayNode) scope.get("documents")).add(doc);
		return doc;
	}

	/** Each field must be one of the form's dql fields, a number field's value a number. */
	private static void check(ObjectNode scope, String form, JsonNode doc) {
		JsonNode formNode = find(scope.get("forms"), "formName", form);
		if (formNode == null) {
			throw new Failure(400, "The form " + form + " does not exist");
		}
		JsonNode fields = find(formNode.get("formModes"), "modeName", "dql").get("fields");
		for (Iterator<String> names = doc.fieldNames(); names.hasNext(); ) {
			String name = names.next();
			JsonNode field = find(fields, "name", name);
			if (!name.equals("Form") && field == null) {
				throw new Failure(400, "The field " + name + " is not on the form " + form);
			}
			if (field != null && field.path("type").asText().equals("number") && !doc.get(name).isNumber()) {
				throw new Failure(400, "The field " + name + " must be a number");
			}
		}
	}

	private static void delete(ObjectNode scope, String unid) {
		for (Iterator<JsonNode> docs = scope.get("documents").elements(); docs.hasNext(); ) {
			if (docs.next().path("@meta").path("unid").asText().equals(unid)) {
				docs.remove();
				return;
			}
		}
		throw new Failure(404, "Document " + unid + " not found");
	}

	/**
	 * Evaluates a DQL query on a document: field comparisons (= < <= > >=) with a quoted string ('' a
	 * quote) or a number, joined by and / or, in parentheses. A list field matches when one of its values does;
	 * the term @fl('@Text(@DocumentUniqueID)') is the document's unid.
	 */
	static class Dql {
		/**
		 * Only the comparisons, and, or and parentheses listed above are handled here; Domino's
		 * DQL also has not, in and contains, which this stub does not evaluate.
		 */
		private static final String UNID = "@fl('@Text(@DocumentUniqueID)')";
		private static final Pattern TOKEN = Pattern.compile("\\s*(" + Pattern.quote(UNID) + "|'(?:[^']|'')*'|<=|>=|[=<>()]|[^\\s=<>()']+)");
		private final List<String> tokens = new java.util.ArrayList<>();
		private final JsonNode doc;
		private int pos;

		Dql(String query, JsonNode doc) {
			Matcher m = TOKEN.matcher(query);
			while (m.lookingAt()) {
				tokens.add(m.group(1));
				m.region(m.end(), query.length());
			}
			this.doc = doc;
			if (!query.substring(m.regionStart()).isBlank()) {
				tokens.add("?");
			}
		}

		boolean matches() {
			try {
				boolean result = or();
				if (pos == tokens.size()) {
					return result;
				}
			} catch (RuntimeException e) {
				// an incomplete comparison or a number that does not parse
			}
			throw new Failure(400, "Invalid DQL query: " + String.join(" ", tokens));
		}

		private boolean or() {
			boolean result = and();
			while (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase("or")) {
				pos++;
				result |= and();
			}
			return result;
		}

		private boolean and() {
			boolean result = term();
			while (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase("and")) {
				pos++;
				result &= term();
			}
			return result;
		}

		private boolean term() {
			if (tokens.get(pos).equals("(")) {
				pos++;
				boolean result = or();
				pos++;
				return result;
			}
			JsonNode field = tokens.get(pos).equals(UNID) ? doc.path("@meta").path("unid") : doc.path(tokens.get(pos));
			String op = tokens.get(pos + 1);
			String value = tokens.get(pos + 2);
			pos += 3;
			boolean text = value.startsWith("'");
			for (JsonNode v : field.isArray() ? field : List.of(field)) {
				if (text ? v.isTextual() && test(op, v.asText().compareTo(value.substring(1, value.length() - 1).replace("''", "'")))
						: v.isNumber() && test(op, Double.compare(v.asDouble(), Double.parseDouble(value)))) {
					return true;
				}
			}
			return false;
		}

		private static boolean test(String op, int c) {
			switch (op) {
			case "=": return c == 0;
			case "<": return c < 0;
			case "<=": return c <= 0;
			case ">": return c > 0;
			case ">=": return c >= 0;
			default: throw new Failure(400, "Unknown operator " + op);
			}
		}
	}

	/** Adds a route for an exact path, or for every path under a prefix ending in "/" (the call gets the rest). */
	public void route(String method, String path, Route route) {
		routes.put(method + " " + path, route);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static Answer ok(JsonNode body) {
		return new Answer(200, body);
	}

	/** The scope the dataSource parameter names; an unknown one answers 404. */
	public ObjectNode scope(Call call) {
		String name = call.query().get("dataSource");
		if (name == null || !scopes.has(name)) {
			throw new Failure(404, "The scope " + name + " does not exist");
		}
		return (ObjectNode) scopes.get(name);
	}

	/** The item of the array whose field has the value, or null. */
	public static JsonNode find(JsonNode array, String field, String value) {
		for (JsonNode item : array) {
			if (item.path(field).asText().equals(value)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * No Authorization header is read and every request is served, unlike the Domino REST API,
	 * which requires a bearer token on its api routes.
	 */
	private synchronized void handle(HttpExchange exchange) throws IOException {
		String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
		Route route = routes.get(key);
		String rest = "";
		for (Map.Entry<String, Route> entry : routes.entrySet()) {
			if (route == null && entry.getKey().endsWith("/") && key.startsWith(entry.getKey())) {
				route = entry.getValue();
				rest = key.substring(entry.getKey().length());
			}
		}
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
		}
		Answer answer;
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (route == null) {
				throw new Failure(404, "No route for " + key);
			}
			answer = route.answer(new Call(rest, query, body.length == 0 ? null : JSON.readTree(body)));
		} catch (Failure f) {
			answer = f.answer;
		}
		byte[] out = JSON.writeValueAsBytes(answer.body());
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer.status(), out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
