/*
 * Connector dialect that identifies its driver by name and URL, lists reserved names, builds temp
 * tables through DROP and NativeQuery CREATE statements, and reports the data types the target
 * supports. initialize runs the base setup first, then configureConnection replaces the capability
 * set. getTypes returns a fixed list of fifteen types and adds a UUID type only when the driver's
 * own type metadata names one.
 */
package SelraNia;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GoogleBigQueryDialect extends ConnectorBase {

	public GoogleBigQueryDialect(ConnectionContext conn) {
		super(conn);
	}

	@Override
	public String getDriverName() {
		return "GoogleBigQuery";
	}

	@Override
	protected void initialize(boolean bFirstConn) throws Exception {
		super.initialize(bFirstConn);

		configureConnection();
	}

	public static boolean acceptsUrl(String strUrl) {
		// Null or empty URLs are rejected before any substring test; otherwise either marker
		// string anywhere in the URL is enough.
		if (SettingsReader.isNullOrEmpty(strUrl)) {
			return false;
		}
		return SettingsReader.textContains(strUrl, "googlebigquery")
				|| SettingsReader.textContains(strUrl, "cdata.jdbc.googlebigquery.GoogleBigQueryDriver");
	}

	private void configureConnection() {
		// A fresh object replaces whatever the base initialize left, so capabilities are what
		// newCapabilities returns plus the two flags set here.
		capabilities = newCapabilities();
		capabilities.A = true;
		capabilities.t = true;
	}

	@Override
	public ReservedNames getReservedNames() {
		// The list is rebuilt on every call from these five names.
		String[] arrReserved = { 
				"_PARTITION", 
				"_TABLE_", 
				"_ROW_TIMESTAMP", 
				"__ROOT__", 
				"_COLIDENTIFIER" 
		};
		ReservedNameList list = new ReservedNameList();
		list.addAll(arrReserved);

		return list;
	}

	@Override
	public WriteResult insertIntoTempTable(ResultCursor select, SqlTable tblTemp, WriteOptions options) throws Exception {
		// Both changes are made on the object returned by copy() before delegating; L is raised to
		// 2 only when it is 0, so any other value passes through.
		WriteOptions options2 = options.copy();
		options2.F = false;
		if (options2.L == 0) {
			options2.L = 2;
		}

		return super.insertIntoTempTable(select, tblTemp, options2);
	}

	@Override
	public SqlTable createTempTable(SqlTable tblOriginal, SqlTable tblOwner, boolean drop, WriteOptions options) throws Exception {
		// The temp table name is built from the owner table's parts, each passed through
		// quoteIdentifier().
		String strTableName = quoteIdentifier(tblOwner.getName());
		SqlTable tResult = SqlTable.qualified(quoteIdentifier(tblOwner.getCatalog()), quoteIdentifier(tblOwner.getSchema()), strTableName).build();

		String strText = quoteTable(tResult);

		// drop the temp table first if requested
		if (drop) {
			// A failed drop is logged at level 2 and swallowed, so the create below still runs.
			String strDrop = SettingsReader.format("DROP TABLE IF EXISTS {0}", strText);
			SqlQuery q = new SqlQuery(strDrop, null, QueryKind.UNKNOWN);
			try {
				executeQuery(new TargetQuery(q, 1), null, 0);
			} catch (Exception e) {
				log(2, "Unable to drop the temp table[{0}], error: {1}", new Object[] { strText, SettingsReader.getErrorMessage(e) });
			}
		}

		// create target table
		if (tblOriginal == null || SettingsReader.isNullOrEmpty(tblOriginal.getName())
				|| tResult == null || SettingsReader.isNullOrEmpty(tResult.getName()))
			throw new Exception("Lack of the original table name or temp table name.");

		// Both names must be non-empty, and this is checked only after the optional drop. The
		// CREATE TABLE ... LIKE text is sent inside NativeQuery, so the temp table takes the
		// original's layout; the identifier-quoted name built above is what gets returned.
		String strCreate = "SELECT * FROM NativeQuery('CREATE TABLE" + strText + " LIKE " + quoteTable(tblOriginal) + "')";
		SqlQuery q = new SqlQuery(strCreate, null, QueryKind.CREATE);
		executeQuery(new TargetQuery(q, 1), new ResultOptions(0), 0);

		return tResult;
	}

	@Override
	protected Vector getTypes() throws SQLException {
		Vector vResult = new Vector();

		// Map predefined data types.
		TargetDataType type = new TargetDataType();
		// Each entry gives the type's name, type code, size limit, CREATE format with placeholders
		// and their parameter names, native name and search support; a null createParams means the
		// format takes no arguments.
		type.name = "VARCHAR";
		type.dataType = Types.VARCHAR;
		// VARCHAR, CHAR, BINARY and VARBINARY allow sizes up to Integer.MAX_VALUE and take one
		// length argument, e.g. VARCHAR(100).
		type.maxSize = Integer.MAX_VALUE;
		type.createFormat = "VARCHAR({0})";
		type.createParams = "length";
		type.nativeName = "VARCHAR";
		type.basicSearchOnly = false;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "CHAR";
		type.dataType = Types.CHAR;
		type.maxSize = Integer.MAX_VALUE;
		type.createFormat = "CHAR({0})";
		type.createParams = "length";
		type.nativeName = "CHAR";
		type.basicSearchOnly = false;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "BIT";
		// BIT is reported under Types.BOOLEAN with size 1 and basic search only.
		type.dataType = Types.BOOLEAN;
		type.maxSize = 1;
		type.createFormat = "BIT";
		type.createParams = null;
		type.nativeName = "BIT";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "BINARY";
		type.dataType = Types.BINARY;
		type.maxSize = Integer.MAX_VALUE;
		type.createFormat = "BINARY({0})";
		type.createParams = "length";
		type.nativeName = "BINARY";
		type.basicSearchOnly = false;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "VARBINARY";
		type.dataType = Types.VARBINARY;
		type.maxSize = Integer.MAX_VALUE;
		type.createFormat = "VARBINARY({0})";
		type.createParams = "length";
		type.nativeName = "VARBINARY";
		type.basicSearchOnly = false;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "BIGINT";
		type.dataType = Types.BIGINT;
		type.maxSize = 19;
		type.createFormat = "BIGINT";
		type.createParams = null;
		type.nativeName = "BIGINT";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "INTEGER";
		type.dataType = Types.INTEGER;
		type.maxSize = 10;
		type.createFormat = "INTEGER";
		type.createParams = null;
		type.nativeName = "INTEGER";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "SMALLINT";
		type.dataType = Types.SMALLINT;
		type.maxSize = 5;
		type.createFormat = "SMALLINT";
		type.createParams = null;
		type.nativeName = "SMALLINT";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "FLOAT";
		type.dataType = Types.FLOAT;
		type.maxSize = 24;
		type.createFormat = "FLOAT";
		type.createParams = null;
		type.nativeName = "FLOAT";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "DOUBLE";
		type.dataType = Types.DOUBLE;
		type.maxSize = 53;
		type.createFormat = "DOUBLE";
		type.createParams = null;
		type.nativeName = "DOUBLE";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "DECIMAL";
		type.dataType = Types.DECIMAL;
		type.maxSize = 38;
		// The two placeholders take precision and scale, bounded here to 0..38 and 0..9; for
		// example precision 10, scale 2 gives DECIMAL(10,2).
		type.createFormat = "DECIMAL({0},{1})";
		type.createParams = "precision, scale";
		type.nativeName = "DECIMAL";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxFirstParam = "38";
		type.minFirstParam = "0";
		type.maxSecondParam = "9";
		type.minSecondParam = "0";

		vResult.add(type);

		type = new TargetDataType();
		type.name = "DATE";
		type.dataType = Types.DATE;
		type.maxSize = 3;
		type.createFormat = "DATE";
		type.createParams = null;
		type.nativeName = "DATE";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "TIME";
		type.dataType = Types.TIME;
		type.maxSize = 5;
		type.createFormat = "TIME";
		type.createParams = null;
		type.nativeName = "TIME";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "TIMESTAMP";
		// TIMESTAMP uses a custom code in dataType with Types.TIMESTAMP in jdbcType, so it stays apart
		// from DATETIME, which also maps to Types.TIMESTAMP.
		type.dataType = 132184;
		type.jdbcType = Types.TIMESTAMP;
		type.maxSize = 8;
		type.createFormat = "TIMESTAMP";
		type.createParams = null;
		// This entry maps to native TIMESTAMP_TZ, while DATETIME below maps to native TIMESTAMP.
		type.nativeName = "TIMESTAMP_TZ";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		type = new TargetDataType();
		type.name = "DATETIME";
		type.dataType = Types.TIMESTAMP;
		type.maxSize = 8;
		type.createFormat = "DATETIME";
		type.createParams = null;
		type.nativeName = "TIMESTAMP";
		type.basicSearchOnly = true;
		type.searchable = true;
		type.maxSecondParam = null;
		type.minSecondParam = null;

		vResult.add(type);

		ResultSet rs;
		try {
			// If type metadata cannot be read, the fifteen built-in types are returned without the
			// UUID check.
			rs = connection.getMetaData().getTypeInfo();
		} catch (Exception e) {
			return vResult;
		}

		List lstUDT = new ArrayList();
		try {
			while (rs != null && rs.next()) {
				// Names are upper-cased so the UUID test below matches regardless of the driver's
				// casing.
				lstUDT.add(rs.getString("TYPE_NAME").toUpperCase());
			}
		} finally {
			// The result set is closed even when reading a row throws.
			if (rs != null) {
				rs.close();
			}
		}

		if (lstUDT.contains("UUID")) {
			type = new TargetDataType();
			type.name = "UUID";
			// Added only when the driver reports a UUID type; it is marked not searchable.
			type.dataType = 66647;
			type.maxSize = 16;
			type.createFormat = "UUID";
			type.createParams = null;
			type.nativeName = "UUID";
			type.basicSearchOnly = false;
			type.searchable = false;
			type.maxSecondParam = null;
			type.minSecondParam = null;

			vResult.add(type);
		}

		return vResult;
	}
}
