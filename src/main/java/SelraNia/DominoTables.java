/*
 * Keeps a static registry of script definitions, keyed first by an upper-cased scope name and then
 * by an upper-cased file-style name such as SYS_TABLES.RSD, and hands out instances that read one
 * scope. The static initializer fills the single "Domino" scope with table scripts (.RSD keys) and
 * operation scripts (.RSB keys), and registers a metadata list under the same key. forScope, and
 * getDomino through it, build a new instance that points at the shared map and list for the
 * requested scope. getDefinition, hasDefinition, getDefinitionNames and getMetadata then read from
 * that map and list, ignoring the case of the requested name. An unknown scope yields an instance
 * with empty collections.
 */
package SelraNia;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class DominoTables {
  /**
   * Maps an upper-case scope name to a map from upper-cased definition name to script text; it is
   * filled once in the static initializer and shared by every instance built for that scope.
   */
  private static Hashtable<String, Hashtable<String, String>> definitionsByScope 
    = new Hashtable<String, Hashtable<String, String>>();
  /**
   * Maps an upper-case scope name to that scope's metadata rows, each row a String array;
   * initMetadata fills it under the same key used for definitionsByScope.
   */
  private static Hashtable<String, List<String[]>> metadataByScope = new Hashtable<String, List<String[]>>();
  /**
   * Empty default kept when forScope is given an unknown scope, so lookups on that instance return
   * null, false or an empty array instead of failing; for a known scope it is replaced by the
   * shared scope map.
   */
  private Hashtable<String, String> definitions = new Hashtable<String, String>();
  /**
   * Empty default for an unknown scope; for a known scope it is replaced by the shared list from
   * metadataByScope.
   */
  private List<String[]> metadata = new ArrayList<String[]>();

  static {
    // Both static maps already exist here because Java runs static initializers in textual order
    // and the field initializers come first; initMetadata only touches metadataByScope, so its
    // position relative to the definitions below does not matter.
    initMetadata();
    // Registered in the scope map before being filled, which works because the map holds this same
    // object, so the puts below land in the registered table.
    Hashtable<String, String> definitions = new Hashtable<String, String>();
    definitionsByScope.put("Domino".toUpperCase(), definitions);
    Object url = null;

    // Table script with no inputs or columns that only pushes the connection-test operation.
    definitions.put("SYS_CONNECT.RSD",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\"></rsb:info><rsb:push op=\"dominoadoTestConnection\" /></rsb:script>");

    // Generic data table: the nested method-specific scripts route GET, POST, MERGE and DELETE to
    // the select, insert, update and delete operations, each passing the whole _input item along,
    // and Table is the only required input.
    definitions.put("SYS_DATA.RSD",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the specified Domino List. Normally you do not use this table directly. It is used when you access data from custom lists.\"><input name=\"*\" desc=\"Input varies depending on the table.\" /><input name=\"Table\" desc=\"The name of the table.\" required=\"true\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"dominoadoSelect\" input=\"_input\" /></rsb:script><rsb:script method=\"POST\"><rsb:push op=\"dominoadoInsert\" input=\"_input\" /></rsb:script><rsb:script method=\"MERGE\"><rsb:push op=\"dominoadoUpdate\" input=\"_input\" /></rsb:script><rsb:script method=\"DELETE\"><rsb:push op=\"dominoadoDelete\" input=\"_input\" /></rsb:script></rsb:script>");

    // Each row describes one index column, with IsUnique and IsPrimary typed as boolean; the
    // optional TableName input narrows the listing.
    definitions.put("SYS_INDEXES.RSD",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>");

    // Lists schemas; from here through SYS_TABLES the scripts use the api: prefix and desc
    // attributes rather than rsb: and description.
    definitions.put("SYS_SCHEMAS.RSD",  "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"Sys_Schemas\" desc=\"This is a system table that provides data from Domino. It lists the available schemas (scopes).\"></api:info><api:push op=\"dominoadoListSchemas\" input=\"_input\" /></api:script>");

    // Column listing accepts any input through the wildcard, with SchemaName filtering by scope as
    // its description states.
    definitions.put("SYS_TABLECOLUMNS.RSD",  "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"Sys_TableColumns\" desc=\"This is a system table that provides data from Domino. Normally you do not use this table directly. It is used when you list columns from Domino.\"><input name=\"*\" desc=\"Input varies depending on the table.\" /><input name=\"TableName\" desc=\"The name of the table.\" /><input name=\"SchemaName\" desc=\"The schema name to filter by. Corresponds to the Domino scope apiName.\" /></api:info><api:push op=\"dominoadoListColumns\" input=\"_input\" /></api:script>");

    // The single declared column is TableType#, and SchemaName filters the table list the same way
    // it does for SYS_TABLECOLUMNS.
    definitions.put("SYS_TABLES.RSD",  "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"Sys_Tables\" desc=\"This is a system table that provides data from Domino. Normally you do not use this table directly. It is used when you list tables from Domino.\"><attr name=\"TableType#\" /><input name=\"SchemaName\" desc=\"The schema name to filter by. Corresponds to the Domino scope apiName.\" /></api:info><api:push op=\"dominoadoListTables\" input=\"_input\" /></api:script>");

    // Sets getop, postop, mergeop and deleteop on _input to the same four operations SYS_DATA
    // routes by HTTP method before calling coreCreateSchema, so the schema-creation call receives
    // that select, insert, update and delete mapping.
    definitions.put("CREATESCHEMA.RSB",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"CreateSchema\" desc=\"Creates a schema file for the specified table or view.\"><input name=\"TableName\" desc=\"The name of the table or view.\" required=\"True\" /><input name=\"FileName\" desc=\"The full file path and name of the schema to generate. Ex : 'C:\\\\Users\\\\User\\\\Desktop\\\\Domino\\\\accounts.rsd'\" other:ispath=\"true\" required=\"False\" /><input name=\"FileStream\" desc=\"OutputStream to write the created schema. Only returned if FileName is not set.\" streamoutput=\"true\" /><output name=\"Result\" desc=\"Returns Success or Failure.\" /><output name=\"FileData\" desc=\"The generated schema encoded in base64. Only returned if FileName and FileStream is not set.\" /></rsb:info><rsb:set attr=\"_input.getop\" value=\"dominoadoSelect\" /><rsb:set attr=\"_input.postop\" value=\"dominoadoInsert\" /><rsb:set attr=\"_input.mergeop\" value=\"dominoadoUpdate\" /><rsb:set attr=\"_input.deleteop\" value=\"dominoadoDelete\" /><rsb:call op=\"coreCreateSchema\"><rsb:push /></rsb:call></rsb:script>");
    
    // The attachment scripts from here to UPLOADATTACHMENT share the required unid and optional
    // DatabaseScope inputs; as declared, FileData is returned only when neither DownloadPath nor
    // FileStream is given.
    definitions.put("DOWNLOADATTACHMENT.RSB",  "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"DownloadAttachment\" desc=\"Downloads an attachment from a Domino note\"><input name=\"unid\" desc=\"The ID of the note containing the file to download\" required=\"true\" /><input name=\"DatabaseScope\" desc=\"The Domino scope containing this note. Required when DatabaseScope is not set on the connection.\" /><input name=\"FileName\" desc=\"The name of the file to download on the server\" required=\"true\" /><input name=\"FileStream\" desc=\"Stream for output data.\" streamoutput=\"true\" /><input name=\"DownloadPath\" desc=\"The local path to write the file to. If not provided the data is returned in FileData\" other:ispath=\"true\" /><output name=\"Success\" desc=\"Whether the operation was successful\" /><output name=\"FileData\" desc=\"If DownloadPath and FileStream are not provided, this contains the contents of the file encoded as base64\" /></api:info><api:push op=\"dominoadoDownloadAttachment\" /></api:script>");
    
    // Needs only the note id and optional scope, and returns names through the Files output.
    definitions.put("GETDOCUMENTATTACHMENTNAMES.RSB",  "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"GetDocumentAttachmentNames\" desc=\"Gets a list of the attachment names for a document.\"><input name=\"unid\" desc=\"The ID of the note containing the file to download\" required=\"true\" /><input name=\"DatabaseScope\" desc=\"The Domino scope containing this note. Required when DatabaseScope is not set on the connection.\" /><output name=\"Files\" desc=\"Name of the file on the document note.\" /></api:info><api:push op=\"dominoadoGetDocumentAttachmentNames\" /></api:script>");

    // Calls the token operation with out="toout" and pushes that item, so the pushed result is the
    // operation's output named toout; AuthMode defaults to APP.
    definitions.put("GETOAUTHACCESSTOKEN.RSB",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAccessToken\" description=\"Gets a JWT authentication token from Domino.\"><input name=\"AuthMode\" description=\"The type of authentication mode to use. Select App for getting authentication tokens via a desktop app.\" values=\"APP,WEB\" default=\"APP\" /><input name=\"Scope\" description=\"A space-separated scope of permissions you need the app to have access to.\" /><input name=\"CallbackUrl\" description=\"The page to return the Domino app after authentication has been completed.\" /><input name=\"Verifier\" description=\"The verifier token returned by Domino after using the URL obtained with GetOAuthAuthorizationUrl.\" /><input name=\"State\" description=\"Any value that you wish to be sent with the callback.\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" description=\"The JWT access token used for communication with Domino.\" /><output name=\"OAuthRefreshToken\" description=\"The OAuth refresh token. This is the same as the access token in the case of Domino.\" /><output name=\"ExpiresIn\" description='The remaining lifetime on the access token. A -1 denotes that it will not expire.' /></rsb:info><rsb:call op=\"dominoadoGetOAuthAccessToken\" out=\"toout\"><rsb:push item=\"toout\" /></rsb:call></rsb:script>");

    // Scope defaults to three space-separated permission strings when not supplied, and any other
    // input is accepted through the wildcard.
    definitions.put("GETOAUTHAUTHORIZATIONURL.RSB",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAuthorizationUrl\" description=\"Gets an authorization URL from the data source. The authorization URL can be used to generate a verifier required to obtain the OAuth token.\"><input name=\"CallbackURL\" description=\"The URL the user will be redirected to after authorizing your application.\" /><input name=\"Scope\" description=\"\" default=\"api://dominorest/$DECRYPT api://dominorest/MAIL api://dominorest/$DATA\" /><input name=\"State\" desc=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to Dynamics authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" /><input name=\"Prompt\" description=\"Defaults to 'select_account' which prompts the user to select account while authenticating. Set to 'None', for no prompt, 'login' to force user to enter their credentials or 'consent' to trigger the OAuth consent dialog after the user signs in, asking the user to grant permissions to the app.\" /><input name=\"*\" /><output name=\"Url\" description=\"The authorization url that will need to be opened for the user to authorize your app.\" /></rsb:info><rsb:call op=\"dominoadoGetOAuthAuthorizationURL\"><rsb:push /></rsb:call></rsb:script>");

    // Reuses the access-token operation from GETOAUTHACCESSTOKEN but first sets GrantType to
    // REFRESH, authMode to WEB and OAuthEndpointVersion to 2.0, so OAuthRefreshToken is the only
    // required input.
    definitions.put("REFRESHOAUTHACCESSTOKEN.RSB",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"RefreshOAuthAccessToken\" description=\"Refreshes the OAuth access token used for authentication with Domino.\"><input name=\"OAuthRefreshToken\" required=\"true\" desc=\"The refresh token returned from the original authorization code exchange.\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" desc='The authentication token returned from Domino. This can be used in subsequent calls to other operations for this particular service.' /><output name=\"OAuthRefreshToken\" desc='A token that may be used to obtain a new access token.' /><output name=\"ExpiresIn\" desc='The remaining lifetime on the access token.' /></rsb:info><rsb:set attr=\"_input.GrantType\" value=\"REFRESH\" /><rsb:set attr=\"authMode\" value=\"WEB\" /><rsb:set attr=\"OAuthEndpointVersion\" value=\"2.0\" /><rsb:call op=\"dominoadoGetOAuthAccessToken\"><rsb:push /></rsb:call></rsb:script>");

    // Takes the same required unid and FileName as the download script, but returns only Success.
    definitions.put("REMOVEATTACHMENT.RSB",  "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"RemoveAttachment\" desc=\"Removes an attachment from a Domino note\"><input name=\"unid\" desc=\"The ID of the note containing the file to remove\" required=\"true\" /><input name=\"DatabaseScope\" desc=\"The Domino scope containing this note. Required when DatabaseScope is not set on the connection.\" /><input name=\"FileName\" desc=\"The name of the file to remove on the server\" required=\"true\" /><output name=\"Success\" desc=\"Whether the operation was successful\" /></api:info><api:push op=\"dominoadoRemoveAttachment\" /></api:script>");

    // SearchTerm is the only required input; leaving FormName out searches every form in the
    // database, and each result row carries unid and Form.
    definitions.put("SEARCH.RSB",  "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"Search\" desc=\"Performs a full-text search across documents in a Domino NSF database using DQL @FTSearch.\"><input name=\"SearchTerm\" desc=\"The keyword or phrase to search for.\" required=\"true\" /><input name=\"DatabaseScope\" desc=\"The Domino scope containing the NSF to search. Required when DatabaseScope is not set on the connection.\" /><input name=\"FormName\" desc=\"Restricts the search to documents of the specified form type. When omitted, all document types in the NSF are searched.\" /><output name=\"unid\" desc=\"The unique ID of the matching document.\" /><output name=\"Form\" desc=\"The form type of the matching document.\" /></api:info><api:push op=\"dominoadoSearch\" /></api:script>");

    // FileStream is declared as a stream input and is needed only when UploadPath is absent.
    definitions.put("UPLOADATTACHMENT.RSB",  "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"UploadAttachment\" desc=\"Uploads an attachment to a Domino note\"><input name=\"unid\" desc=\"The ID of the note that will contain the uploaded file\" required=\"true\" /><input name=\"DatabaseScope\" desc=\"The Domino scope containing this note. Required when DatabaseScope is not set on the connection.\" /><input name=\"FileName\" desc=\"The name the file should have on the server\" required=\"true\" /><input name=\"UploadPath\" desc=\"The local path to to read the file data from.\" other:ispath=\"true\" /><input name=\"FileStream\" desc=\"Stream of input data. Required if UploadPath is not defined.\" streaminput=\"true\" /><output name=\"Success\" desc=\"Whether the operation was successful\" /></api:info><api:push op=\"dominoadoUploadAttachment\" /></api:script>");

    // Hidden operation (other:ishidden) that pushes the same license operation as
    // SYS_INSTALLTRIALLICENSE, but with ProductKey and FileLocation inputs.
    definitions.put("SYS_ACTIVATELICENSE.RSB",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");

    // Hidden cache reset whose CacheType is limited to the listed values; Name narrows it to one
    // table or procedure.
    definitions.put("SYS_CLEARMETADATACACHE.RSB",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>");

    // Same license operation as SYS_ACTIVATELICENSE, driven by Name, Email and FileLocation
    // instead of a product key.
    definitions.put("SYS_INSTALLTRIALLICENSE.RSB",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");

    // Marked internal; declares NextPageToken as a string column of size 255 flagged as an
    // api_call extension.
    definitions.put("SYS_EXTENSIONCOLUMNS.RSD",  "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>");
}

  /**
   * Private, so instances come only from forScope or getDomino, which wire in the shared scope
   * collections.
   */
  private DominoTables() {
  }
  
  /**
   * Gets the descriptor for the given table. 
   * @param name The full name of the table.
   * @return The table definition.
   */
  public String getDefinition(String name) {
    // Stays null for a null or empty name and for any name without a definition.
    String result = null;

    if (name != null && name.length() > 0) {
      // Upper-casing matches the stored keys, so "sys_tables.rsd" and "Sys_Tables.RSD" both find
      // SYS_TABLES.RSD; the extension is part of the key, so "SYS_TABLES" alone returns null.
      String lname = name.toUpperCase();

      if (definitions.containsKey(lname)) {
        result = definitions.get(lname);
      }
    }

    return result;
  }
  
  /**
   * Gets the metadata. 
   * @return The metadata.
   */
  public List<String[]> getMetadata() {
    // Returns the list object held in metadataByScope for a known scope, so changes a caller makes
    // to it are seen by every instance of that scope.
    return metadata;
  }
  
  /**
   * Returns a value indicating whether a definition exists for the given table. 
   * @param name The full name of the table or view.
   * @return True if there is a definition, false otherwise.
   */
  public boolean hasDefinition(String name) {
    // Inherits getDefinition's rules: null, empty and unknown names give false, and case is
    // ignored.
    return getDefinition(name) != null;
  }
  
  /**
   * Gets the name of each table or view that is defined.
   * @return An array of strings containing the full names of each table defined.
   */
  public String[] getDefinitionNames() {
    // Names come out in upper case and in the Hashtable's enumeration order, which is neither
    // insertion nor alphabetical order; for the Domino scope the array holds 19 names.
    Enumeration keys = definitions.keys();
    // Sized from the same map that is enumerated, so each key fills one slot and none are left
    // null.
    String[] result = new String[definitions.size()];
    int i = 0;
    
    while (keys.hasMoreElements()) {
      result[i++] = (String)keys.nextElement();
    }
      
    return result;
  }

  /**
   * The Domino scope.
   */
  public static DominoTables getDomino() throws ConnectorException {
    // forScope upper-cases "Domino" to match the key registered in the static initializer.
    return DominoTables.forScope("Domino");
  }

  public static boolean hasScope(String name) {
    // name must be non-null, since toUpperCase is called on it directly; the check ignores case.
    String lname = name.toUpperCase();
    return definitionsByScope.containsKey(lname);
  }

  public static DominoTables forScope(String name) throws ConnectorException {
    String lname = name.toUpperCase();
    // Builds a new instance on every call, but for a known scope it shares the registry's map and
    // list rather than copying them.
    DominoTables tables = new DominoTables();
    // For an unknown scope the instance keeps its empty defaults, so callers get an empty table
    // set instead of null.
    if (definitionsByScope.containsKey(lname)) {
      tables.definitions = definitionsByScope.get(lname);
      // Uses the same upper-cased key as definitionsByScope; both maps are filled for "DOMINO" in
      // the static initializer, so the only known scope never ends up with a null metadata list.
      tables.metadata = metadataByScope.get(lname);
    }
    return tables;
  }

  /**
   * Registers the list under the upper-cased scope key before passing it to addMetadata, so
   * anything added lands in the list already reachable through metadataByScope.
   */
  private static void initMetadata() {
    {
      List<String[]> metadata = new ArrayList<String[]>();
      metadataByScope.put("Domino".toUpperCase(), metadata);
      addMetadata(metadata);
    }
  }

  private static void addMetadata(List<String[]> metadata) {
  }

}
