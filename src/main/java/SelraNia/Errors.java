package SelraNia;

/**
 * Builds the engine's errors: new ones from a message pattern, and wrappers around other
 * throwables that keep an error already raised by the engine as it is.
 */
public class Errors {
	public static MetadataException create(String pattern, Object... args) {
		// An error made from a pattern has no category and no cause.
		return new MetadataException(null, SettingsReader.format(pattern, args), null);
	}

	public static MetadataException create(ErrorCategory category, String message) {
		return new MetadataException(category, message, null);
	}

	public static MetadataException wrap(Throwable e) {
		if (e instanceof MetadataException) {
			// An error the engine already raised is returned as is, so it is never wrapped twice.
			return (MetadataException) e;
		}
		// An EngineException cause keeps its category; any other cause gets none.
		ErrorCategory category = e instanceof EngineException ? ((EngineException) e).getCategory() : null;
		return new MetadataException(category, SettingsReader.getErrorMessage(e), e);
	}

	/**
	 * The info's category and message replace the cause's; an empty message keeps the cause's.
	 */
	public static MetadataException wrap(Throwable e, ErrorInfo info) {
		String message = SettingsReader.isNullOrEmpty(info.message) ? SettingsReader.getErrorMessage(e) : info.message;
		return new MetadataException(info.category, message, e);
	}
}
