package SelraNia;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * SQL dialect for Google BigQuery connections; adds reserved names, a fixed type table and a
 * CREATE TABLE ... LIKE path for temp tables.
 */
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
		// The base setup runs first so the connection settings below override whatever it
		// assigned.
		super.initialize(bFirstConn);

		configureConnection();
	}

	public static boolean acceptsUrl(String strUrl) {
		// An empty URL is rejected before the substring checks run.
		if (SettingsReader.isNullOrEmpty(strUrl)) {
			return false;
		}
		return SettingsReader.textContains(strUrl, "googlebigquery")
				|| SettingsReader.textContains(strUrl, "cdata.jdbc.googlebigquery.GoogleBigQueryDriver");
	}

	private void configureConnection() {
		capabilities = newCapabilities();
		capabilities.A = true;
		capabilities.t = true;
	}

	@Override
	public fpb v() {
		// Pseudo-column names that the list returned here treats as reserved, alongside any the
		// base dialect knows.
		String[] arrReserved = { 
				"_PARTITION", 
				"_TABLE_", 
				"_ROW_TIMESTAMP", 
				"__ROOT__", 
				"_COLIDENTIFIER" 
		};
		mud list = new mud();
		list.a(arrReserved);

		return list;
	}

	@Override
	public WriteResult a(ResultCursor select, SqlTable tblTemp, WriteOptions options) throws Exception {
		// The caller's options are copied before changes, so the caller's object keeps its values.
		WriteOptions options2 = options.copy();
		options2.F = false;
		// Zero counts as unset here and becomes 2; any other value passes through unchanged.
		if (options2.L == 0) {
			options2.L = 2;
		}

		return super.a(select, tblTemp, options2);
	}

	@Override
	public SqlTable a(SqlTable tblOriginal, SqlTable tblOwner, boolean b, WriteOptions options) throws Exception {
		// The temp table name is built from the owner table's parts, each passed through i().
		String strTableName = i(tblOwner.getName());
		SqlTable tResult = SqlTable.qualified(i(tblOwner.getCatalog()), i(tblOwner.getSchema()), strTableName).build();

		String strText = a(tResult);

		// drop the temp table first if requested
		if (b) {
			String strDrop = SettingsReader.format("DROP TABLE IF EXISTS {0}", strText);
			SqlQuery q = new SqlQuery(strDrop, null, sub.UNKNOWN);
			try {
				a(new lqb(q, 1), null, 0);
			} catch (Exception e) {
				a(2, "Unable to drop the temp table[{0}], error: {1}", new Object[] { strText, SettingsReader.getErrorMessage(e) });
			}
		}

		// create target table
		if (tblOriginal == null || SettingsReader.isNullOrEmpty(tblOriginal.getName())
				|| tResult == null || SettingsReader.isNullOrEmpty(tResult.getName()))
			throw new Exception("Lack of the original table name or temp table name.");

		// The statement is sent through NativeQuery so it runs as written on the server. No space
		// follows "CREATE TABLE", so the quoted name must supply the separation.
		String strCreate = "SELECT * FROM NativeQuery('CREATE TABLE" + strText + " LIKE " + a(tblOriginal) + "')";
		SqlQuery q = new SqlQuery(strCreate, null, sub.CREATE);
		a(new lqb(q, 1), new cqb(0), 0);

		return tResult;
	}

	@Override
	protected Vector t() throws SQLException {
		// Fixed types come first; UUID is added only when the driver's type info lists it.
		Vector vResult = new Vector();

		// Map predefined data types.
		axd type = new axd();
		type.a = "VARCHAR";
		type.c = 12;
		type.e = Integer.MAX_VALUE;
		type.f = "VARCHAR({0})";
		type.g = "length";
		type.d = "VARCHAR";
		type.h = false;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "CHAR";
		type.c = 1;
		type.e = Integer.MAX_VALUE;
		type.f = "CHAR({0})";
		type.g = "length";
		type.d = "CHAR";
		type.h = false;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "BIT";
		type.c = 16;
		type.e = 1;
		type.f = "BIT";
		type.g = null;
		type.d = "BIT";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "BINARY";
		type.c = -2;
		type.e = Integer.MAX_VALUE;
		type.f = "BINARY({0})";
		type.g = "length";
		type.d = "BINARY";
		type.h = false;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "VARBINARY";
		type.c = -3;
		type.e = Integer.MAX_VALUE;
		type.f = "VARBINARY({0})";
		type.g = "length";
		type.d = "VARBINARY";
		type.h = false;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "BIGINT";
		type.c = -5;
		type.e = 19;
		type.f = "BIGINT";
		type.g = null;
		type.d = "BIGINT";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "INTEGER";
		type.c = 4;
		type.e = 10;
		type.f = "INTEGER";
		type.g = null;
		type.d = "INTEGER";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "SMALLINT";
		type.c = 5;
		type.e = 5;
		type.f = "SMALLINT";
		type.g = null;
		type.d = "SMALLINT";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "FLOAT";
		type.c = 6;
		type.e = 24;
		type.f = "FLOAT";
		type.g = null;
		type.d = "FLOAT";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "DOUBLE";
		type.c = 8;
		type.e = 53;
		type.f = "DOUBLE";
		type.g = null;
		type.d = "DOUBLE";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "DECIMAL";
		type.c = 3;
		type.e = 38;
		type.f = "DECIMAL({0},{1})";
		type.g = "precision, scale";
		type.d = "DECIMAL";
		type.h = true;
		type.i = true;
		type.j = "38";
		type.k = "0";
		type.l = "9";
		type.m = "0";

		vResult.add(type);

		type = new axd();
		type.a = "DATE";
		type.c = 91;
		type.e = 3;
		type.f = "DATE";
		type.g = null;
		type.d = "DATE";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "TIME";
		type.c = 92;
		type.e = 5;
		type.f = "TIME";
		type.g = null;
		type.d = "TIME";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "TIMESTAMP";
		// TIMESTAMP uses a custom code in c with 93 in b, so it stays apart from DATETIME, which
		// also maps to 93.
		type.c = 132184;
		type.b = 93;
		type.e = 8;
		type.f = "TIMESTAMP";
		type.g = null;
		type.d = "TIMESTAMP_TZ";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		type = new axd();
		type.a = "DATETIME";
		type.c = 93;
		type.e = 8;
		type.f = "DATETIME";
		type.g = null;
		type.d = "TIMESTAMP";
		type.h = true;
		type.i = true;
		type.l = null;
		type.m = null;

		vResult.add(type);

		ResultSet rs;
		try {
			rs = A.getMetaData().getTypeInfo();
		} catch (Exception e) {
			return vResult;
		}

		List lstUDT = new ArrayList();
		try {
			while (rs != null && rs.next()) {
				// Names are upper-cased so the UUID check ignores the driver's casing.
				lstUDT.add(rs.getString("TYPE_NAME").toUpperCase());
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
		}

		if (lstUDT.contains("UUID")) {
			type = new axd();
			type.a = "UUID";
			type.c = 66647;
			type.e = 16;
			type.f = "UUID";
			type.g = null;
			type.d = "UUID";
			type.h = false;
			type.i = false;
			type.l = null;
			type.m = null;

			vResult.add(type);
		}

		return vResult;
	}
}
