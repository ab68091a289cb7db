package SelraNia;

import java.sql.Connection;

/** The rows a bulk copy handler is handed to insert, and the target connection they come from. */
public class mwd {
	private final ResultCursor rows;
	private final Connection connection;

	public mwd(ResultCursor rows, Connection connection) {
		this.rows = rows;
		this.connection = connection;
	}

	public ResultCursor getRows() {
		return rows;
	}
}
