package SelraNia;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The scopes the server knows, from its setup API.
 */
public class Scopes {
	/**
	 * This changes the settings' "Url", which stays set after the call.
	 */
	public static ArrayList<String> list(RowStream context, ConnectionSettings settings) throws MetadataException {
		// The connection's own URL: the settings' "Url" is the last request's, and names ignore case.
		settings.set("Url", context.getConnection().getSession().getProperty("URL") + "/api/setup-v1/admin/scopes");
		ArrayList<String> paths = new ArrayList<String>();
		paths.add("/");
		Hashtable<String, String> mapping = new Hashtable<String, String>();
		mapping.put("/apiName", "apiName");
		ArrayList<String> scopes = new ArrayList<String>();
		new RecordFetcher().fetch(context, settings, c -> {
			String name = c.currentRow().get("apiName");
			// Items without an apiName are skipped.
			if (name != null) {
				scopes.add(name);
			}
		}, paths, mapping, new Hashtable<String, String>(), "get", true, null);
		return scopes;
	}
}
