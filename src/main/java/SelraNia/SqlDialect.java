package SelraNia;

import java.sql.Connection;
import java.sql.SQLException;

/** How a target quotes identifiers; DEFAULT uses double quotes. */
public class SqlDialect {
	public static final SqlDialect DEFAULT = new SqlDialect("\"", "\"");

	public String quoteOpen;
	public String quoteClose;

	public SqlDialect(String quoteOpen, String quoteClose) {
		this.quoteOpen = quoteOpen;
		this.quoteClose = quoteClose;
	}

	/** The connection's identifier quote; a blank one (no quoting) quotes nothing. */
	public static SqlDialect forConnection(Connection conn) throws SQLException {
		String quote = conn.getMetaData().getIdentifierQuoteString().trim();
		return new SqlDialect(quote, quote);
	}

	public SqlDialect copy() {
		return new SqlDialect(quoteOpen, quoteClose);
	}

	/** The name quoted, its closing quotes doubled; empty, null or already quoted names as they are. */
	public String quoteIdentifier(String name) {
		if (SettingsReader.isNullOrEmpty(name) || quoteOpen.isEmpty() || name.startsWith(quoteOpen) && name.endsWith(quoteClose) && name.length() > 1) {
			return name;
		}
		return quoteOpen + name.replace(quoteClose, quoteClose + quoteClose) + quoteClose;
	}

	/** Catalog, schema and name, each quoted, joined with dots; empty parts left out. */
	public String quoteTable(TableInfo table) {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { table.getCatalog(), table.getSchema(), table.getName() }) {
			if (!SettingsReader.isNullOrEmpty(part)) {
				sb.append(sb.length() > 0 ? "." : "").append(quoteIdentifier(part));
			}
		}
		return sb.toString();
	}
}
