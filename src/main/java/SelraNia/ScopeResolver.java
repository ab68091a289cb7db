package SelraNia;

/*
 * Resolves item names that use the "prefix:name" format.
 */
public class ScopeResolver {

	private String defaultSuffix = null;
	private String rsbName = null;
	private String apiName = null;
	private String arcName = null;
	private String[] aliases = null;

	public ScopeResolver (String defaultSuffix, String rsbName, String apiName, String arcName,
			String... aliases) {
		this.defaultSuffix = defaultSuffix;
		this.rsbName = rsbName;
		this.apiName = apiName;
		this.arcName = arcName;
		this.aliases = aliases;
	}

	/**
	 * Gets the name that should be used for a {@link ScopedName}.
	 * 
	 * @param ref the record to use
	 * @return a name to use
	 */
	public String resolveRecordName (ScopedName ref) {
		// A missing ref or an empty scope defaults to the rsb prefix.
		String pubName = "rsb";
		if(ref != null && !Utils.isNullOrEmpty(ref.getScope())) {
			pubName = ref.getScope();
		}
		String result = null;
		if ("rsb".equals(pubName)) {
			result = this.rsbName;
		} else if ("api".equals(pubName)) {
			result = this.apiName;
		} else if ("arc".equals(pubName)) {
			result = this.arcName;
		} else {
			// For an unknown scope, the ref's own name is not used. The name is scope plus default
			// suffix.
			result = pubName + ":" + this.defaultSuffix;
		}

		// If the configured name for a known scope is empty, this falls back to the scope plus the
		// ref's name, or to the default suffix when ref is null.
		if (Utils.isNullOrEmpty(result)) {
			result = pubName + ":" + (ref == null ? this.defaultSuffix : ref.getName());
		}
		
		return result;
	}

	/**
	 * Gives the name to use for an arbitrary string.
	 * 
	 * @param key the key to check against
	 * @return the name to use
	 */
	public String resolveKeyName (String key) {
		String pubName = getPrefix(key);

		String result = null;
		if ("rsb".equals(pubName)) {
			result = this.rsbName;
		} else if ("api".equals(pubName)) {
			result = this.apiName;
		} else if ("arc".equals(pubName)) {
			result = this.arcName;
		} else {
			result = pubName + ":" + this.defaultSuffix;
		}
		
		return result;
	}

	/**
	 * Checks whether the provided item name should match a set of values.
	 * 
	 * @param name the name to check
	 * @return if it matches
	 */
	public boolean matches (String name) {
		if (name == null) {
			return false;
		}

		if (Utils.nameMatches(name, this.defaultSuffix)) {
			return true;
		}

		if (this.aliases != null) {
			for (int i = 0; i < this.aliases.length; i++) {
				if (Utils.nameMatches(name, this.aliases[i])) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns the part of the key before the first colon, or "rsb".
	 * 
	 * @param key the key to use
	 * @return the prefix of the item
	 */
	public static String getPrefix (String key) {
		String pubName = "rsb";

		if (!Utils.isNullOrEmpty(key)) {
			int pos = key.indexOf(':');

			if (pos > 0) {
				pubName = key.substring(0, pos);
			}
		}

		return pubName;
	}

	/**
	 * Returns whether the argument has a prefix that is known to the library.
	 * 
	 * @param key the key to check
	 * @return if the prefix is known
	 */
	public static boolean hasKnownPrefix (String key) {
		if (key == null) {
			return false;
		}
		return key.startsWith("rsb:") || key.startsWith("api:") || key.startsWith("arc:");
	}

	/**
	 * Prefixes the name with the prefix of the key.
	 * 
	 * @param name the item name
	 * @return the interpreted name
	 */
	public static String qualify (String key, String name) {
		if (Utils.isNullOrEmpty(name)) {
			return name;
		}
		return getPrefix(key) + ":" + name;
	}

	/**
	 * registers standard prefixes rsb, api and arc with supplied registry
	 *
	 * @param r registry to register with
	 */
	public static void registerPrefixes (PrefixRegistry r) {
		if (r == null) {
			return;
		}
		r.register("rsb:");
		r.register("api:");
		r.register("arc:");
	}

}
