package SelraNia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes Domino documents over HTTP POST, either one document or a bulk batch built from the rows
 * of a source query.
 */
public class DominoDocumentWriter extends zse implements vjf, wse {
	gte bulkCreator;
	mtb query;
	sfd fieldMap = new sfd();
	crb<drb> columns = new crb<drb>();
	
	boolean bulkMode = false;
	String unid = null;
	xcd bulkSession;
	wcd bulkRows;
	vcd bulkWriter;
	Vector<rse> responses = new Vector<rse>();
	
	@Override
	public void a(mse ci) throws nse {
		b(ci);
		
		// parse SQL statement and get optional database name and optional form name from SQL statement
		query = (mtb)ci.f("query");
		f = query.r().G();
		ztb tbl = query.r().s();
		String tblName = tbl != null ? tbl.b() : null;

		// get bulk rows
		if (query.r().f() != null) {
			// A source query on the statement switches to bulk mode; its G() value is kept as the
			// bulk row set id.
			bulkMode = true;
			unid = query.r().f().G();
		}
		
		if (bulkMode) {
			bulkSession = a.t();
			try {
				bulkRows = bulkSession.d(ztb.b(unid).a());
				crb cols = query.r().f().a();
				columns = query.r().a();
				bulkWriter = new vcd(bulkRows, cols, columns, ztb.b(f).a(), a);
			}
			catch (Exception e) {
				throw Errors.wrap((Throwable) e);
			}
		}
		else {
			// get columns to write
			columns = query.r().a();
		}
		
		// read field map for use later
		fieldMap = SettingsParser.b(a, null, tblName, f);

		// read database scope from configuration 
		xub begDom = SettingsParser.a(a, null, tblName, f, true, false);
		// DatabaseScope must be set before the URL below is built, since it becomes the dataSource
		// parameter.
		b.a("DatabaseScope", begDom.a("other:scope"));
		
		// rewrite form name
		String passedFormName = begDom.a("other:dominoformname");
		// A form name from configuration replaces the one parsed from SQL.
		if (!SettingsReader.isNullOrEmpty(passedFormName))
			f = passedFormName;

		// read baseURL
		String baseUrl = b.a("baseURL");

		// determine URL to load
		String trgurl = "";
		if (bulkMode) {
			trgurl = baseUrl + "bulk/create";
		}
		else {
			trgurl = baseUrl + "document";
		}

		bef urlGenerator = new bef(trgurl);
		urlGenerator.a("dataSource", b.a("DatabaseScope"));
		String finalUrl = urlGenerator.toString();

		b.a("Url", finalUrl);
		b.a("postdata", buildPostData());
		ArrayList listScopes = new ArrayList();
		Hashtable dummyVariableHashtable = new Hashtable();
		Hashtable httpHeaderHashtable = new Hashtable();

		listScopes.add("/");
		bulkCreator = new gte();
		bulkCreator.a(c, b, this, listScopes, dummyVariableHashtable, httpHeaderHashtable, "post", false, null);
		
		if (bulkMode) {
			// the bulk result rows carry the unid column
			vmb[] cols2 = new vmb[1];
			// Bulk results expose a single 50-character VARCHAR (type 12) unid column.
			cols2[0] = new vmb("unid", 12, 50);

			SettingsParser.a(cols2, bulkSession, responses);
		}
	}

	private String buildPostData() throws nse {
		hkf json = new hkf();
		json.a(true);

		if (bulkMode) {
			int rowCounter = 0;

			while (bulkRows.a()) {
				int colCounter = 0;
				for (String col : bulkRows.b()) {
					int idx = bulkRows.a(col);
					vmb destScope = bulkWriter.d[idx];
					String value = bulkRows.a(idx);
					
					// The Form key is written again for every column, so each document gets it
					// even with no columns.
					json.a("/json/" +
							"documents" + "["+rowCounter+"]" + "/" +
							"Form", f, bkf.g);
					
					if (!SettingsReader.isNullOrEmpty(destScope.a("other:aggregate"))) {
						// format values as multiple
						if (value.length() >= 2 && value.charAt(0) != '[' && value.charAt(value.length() -1) != ']') {
							value = '[' + SettingsReader.escapeValue(value) + ']';
						}

						json.a("/json/" + "documents" + "["+rowCounter+"]" + "/" + destScope.a("other:internalcolumnname"), value);
					}
					else {					
						json.a("/json/" +
								"documents" + "["+rowCounter+"]" + "/" +
								destScope.a("other:internalcolumnname"), value,
								SettingsParser.a(destScope.i(), bkf.g));
					}
					colCounter++;
				}

				rowCounter++;
			}

		}
		else {
			// write form name
			json.a("/json/Form", f, bkf.g);
			
			for (drb col : columns) {
				vzb v = new vzb();
				SettingsParser.a((nub)col.h(), v);
				
				// get field info
				vmb cs = fieldMap.a(col.c());

				if (!SettingsReader.isNullOrEmpty(cs.a("other:aggregate"))) {
					// format values as multiple
					if (v.a().length() >= 2 && v.a().charAt(0) != '[' && v.a().charAt(v.a().length() -1) != ']') {
						v.a('[' + SettingsReader.escapeValue(v.a()) + ']');
					}

					json.a("/json/" + cs.a("other:internalcolumnname"), v.a());
				}
				else {					
					json.a("/json/" + cs.a("other:internalcolumnname"), v.a(), SettingsParser.a(cs.i(), bkf.g));
				}
			}
		}
		return json.toString();
	}

	@Override
	public void c(mse ci) throws nse {
		rse srcRSI = ci.e();
		rse dstRSI = ci.a();
		dstRSI.a(true);

		// copy processed header to result set
		SettingsReader.copyRow(srcRSI, dstRSI, false);
		
		if (bulkMode) {
			// In bulk mode a missing @meta.unid marks the row as failed and copies the server
			// message and status.
			String unid = dstRSI.a("@meta.unid");
			if (!SettingsReader.isNullOrEmpty(unid)) {
				dstRSI.a("unid", unid);
				dstRSI.a("Success", "True");
				dstRSI.a("AffectedRows", "1");
			}
			else {
				dstRSI.a("Success", "False");
				dstRSI.a("AffectedRows", "0");
				dstRSI.a("ErrorMessage", dstRSI.a("message"));
				dstRSI.a("ErrorStatusCode", srcRSI.a("status"));
			}
			
			this.responses.add(dstRSI);
		}
		else {
			// A single-document write always reports one affected row.
			ci.b("@affectedrows", "1");
			ci.f();
		}
	}

	@Override
	public String a() {
		return null;
	}
}
