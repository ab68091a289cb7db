/*
 * Runs a DELETE against a REST document service: prepare checks that rows are identified only by
 * unid, builds the request URL and runs the fetch, and handleResponse turns each reply into a
 * result row. A single delete takes the unid from a WHERE comparison and puts it in the document
 * path; a bulk delete, chosen when the statement has a subquery, reads unids from a bulk-rows
 * table, posts them as a JSON array, gathers a status row per reply in responses and stores them
 * back after the fetch. bulkMode, set in prepare, picks the branch in both methods.
 */
package SelraNia;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class DeleteQueryHandler extends RestHandler implements RequestHandler, ResponseHandler {
    RecordFetcher executor;
    SqlQuery query;
    ColumnIndex criteriaInfo;
    String tableName;
    SqlCondition whereClause;
    ValueHolder unidColumn;
    ValueHolder unidValues;
    /**
     * Set in prepare when the original statement has a subquery.
     */
    boolean bulkMode;
    String unidTable;
    BulkRowsManager searchResult;
    ResultCursor unidIterator;
    String method;

    /**
     * Status rows queued by handleResponse in bulk mode, written into searchResult once the fetch
     * returns.
     */
    Vector<Row> responses;

    public DeleteQueryHandler() {
        criteriaInfo = new ColumnIndex();
        unidColumn = new ValueHolder();
        unidValues = new ValueHolder();
        bulkMode = false;
        unidTable = null;

        method = "delete";
        responses = new Vector<>();
    }

    @Override
    public void prepare(HandlerContext paramInputInfo)
            throws QueryException {
        initialize(paramInputInfo);
        query = ((SqlQuery) paramInputInfo.getAttribute("query"));
        sourceTable = query.getOriginalStatement().getTableName();
        SqlTable oTable = query.getOriginalStatement().getTable();
        tableName = (oTable != null ? oTable.getSchema() : null);

        // The data source's other:scope property is kept in settings as DatabaseScope and later
        // sent as the dataSource URL parameter.
        TableInfo dataSourceI = QueryUtils.getDataSource(connection, null, tableName, sourceTable, true, false);
        settings.set("DatabaseScope", dataSourceI.getProperty("other:scope"));


        if (query.getOriginalStatement().getSubquery() != null) {
            bulkMode = true;
            unidTable = query.getOriginalStatement().getSubquery().getTableName();

            // The subquery may select only the unid column.
            SqlList columns = query.getOriginalStatement().getSubquery().getColumnNames();
            if (columns.size() > 1) {
                throw QueryErrors.create("Only Column unid should be specified.", "delete");
            }
            if (!CommonUtils.textEquals((String) columns.get(0), "unid")) {
                throw QueryErrors.create("Column unid is required to {0}.", "delete");
            }

        } else {
            // Without a subquery the criteria must not be a SqlLogicalCondition and must yield a
            // non-empty unid.
            String unid = QueryUtils.findColumnValue((SqlValue) query.getStatement().getCriteria(), "unid");
            if ((query.getStatement().getCriteria() instanceof SqlLogicalCondition)) {
                throw QueryErrors.create("Only Column unid should be specified.", "delete");
            }
            if (CommonUtils.isNullOrEmpty(unid)) {
                throw QueryErrors.create("Column unid is required to {0}.", "delete");
            }

        }


        if (bulkMode) {
            searchResult = connection.getBulkRowsManager();
            try {
                // Opens a cursor over the subquery's table; buildUnidJson reads from it, so this
                // must come first.
                unidIterator = searchResult.openCursor(SqlTable.named(unidTable).build());
            } catch (Exception e) {
                throw ExceptionHelper.wrap((Throwable) e);
            }
        }

        String baseUrl = settings.get("baseURL");

        String documentUrl;
        // Bulk posts the unid list to bulk/delete; a single delete keeps method delete and puts
        // the URL-encoded unid in the path, so unid abc gives baseURL followed by document/abc.
        if (bulkMode) {
            documentUrl = baseUrl + "bulk/delete";
            this.settings.set("postdata", buildUnidJson());
            method = "post";
        } else {
            prepareCriteria();
            documentUrl = baseUrl + "document/" + CommonUtils.urlEncode(unidValues.getValue());
        }


        UrlBuilder urlParser = new UrlBuilder(documentUrl);
        urlParser.addParameter("dataSource", settings.get("DatabaseScope"));

        String url = urlParser.toString();
        settings.set("Url", url);


        ArrayList keys = new ArrayList();
        Hashtable headerMapping = new Hashtable();
        Hashtable propertyMapping = new Hashtable();

        keys.add("/");

        this.executor = new RecordFetcher();

        // This handler is passed with one key path "/" and empty header and property mappings.
        this.executor.fetch(this.output, this.settings, this, keys, headerMapping, propertyMapping, method, false, null);


        // Stores the collected responses as rows with a single VARCHAR unid column of length 50.
        if (bulkMode) {
            QueryUtils.storeResults(new ColumnInfo[]{new ColumnInfo("unid", Types.VARCHAR, 50)}, searchResult, responses);
        }


    }

    /**
     * Casts the criteria to SqlCondition, so the single-row path needs a plain comparison, and
     * extracts the unid column and value into unidColumn and unidValues using the criteria column
     * info.
     */
    private boolean prepareCriteria()
            throws QueryException {
        criteriaInfo = QueryUtils.getCriteriaInfo(connection, null, tableName, sourceTable);
        whereClause = ((SqlCondition) query.getStatement().getCriteria());
        SqlOperator comparison = whereClause.getOperator();
        return QueryUtils.extractCondition(whereClause, unidColumn, unidValues, criteriaInfo, comparison, "other:internalcolumnname");
    }

    /**
     * Drains the cursor, one array index per row: rows a and b give json/unids[0] = a and
     * json/unids[1] = b. The cursor is consumed, so a second call would find no rows.
     */
    private String buildUnidJson()
            throws QueryException {
        int index = 0;
        JsonBuilder oJsonObj = new JsonBuilder();
        oJsonObj.setFormatted(true);
        while (unidIterator.next()) {
            String unid = unidIterator.getString(0);
            oJsonObj.put("/json/unids[" + index + "]", unid, JsonValueType.STRING);
            ++index;
        }

        return oJsonObj.toString();
    }

    /**
     * Copies the JSON reply into a detached mapped row. In bulk mode a non-empty unid marks
     * success with one affected row, otherwise failure with the reply's message and status, and
     * the row is queued in responses; a single delete reports one affected row and emits.
     */
    @Override
    public void handleResponse(HandlerContext oOutputInfo)
            throws QueryException {
        Row oJsonResponse = oOutputInfo.getJsonResponse();
        Row oMappedResponse = oOutputInfo.getMappedResponse();
        oMappedResponse.setDetached(true);
        CommonUtils.copyRow(oJsonResponse, oMappedResponse, false);


        if (bulkMode) {
            String unid = oMappedResponse.get("unid");
            if (!CommonUtils.isNullOrEmpty(unid)) {
                oMappedResponse.put("unid", unid);
                oMappedResponse.put("Success", "True");
                oMappedResponse.put("AffectedRows", "1");
            } else {
                oMappedResponse.put("Success", "False");
                oMappedResponse.put("AffectedRows", "0");
                oMappedResponse.put("ErrorMessage", oMappedResponse.get("message"));
                oMappedResponse.put("ErrorStatusCode", oJsonResponse.get("status"));
            }
            responses.add(oMappedResponse);
        } else {
            oOutputInfo.setVariable("@affectedrows", "1");
            oOutputInfo.emitRow();
        }

    }

    @Override
    public String getServiceName() {
        return null;
    }
}
