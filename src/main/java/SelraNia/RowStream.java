package SelraNia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The context of a call: the connection and settings it runs with, the criteria it was given, the
 * current row of a response and the rows it outputs (setValue, then commitRow).
 */
public class RowStream {
	protected final ConnectionHandle connection;
	protected final ConnectionSettings settings;
	private final Hashtable<String, String> criteria = new Hashtable<String, String>();
	private final ArrayList<Row> rows = new ArrayList<Row>();
	private final ArrayList<Row> handedOut = new ArrayList<Row>();
	protected Row pending = new Row();
	private Row current = new Row();

	public RowStream(ConnectionHandle connection) {
		this.connection = connection;
		// Each stream builds its own settings object from the connection's session.
		this.settings = new ConnectionSettings(connection.getSession());
	}

	public ConnectionHandle getConnection() {
		return connection;
	}

	public ConnectionSettings getSettings() {
		return settings;
	}

	/**
	 * The criterion of that name, in any case, or null.
	 */
	public String getCriterion(String name) {
		// Names are stored lowercased, which is what makes lookup ignore case; a null name throws.
		return criteria.get(name.toLowerCase());
	}

	public void setCriterion(String name, String value) {
		// Hashtable rejects a null value, so a criterion cannot be cleared by setting null.
		criteria.put(name.toLowerCase(), value);
	}

	public void setValue(String name, String value) {
		pending.put(name, value);
	}

	public void commitRow() {
		// The committed row is kept as is, and a fresh row takes later setValue calls.
		rows.add(pending);
		pending = new Row();
	}

	public List<Row> getRows() {
		// The live list, so callers see rows committed later.
		return rows;
	}

	public Row currentRow() {
		return current;
	}

	/**
	 * Moves to the row: the rows newRow handed out since the last move are cleared, unless detached.
	 */
	public void setCurrentRow(Row row) {
		// Rows a handler asked for are emptied here unless detached; detach a row to keep its
		// values past this move.
		for (Row r : handedOut) {
			if (!r.isDetached()) {
				r.clear();
			}
		}
		handedOut.clear();
		current = row;
	}

	public Row newRow() {
		Row row = new Row();
		handedOut.add(row);
		return row;
	}
}
