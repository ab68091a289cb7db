package SelraNia;

/**
 * A URL with query parameters added to it, names and values encoded.
 */
public class UrlBuilder {
	private final StringBuilder url;

	public UrlBuilder(String url) {
		this.url = new StringBuilder(url);
	}

	/**
	 * Adds name=value; a null value adds nothing.
	 */
	public void addParameter(String name, String value) {
		if (value != null) {
			// The first parameter starts with "?" and later ones with "&"; a "?" already in the
			// base URL makes even the first one "&".
			url.append(url.indexOf("?") < 0 ? '?' : '&').append(Util.urlEncode(name)).append('=').append(Util.urlEncode(value));
		}
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
