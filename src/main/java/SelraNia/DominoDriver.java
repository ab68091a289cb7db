/*
 * Implements a JDBC Driver that accepts URLs starting with "jdbc:cdata:domino:" or "jdbc:domino:",
 * optionally preceded by a product name and a colon, and turns them into open connections. connect
 * removes the prefix and normalizes and checks property names from both the Properties argument
 * and the URL text. It merges them with values from a property-definition set and passes the
 * result to ConnectionRegistry, then wraps the returned session in a DominoConnection.
 * getPropertyInfo returns a fixed, ordered list of properties whose values come from the URL
 * first, then from the Properties argument, then from built-in fallbacks; a product-prefixed URL
 * instead gets that product's definition set. The static runtimeKey is shared by every instance
 * and fills the "rtk" setting during connect when the caller gives none.
 */
package SelraNia;

import cdata.jdbc.domino.DominoConnection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Declares no instance fields, so all per-call state lives in locals. validateProperty, which
 * connect calls without a qualifier, is neither declared nor statically imported here, so it is
 * inherited from DriverBase.
 */
public class DominoDriver extends DriverBase implements Driver {
  /**
   * Every loop over this array starts at index 1, so entry 0 is never tried as a URL prefix.
   * Entries are compared against an already lowercased URL, so an entry holding uppercase letters
   * can never match.
   */
  private static final String[] productNames = PropertyDefinitions.productNames;  
  /**
   * Public and static, so one assignment affects every instance and every later connect call. It
   * is copied into "rtk" only when the merged settings hold no "rtk" or an empty one; a null
   * runtimeKey changes nothing.
   */
  public static String runtimeKey;

  /**
   * Does no setup of its own; all prefix handling and property parsing happen per call in connect
   * and getPropertyInfo.
   */
  public DominoDriver() throws SQLException { }

  /**
   * Returns true for the two plain prefixes, or for either prefix behind a product name from
   * productNames. The test ignores case and needs nothing after the prefix, so a bare
   * "jdbc:domino:" is accepted here even though connect then has no settings to parse.
   */
  @Override
  public boolean acceptsURL(String url) throws SQLException {
    // Read on every call rather than cached, so a change to the setting applies from the next
    // acceptsURL. parseBoolean returns true only for "true" in any case; any other text, including
    // the "false" fallback, gives false.
    boolean useCDataPrefixOnly = Boolean.parseBoolean(SettingsReader.getSetting("cdata.jdbc.useCDataPrefixOnly", "false"));
    // Returning early for null or empty input avoids calling toLowerCase on null and keeps an
    // empty string from being tested against prefixes.
    if (url == null || url.isEmpty()) {
      return false;
    }
    // Lowercasing makes every prefix test case-insensitive. For example, "JDBC:Domino:URL=x"
    // becomes "jdbc:domino:url=x" and matches the short form.
    String lowUrl = url.toLowerCase();
    // The long prefix is always accepted. The short "jdbc:domino:" form is accepted only while
    // useCDataPrefixOnly is false, so setting it to true rejects "jdbc:domino:..." URLs that carry
    // no product prefix.
    if (lowUrl.startsWith("jdbc:cdata:domino:") ||
        (!useCDataPrefixOnly && lowUrl.startsWith("jdbc:domino:"))) {
      return true;
    }

    // Product-prefixed forms are accepted in both spellings whatever useCDataPrefixOnly says. For
    // an entry "p", both "p:jdbc:domino:..." and "p:jdbc:cdata:domino:..." return true.
    for (int index = 1; index < productNames.length; index++) {
      if (lowUrl.startsWith(productNames[index] + ":" + "jdbc:cdata:domino:") ||
          lowUrl.startsWith(productNames[index] + ":" + "jdbc:domino:")) {
      	return true;
      }
    }

    // No prefix matched, so the URL is declined and connect will return null for it.
    return false;
  }
  /**
   * Builds a new list on each call, so callers may change it freely. The names are already in
   * normalized form (lowercase, no spaces or underscores), which is the form connect compares
   * against. connect adds them to its allowed-name set and copies any of them found in the
   * caller's Properties, with no fallback value.
   */
  private static ArrayList<String> getExtraProperties() {
    ArrayList<String> result = new ArrayList<String>();
    result.add("allownormalizebitasbool");
    result.add("allowreadonlycolumnsinupdate");
    result.add("appendzerosuffixtodecimal");
    result.add("booleanasbit");
    result.add("booleancolumnsize");
    result.add("cachecommandtimeout");
    result.add("cachedbhaspoolingenabled");
    result.add("cacheoptions");
    result.add("cacheschema");
    result.add("cachestatusconnection");
    result.add("cachestatusprovider");
    result.add("cachetransactionsize");
    result.add("charset");
    result.add("checkpromptmode");
    result.add("class");
    result.add("clientculture");
    result.add("connecttimeout");
    result.add("contentbidiformatstr");
    result.add("convertdatetimetogmt");
    result.add("culture");
    result.add("customizeddefaultcatalogname");
    result.add("customizeddefaultschemaname");
    result.add("customizedlog");
    result.add("database");
    result.add("datestringformat");
    result.add("datetimestringformat");
    result.add("dbtable");
    result.add("decimalroundingmode");
    result.add("defaultbinarysize");
    result.add("defaultcolumnsize");
    result.add("defaultdecimalprecision");
    result.add("defaultdecimalscale");
    result.add("defaultlongvarcharcolumnsize");
    result.add("defaulttimestampscale");
    result.add("disabletelemetry");
    result.add("driver");
    result.add("driverconfigonly");
    result.add("emptydatevalue");
    result.add("enabledscripttypes");
    result.add("enableexecspschemaonlyquery");
    result.add("enableloosecriteriaevaluation");
    result.add("enablemultipesyncs");
    result.add("enablepowerbicriteriamodifier");
    result.add("encalgo");
    result.add("enciv");
    result.add("enckey");
    result.add("enckeylen");
    result.add("excludeembeddedschemas");
    result.add("executestoredprocforschema");
    result.add("fetchsize");
    result.add("hideconnectionstringinlog");
    result.add("hidecustomerdatainexceptions");
    result.add("hideproperties");
    result.add("httpversion");
    result.add("identifierquotestring");
    result.add("ignoretypeerrors");
    result.add("ignoretypes");
    result.add("includespresultcolumns");
    result.add("includesynonyms");
    result.add("invariantdecimalstring");
    result.add("jar");
    result.add("javatruststorepassword");
    result.add("javatruststorepath");
    result.add("javatruststoreprovider");
    result.add("javatruststoretype");
    result.add("jdbcdriverclassname");
    result.add("jdbcurl");
    result.add("logprefix");
    result.add("maxbinarysize");
    result.add("maxkeycolumnsize");
    result.add("maxprecision");
    result.add("maxthreads");
    result.add("metadatabidiformatstr");
    result.add("metadatasources");
    result.add("minimumdatetime");
    result.add("oauthencryptkey");
    result.add("oauthgranttype");
    result.add("oauthrefreshcontext");
    result.add("odadriverclass");
    result.add("odajndiname");
    result.add("odapassword");
    result.add("odapropertyconfigid");
    result.add("odaurl");
    result.add("odauser");
    result.add("oemkey");
    result.add("platformsslvalidatormode");
    result.add("pli");
    result.add("preferreddateformats");
    result.add("preferredtimeformats");
    result.add("preloaddatalocation");
    result.add("prompt");
    result.add("providerpermissions");
    result.add("pwd");
    result.add("query");
    result.add("querycache");
    result.add("queryenginemode");
    result.add("readonly");
    result.add("refreshmetadataonschemadiscovery");
    result.add("remarksreporting");
    result.add("replaceinvaliddateswithnull");
    result.add("replaceinvalidvalueswithnull");
    result.add("replicateignoredeletederrors");
    result.add("replicateinterval");
    result.add("replicatestartdate");
    result.add("reportmetadataexceptions");
    result.add("returncatalog");
    result.add("returnschema");
    result.add("returnviewsastables");
    result.add("rowsetbuffer");
    result.add("schemacacheduration");
    result.add("selectmethod");
    result.add("serialization.format");
    result.add("setbigstringtryclob");
    result.add("sqldbmsname");
    result.add("sslcert");
    result.add("supportaccesslinkedmode");
    result.add("supportenhancedsql");
    result.add("supportnativedatatype");
    result.add("supportscatalogsintabledefinitions");
    result.add("supportsschemasintabledefinitions");
    result.add("testpooledconnection");
    result.add("throwskeynotfound");
    result.add("timestringformat");
    result.add("tokenstorecontext");
    result.add("transactionasbatch");
    result.add("uid");
    result.add("usecacheinaccesslinkedmode");
    result.add("usecolumnlabelascolumnname");
    result.add("useinternalsecurityapi");
    result.add("useplatformsslvalidator");
    result.add("useragent");
    result.add("userid");
    result.add("username");
    result.add("userviewsschemaname");
    result.add("validatestoredprocedureparameters");
    // An entry added here must stay lowercase and free of spaces and underscores; otherwise a
    // normalized incoming name can never equal it.
    result.add("webservertimeout");    
    return result;
  }

  /**
   * Follows the JDBC Driver contract. It returns null for a URL it does not accept and otherwise
   * returns a DominoConnection built from merged settings; any failure while opening is rethrown
   * as SQLException.
   */
  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    // Returning null instead of throwing lets DriverManager go on to try other registered drivers
    // for the same URL.
    if (acceptsURL(url) == false) {
      return null;
    }

    // Set of allowed normalized property names. validateProperty receives it for every incoming
    // name unless "novalidation:" turns checking off. Being a HashSet, a name added twice, here or
    // through the extra list, is harmless.
    HashSet<String> keys = new HashSet<String>();
    keys.add("authscheme");
    keys.add("autocache");
    keys.add("azuretenant");
    keys.add("browsableschemas");
    keys.add("cacheconnection");
    keys.add("cachedriver");
    keys.add("cachelocation");
    keys.add("cachemetadata");
    keys.add("cachetolerance");
    keys.add("callbackurl");
    keys.add("connectionlifetime");
    keys.add("connectonopen");
    keys.add("databasescope");
    keys.add("firewallautodetect");
    keys.add("firewallpassword");
    keys.add("firewallport");
    keys.add("firewallserver");
    keys.add("firewalltype");
    keys.add("firewalluser");
    keys.add("initiateoauth");
    keys.add("location");
    keys.add("logfile");
    keys.add("logmodules");
    keys.add("maxlogfilecount");
    keys.add("maxlogfilesize");
    keys.add("maxrows");
    keys.add("maxscandocs");
    keys.add("maxscanentries");
    keys.add("oauthaccesstoken");
    keys.add("oauthclientid");
    keys.add("oauthclientsecret");
    keys.add("oauthexpiresin");
    keys.add("oauthrefreshtoken");
    keys.add("oauthsettingslocation");
    keys.add("oauthtokentimestamp");
    keys.add("oauthverifier");
    keys.add("offline");
    keys.add("other");
    keys.add("pagesize");
    keys.add("password");
    keys.add("poolidletimeout");
    keys.add("poolmaxsize");
    keys.add("poolminsize");
    keys.add("poolwaittime");
    keys.add("proxyauthscheme");
    keys.add("proxyautodetect");
    keys.add("proxyexceptions");
    keys.add("proxypassword");
    keys.add("proxyport");
    keys.add("proxyserver");
    keys.add("proxyssltype");
    keys.add("proxyuser");
    keys.add("pseudocolumns");
    keys.add("pushemptyvaluesasnull");
    keys.add("rowscandepth");
    keys.add("rtk");
    keys.add("scope");
    keys.add("sslservercert");
    keys.add("tables");
    keys.add("tabletypes");
    keys.add("timeout");
    keys.add("typedetectionscheme");
    keys.add("url");
    keys.add("useconnectionpooling");
    keys.add("usedisplaynames");
    keys.add("user");
    keys.add("userdefinedviews");
    keys.add("usesimplenames");
    keys.add("verbosity");
    keys.add("views");
    // The extra names join the allowed set here and are reused after the definition pass, where
    // each is copied only if the caller supplied it.
    ArrayList<String> extraKeys = getExtraProperties();
    for (String ek : extraKeys) {
      keys.add(ek);
    }

    // Stays null unless a product-prefixed URL picks a definition set. That nullness later decides
    // whether every info value is copied into customProperties and whether only "included"
    // definitions are applied.
    PropertyDefinitionSet propertySet = null;
    // Stays empty when no branch matches. For example, a bare "jdbc:domino:" fails the length test
    // below, and no product prefix can match a string that short, so parsing later sees "".
    String formattedUrl = "";
    // Set only by the config prefix. It later forces "driverconfigonly" to "true" after all other
    // settings are merged.
    boolean offlineMode = false;

    // Tested before the plain long prefix because a config URL also starts with
    // "jdbc:cdata:domino:". For example, "jdbc:cdata:domino:config:URL=x" gives formattedUrl
    // "URL=x" with offlineMode true. The short form has no config variant:
    // "jdbc:domino:config:..." takes the third branch and keeps "config:".
    if (url.toLowerCase().startsWith("jdbc:cdata:domino:config:")) {
      formattedUrl = url.substring("jdbc:cdata:domino:config:".length());
      offlineMode = true;
    } else if (url.toLowerCase().startsWith("jdbc:cdata:domino:") && url.length() > "jdbc:cdata:domino:".length()) {
      // The prefix is matched on a lowercased copy, but the cut is made on the original url, so
      // the case of the settings text is kept.
      formattedUrl = url.substring("jdbc:cdata:domino:".length());
    } else if (url.toLowerCase().startsWith("jdbc:domino:") && url.length() > "jdbc:domino:".length()) {
      formattedUrl = url.substring("jdbc:domino:".length());
    } else {
      // A product-prefixed URL uses that product's property definitions.
      String urlLow = url.toLowerCase();
      // Both spellings are tried for each product in array order, and break stops at the first
      // match. If two product names could both prefix the URL, the earlier entry wins.
      for (int index = 1; index < productNames.length; index++) {
        String domainOld = productNames[index] + ":" + "jdbc:domino:";
        String domainNew = productNames[index] + ":" + "jdbc:cdata:domino:";

        if (urlLow.startsWith(domainOld)) {
          formattedUrl = url.substring(domainOld.length());
          // Only on this path does propertySet become non-null before the info loop, which changes
          // how info values are merged below.
          propertySet = PropertyDefinitions.forProduct(productNames[index]);
          break;
        } else if (urlLow.startsWith(domainNew)) {
          formattedUrl = url.substring(domainNew.length());
          propertySet = PropertyDefinitions.forProduct(productNames[index]);
          break;
        }
      }
    }
    // Checked after the prefix is removed and with exact case, so "jdbc:domino:novalidation:URL=x"
    // disables name checks for both info keys and URL keys, while "NoValidation:" is treated as
    // ordinary settings text.
    boolean validateProperties = true;
    if (formattedUrl.startsWith("novalidation:")) {
      validateProperties = false;
      formattedUrl = formattedUrl.substring("novalidation:".length());
    }

    // providerProps holds only the info values and is later handed to the handle's initialize.
    // customProperties collects definition values, info values, URL settings and overrides for
    // openConnection. providerPropertiesCopy gets info and URL values without definition values.
    // All three are Hashtable-based, so none accepts a null key or value.
    Properties providerProps = new Properties();
    Hashtable<String, Object> customProperties = new Hashtable<String, Object>();
    Hashtable<String, Object> providerPropertiesCopy = new Hashtable<String, Object>();

    // The whole info merge runs only when findConnection returns null for formattedUrl. When a
    // registered connection exists, providerProps stays empty and customProperties receives only
    // the URL settings and overrides below.
    if (ConnectionRegistry.getInstance().findConnection(formattedUrl) == null) {
      String name;
      Iterator<?> iter = info.keySet().iterator();
      while (iter.hasNext()) {
        // The cast requires every key in info to be a String; any other key type throws
        // ClassCastException, which is outside the try and is not converted to SQLException.
        String key = (String) iter.next();
        // Spaces are removed and the name is lowercased. For example, "Proxy Server" becomes
        // "proxyserver", and "Proxy_Server" becomes "proxy_server" here and then "proxyserver"
        // after the underscore step.
        name = key.replace(" ", "").toLowerCase();
        // Names beginning with "_persist_" keep their underscores and skip validation, so they
        // pass through even when validation is on.
        if (!name.startsWith("_persist_")) {
          name = name.replace("_", "");
          if (validateProperties) {
            validateProperty(keys, name.toLowerCase());
          }
        }
        // Keys are stored by normalized name, so info entries that differ only in case, spaces or
        // underscores collapse into one. Which value survives depends on Hashtable iteration
        // order.
        providerProps.put(name, info.get(key));
        providerPropertiesCopy.put(name, info.get(key));
        // Only a product definition set copies every info value straight into customProperties
        // here. The default set relies on the definition pass below, which copies only known
        // names.
        if (propertySet != null) {
          putPropertyValue(customProperties, name, providerProps.get(name));
        }
      }

      // Records whether the URL chose a product set. The generic "jdbc" set loaded otherwise is
      // applied in filtered form.
      boolean keysFound = true;
      if (propertySet == null) {
        propertySet = PropertyDefinitions.forProduct("jdbc");
        keysFound = false;
      }
      if (propertySet != null) {
        while (propertySet.next()) {
          // With the generic set, definitions not marked included are skipped, so their fallback
          // values never reach customProperties; with a product set every definition is applied.
          if (!keysFound & !propertySet.isIncluded()) {
            continue;
          }
          // Column 0 of a definition is its property name and column 3 its fallback value. A name
          // such as "AuthScheme" is looked up as "authscheme", matching the normalized info keys.
          String propertyName = propertySet.getValue(0);
          putConfiguredProperty(customProperties, propertyName, providerProps, propertyName.toLowerCase(), propertySet.getValue(3));
        }
        // Passing null as the fallback means an extra name reaches customProperties only when the
        // caller supplied it.
        for (String extraKey : extraKeys) {
          putConfiguredProperty(customProperties, extraKey, providerProps, extraKey.toLowerCase(), null);
        }
      } else {
        // Reached only if forProduct("jdbc") returns null, since a non-null product set skips the
        // reload above.
        throw new SQLException("No property definitions found for product: " + "jdbc");
      }
    }

    // Everything from URL decoding to handle setup runs inside this try, so any failure reaches
    // the caller as an SQLException from DriverUtils.toSQLException.
    try {
      String decodedUrl = DriverUtils.decodeUrl(formattedUrl);

      // The parsed map is keyed by setting name as written in the URL; the names are normalized in
      // the loop below, just as the info keys were.
      Hashtable<String, String> properties = SettingsParser.parse(decodedUrl);
      Enumeration<String> en = properties.keys();
      while (en.hasMoreElements()) {
        String key = en.nextElement();
        // Values are trimmed before storage, but info values above are not. So " x " from the URL
        // arrives as "x", while the same text passed in info keeps its spaces.
        String value = properties.get(key).trim();
        // Uses the same normalization as the info loop, so "Proxy Server" in the URL and
        // "proxy_server" in info both end up under "proxyserver".
        String customizedKey = key.replace(" ", "").toLowerCase();
        if (!customizedKey.startsWith("_persist_")) {
          customizedKey = customizedKey.replace("_", "");
          if (validateProperties) {
            validateProperty(keys, customizedKey.toLowerCase());
          }
        }
        // URL settings are applied after the info and definition passes, so they win. With info
        // user=a and URL User=b, customProperties and the copy hold "b", while providerProps keeps
        // "a".
        customProperties.put(customizedKey, value);
        providerPropertiesCopy.put(customizedKey, value);
      }
      // The static key fills "rtk" only when it is set and the merged settings have no "rtk" or an
      // empty one; a caller-supplied non-empty value is kept.
      if (runtimeKey != null && (customProperties.get("rtk") == null || customProperties.get("rtk").toString().isEmpty())) {
        customProperties.put("rtk", runtimeKey);
      }

      // Applied after the URL loop, so a config URL always ends with "driverconfigonly" set to
      // "true" even if the URL text set it otherwise.
      if (offlineMode) {
        customProperties.put("DriverConfigOnly".toLowerCase(), "true");
      }
      // Receives the decoded settings text, not the raw URL, plus both maps. The result is cast to
      // ConnectionSession, so any other returned type fails here and is converted by the catch
      // below.
      ConnectionSession connection = (ConnectionSession) ConnectionRegistry.getInstance().openConnection("JDBC Driver", decodedUrl, customProperties, providerPropertiesCopy);
      // The session is wrapped in the public connection type first; DriverUtils.getHandle then
      // returns the handle used for setup.
      DominoConnection conn = new DominoConnection(connection);
      ConnectionHandle con = DriverUtils.getHandle(conn);
      // initialize receives this driver and providerProps, which holds only info-derived values
      // and is empty when the registry already had a connection for formattedUrl.
      con.initialize(this, providerProps);
      // The handle stores the URL exactly as passed, including any product prefix, "config:" or
      // "novalidation:" text, not the stripped formattedUrl.
      con.setUrl(url);
      return conn;
    } catch (Exception e) {
    	throw DriverUtils.toSQLException(e);
    }
  }

  /**
   * Reports 26 as the major version; together with getMinorVersion this makes 26.0.
   */
  @Override
  public int getMajorVersion() {   
    return 26;
  }

/**
 * Always 0, so no minor version distinguishes builds through this method.
 */
@Override
  public int getMinorVersion() {   
    return 0;
  }

/**
 * Builds the property list a tool shows for a URL. For product-prefixed URLs it uses that
 * product's definition set. Otherwise it uses a fixed sequence of properties in which a value from
 * the URL beats a value from info, which beats the built-in fallback.
 */
@Override
public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
    // Replacing null with an empty Properties lets every getProperty call below fall back to its
    // built-in value instead of throwing.
    if (info == null) {
      info = new Properties();
    }
    
    String formattedUrl = "";

    // Unlike connect, there is no config or "novalidation:" handling here.
    // "jdbc:cdata:domino:config:x" yields formattedUrl "config:x", and any "novalidation:" text
    // stays in what the parser receives.
    if (url.toLowerCase().startsWith("jdbc:cdata:domino:") && url.length() > "jdbc:cdata:domino:".length()) {
      formattedUrl = url.substring("jdbc:cdata:domino:".length());
    } else if (url.toLowerCase().startsWith("jdbc:domino:") && url.length() > "jdbc:domino:".length()) {
      formattedUrl = url.substring("jdbc:domino:".length());
    } else {
      String urlLow = url.toLowerCase();
      for (int index = 1; index < productNames.length; index++) {
        if (urlLow.startsWith(productNames[index] + ":" + "jdbc:domino:") ||
            urlLow.startsWith(productNames[index] + ":" + "jdbc:cdata:domino:")) {
          // Returns at once from the product's definitions, so neither info nor settings in the
          // URL affect the values reported for product-prefixed URLs.
          return buildPropertyInfos(PropertyDefinitions.forProduct(productNames[index]));
        }
      }
    }

    Hashtable<String, String> connSettings = new Hashtable<String, String>();

    // This test is case-sensitive, unlike the lowercased matching above. A URL written as
    // "JDBC:DOMINO:..." gets formattedUrl set but is not parsed, and connSettings stays empty, as
    // it does for any URL matching no prefix.
    if (url != null && (url.startsWith("jdbc:domino:") || url.startsWith("jdbc:cdata:domino:"))) {
      try {
        String decodedUrl = DriverUtils.decodeUrl(formattedUrl);
        connSettings = SettingsParser.parse(decodedUrl);
      } catch (Exception e) {
        throw DriverUtils.toSQLException(e);
      }
    }

    // Lookup table of URL settings keyed by lowercased, space-free names; underscores are kept,
    // unlike in connect. Each entry starts with required false and no description or choices until
    // a block below fills them in.
    Hashtable<String, ProviderProperty> allProperties = new Hashtable<String, ProviderProperty>();
    Enumeration<String> en = connSettings.keys();

    while (en.hasMoreElements()) {
      String key = en.nextElement();
      // Values are trimmed, as in connect, so the reported value matches what connect would pass
      // on.
      String value = connSettings.get(key).trim();
      // Keys lose spaces and are lowercased, as the lookups below use lowercase names.
      allProperties.put(key.replace(" ", "").toLowerCase(), new ProviderProperty(key, value, false, null, null));
    }

    // The order of adds into this list is the order of the returned array, so moving a block
    // reorders what tools display.
    List<ProviderProperty> propList = new ArrayList<ProviderProperty>();
    // These scratch variables are overwritten in every block, so each block must assign all of
    // them before the shared update-or-create step.
    String value = "";
    String description = "";
    String name = "";
    ProviderProperty prop = null;

    boolean required = false;
    String key = "";
    String[] values = null;

    // AuthScheme
    name = "AuthScheme";
    // info is searched with the exact lowercase key, so a caller entry named "AuthScheme" is not
    // found here even though connect would normalize it. A non-String value also counts as missing
    // under Properties.getProperty, giving "OAuthPassword".
    value = info.getProperty("authscheme", "OAuthPassword").toString();
    description = "The type of authentication to use when connecting to Domino.";
    // Splitting on commas yields two choices. A list with one element is treated as free text and
    // reported with null choices.
    values = "OAuthPassword,AzureAD".split(",");
    required = true;
    key = name.toLowerCase();
    // When the URL named this property, its entry is reused and keeps the URL value, so info and
    // the fallback are ignored. Only the display name, description, required flag and choices are
    // overwritten.
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      // Replacing the name gives the reported entry the canonical spelling even when the URL wrote
      // it in other case, such as "authscheme".
      prop.name = name;
      prop.required = required;
      // "".split(",") yields one empty element, so this test turns every single-element list,
      // including the empty-string ones, into null choices.
      prop.choices = values.length == 1 ? null : values;
    } else {
      // Without a URL value the entry is built from the info value or the fallback resolved above.
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    // Each block adds exactly one entry, so the output holds one entry per block whether or not
    // the property was set anywhere.
    propList.add(prop);

    // URL
    name = "URL";
    // The fallback is empty, so an unset URL property is reported as an empty string rather than
    // null.
    value = info.getProperty("url", "").toString();
    description = "Set this to the URL of the server where your Domino instance is hosted.";
    // An empty source string splits into one element, so this property is reported as free text
    // with null choices.
    values = "".split(",");
    // Marked required even with an empty fallback; the flag is only reported here and nothing in
    // this method rejects a missing value.
    required = true;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // DatabaseScope
    name = "DatabaseScope";
    value = info.getProperty("databasescope", "").toString();
    description = "The name of a Domino scope from the Domino Web UI's Scopes page. The provider exposes forms and views for the schema governed by the specified scope.";
    values = "".split(",");
    // Optional, so tools may leave it unset; an empty value is reported the same way as one never
    // given.
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // User
    name = "User";
    // The name is "User" here, but the final loop appends a space to it, so tools see "User " in
    // the returned array.
    value = info.getProperty("user", "").toString();
    description = "Specifies the authenticating user's user ID.";
    values = "".split(",");
    required = true;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Password
    name = "Password";
    // Like User, this entry's name gets a trailing space in the final loop; its value is reported
    // as given, from the URL or info.
    value = info.getProperty("password", "").toString();
    description = "Specifies the authenticating user's password.";
    values = "".split(",");
    required = true;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Scope
    name = "Scope";
    // The fallback is one space-separated string reported as a single value; it is not split into
    // choices because the choices source here is empty.
    value = info.getProperty("scope", "api://dominorest/$DECRYPT api://dominorest/MAIL api://dominorest/$DATA").toString();
    description = "Space-separated list of Domino REST API data-access permissions, each prefixed with your Application ID URI.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // AzureTenant
    name = "AzureTenant";
    value = info.getProperty("azuretenant", "").toString();
    description = "Identifies the Domino tenant being used to access data. Accepts either the tenant's domain name (for example, contoso.onmicrosoft.com ) or its directory (tenant) ID.";
    values = "".split(",");
    // Required is fixed at true whatever AuthScheme resolved to above; the blocks do not read each
    // other's values.
    required = true;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // InitiateOAuth
    name = "InitiateOAuth";
    value = info.getProperty("initiateoauth", "OFF").toString();
    description = "Specifies the process for obtaining or refreshing the OAuth access token, which maintains user access while an authenticated, authorized user is working.";
    // Three choices are reported, and the fallback "OFF" is one of them. Matching against the list
    // is case-sensitive only for tools that compare it; nothing here checks the value.
    values = "OFF,REFRESH,GETANDREFRESH".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // OAuthClientId
    name = "OAuthClientId";
    value = info.getProperty("oauthclientid", "").toString();
    description = "Specifies the client ID (also known as the consumer key) assigned to your custom OAuth application. This ID is required to identify the application to the OAuth authorization server during authentication.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // OAuthClientSecret
    name = "OAuthClientSecret";
    // Reported like every other value, straight from the URL or info, with an empty fallback when
    // neither has it.
    value = info.getProperty("oauthclientsecret", "").toString();
    description = "Specifies the client secret assigned to your custom OAuth application. This confidential value is used to authenticate the application to the OAuth authorization server. (Custom OAuth applications only.).";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // OAuthAccessToken
    name = "OAuthAccessToken";
    value = info.getProperty("oauthaccesstoken", "").toString();
    description = "Specifies the OAuth access token used to authenticate requests to the data source. This token is issued by the authorization server after a successful OAuth exchange.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // OAuthSettingsLocation
    name = "OAuthSettingsLocation";
    // The fallback is a literal backslash-separated path containing "%APPDATA%". This method
    // performs no environment expansion, so tools receive the text as written.
    value = info.getProperty("oauthsettingslocation", "%APPDATA%\\ExampleVendor\\Domino Data Provider\\OAuthSettings.txt").toString();
    description = "Specifies the location of the settings file where OAuth values are saved.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // CallbackURL
    name = "CallbackURL";
    value = info.getProperty("callbackurl", "").toString();
    description = "Identifies the URL users return to after authenticating to Domino via OAuth (Custom OAuth applications only).";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // OAuthVerifier
    name = "OAuthVerifier";
    value = info.getProperty("oauthverifier", "").toString();
    description = "Specifies a verifier code returned from the OAuthAuthorizationURL . Used when authenticating to OAuth on a headless server, where a browser can't be launched. Requires both OAuthSettingsLocation and OAuthVerifier to be set.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // OAuthRefreshToken
    name = "OAuthRefreshToken";
    // The refresh token reported here comes only from the URL or info; nothing in this method
    // loads OAuth values from the settings file named above.
    value = info.getProperty("oauthrefreshtoken", "").toString();
    description = "Specifies the OAuth refresh token used to request a new access token after the original has expired.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // OAuthExpiresIn
    name = "OAuthExpiresIn";
    value = info.getProperty("oauthexpiresin", "").toString();
    description = "Specifies the duration in seconds, of an OAuth Access Token's lifetime. The token can be reissued to keep access alive as long as the user keeps working.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // OAuthTokenTimestamp
    name = "OAuthTokenTimestamp";
    // Empty by default; a value given in the URL or info is passed through as text with no parsing
    // as a number.
    value = info.getProperty("oauthtokentimestamp", "").toString();
    description = "Displays a Unix epoch timestamp in milliseconds that shows how long ago the current access token was created.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // SSLServerCert
    name = "SSLServerCert";
    value = info.getProperty("sslservercert", "").toString();
    description = "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // FirewallAutoDetect
    name = "FirewallAutoDetect";
    // Boolean-like properties fall back to the text "False", not to a Boolean, since every
    // DriverPropertyInfo value is a String.
    value = info.getProperty("firewallautodetect", "False").toString();
    description = "TBD.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // FirewallType
    name = "FirewallType";
    value = info.getProperty("firewalltype", "NONE").toString();
    description = "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.";
    // Four choices are reported for the tunnelling type, with "NONE" as the fallback when no
    // source sets it.
    values = "NONE,TUNNEL,SOCKS4,SOCKS5".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // FirewallServer
    name = "FirewallServer";
    value = info.getProperty("firewallserver", "").toString();
    description = "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // FirewallPort
    name = "FirewallPort";
    // The port fallback is the string "0". A non-numeric value from the URL or info is reported
    // unchanged because nothing here parses it.
    value = info.getProperty("firewallport", "0").toString();
    description = "Specifies the TCP port to be used for a proxy-based firewall.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // FirewallUser
    name = "FirewallUser";
    value = info.getProperty("firewalluser", "").toString();
    description = "Identifies the user ID of the account authenticating to a proxy-based firewall.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // FirewallPassword
    name = "FirewallPassword";
    value = info.getProperty("firewallpassword", "").toString();
    description = "Specifies the password of the user account authenticating to a proxy-based firewall.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ProxyAutoDetect
    name = "ProxyAutoDetect";
    value = info.getProperty("proxyautodetect", "False").toString();
    description = "Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ProxyServer
    name = "ProxyServer";
    value = info.getProperty("proxyserver", "").toString();
    description = "Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ProxyPort
    name = "ProxyPort";
    // Falls back to "80" when neither the URL nor info sets "proxyport".
    value = info.getProperty("proxyport", "80").toString();
    description = "Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ProxyAuthScheme
    name = "ProxyAuthScheme";
    value = info.getProperty("proxyauthscheme", "BASIC").toString();
    description = "Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.";
    // Five choices are reported, in this order, with "BASIC" as the fallback.
    values = "BASIC,DIGEST,NONE,NEGOTIATE,NTLM".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ProxyUser
    name = "ProxyUser";
    value = info.getProperty("proxyuser", "").toString();
    description = "Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ProxyPassword
    name = "ProxyPassword";
    value = info.getProperty("proxypassword", "").toString();
    description = "Specifies the password of the user specified in the ProxyUser connection property.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ProxySSLType
    name = "ProxySSLType";
    value = info.getProperty("proxyssltype", "AUTO").toString();
    description = "Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.";
    // Four choices are reported, with "AUTO" as the fallback.
    values = "AUTO,ALWAYS,NEVER,TUNNEL".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ProxyExceptions
    name = "ProxyExceptions";
    value = info.getProperty("proxyexceptions", "").toString();
    description = "Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Logfile
    name = "Logfile";
    value = info.getProperty("logfile", "").toString();
    description = "Specifies the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Verbosity
    name = "Verbosity";
    // Reported as free text with fallback "1"; no choices list is built for the numeric levels, so
    // tools get no dropdown for it.
    value = info.getProperty("verbosity", "1").toString();
    description = "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // LogModules
    name = "LogModules";
    value = info.getProperty("logmodules", "").toString();
    description = "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // MaxLogFileSize
    name = "MaxLogFileSize";
    // The fallback "100MB" is text with a unit suffix and is reported without conversion to bytes.
    value = info.getProperty("maxlogfilesize", "100MB").toString();
    description = "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // MaxLogFileCount
    name = "MaxLogFileCount";
    // Falls back to "-1", reported as text like every numeric value in this method.
    value = info.getProperty("maxlogfilecount", "-1").toString();
    description = "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Location
    name = "Location";
    // Another literal "%APPDATA%" path fallback, reported without expansion or any check that it
    // exists.
    value = info.getProperty("location", "%APPDATA%\\ExampleVendor\\Domino Data Provider\\Schema").toString();
    description = "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // BrowsableSchemas
    name = "BrowsableSchemas";
    value = info.getProperty("browsableschemas", "").toString();
    description = "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Tables
    name = "Tables";
    value = info.getProperty("tables", "").toString();
    description = "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Views
    name = "Views";
    value = info.getProperty("views", "").toString();
    description = "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // TableTypes
    name = "TableTypes";
    value = info.getProperty("tabletypes", "Forms").toString();
    description = "Choose whether Domino forms, Domino views, or both are exposed by the provider.";
    // Three choices are reported. It is marked required but also has the fallback "Forms", so the
    // reported value is never empty unless a source sets it empty.
    values = "Forms,Views,All".split(",");
    required = true;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // UseDisplayNames
    name = "UseDisplayNames";
    // Unlike most boolean-like properties here, this one falls back to "True".
    value = info.getProperty("usedisplaynames", "True").toString();
    description = "If true, the display names for view columns are shown instead of their internal names.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // AutoCache
    name = "AutoCache";
    value = info.getProperty("autocache", "False").toString();
    description = "Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // CacheDriver
    name = "CacheDriver";
    value = info.getProperty("cachedriver", "").toString();
    description = "The driver class of a JDBC driver. The specified driver is used to connect to the target database for all caching operations.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // CacheConnection
    name = "CacheConnection";
    value = info.getProperty("cacheconnection", "").toString();
    description = "Specifies the connection string for the specified cache database.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // CacheLocation
    name = "CacheLocation";
    value = info.getProperty("cachelocation", "%APPDATA%\\ExampleVendor\\Domino Data Provider").toString();
    description = "Specifies the path to the cache when caching to a file.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // CacheTolerance
    name = "CacheTolerance";
    // Falls back to "600", reported as text.
    value = info.getProperty("cachetolerance", "600").toString();
    description = "Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Offline
    name = "Offline";
    value = info.getProperty("offline", "False").toString();
    description = "Gets the data from the specified cache database instead of live Domino data.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // CacheMetadata
    name = "CacheMetadata";
    value = info.getProperty("cachemetadata", "False").toString();
    description = "Determines whether the provider caches table metadata to a file-based cache database.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ConnectionLifeTime
    name = "ConnectionLifeTime";
    value = info.getProperty("connectionlifetime", "0").toString();
    description = "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // ConnectOnOpen
    name = "ConnectOnOpen";
    value = info.getProperty("connectonopen", "False").toString();
    description = "Specifies whether the provider establishes a connection to Domino immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // MaxRows
    name = "MaxRows";
    // Falls back to "-1", reported as text with no parsing.
    value = info.getProperty("maxrows", "-1").toString();
    description = "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // MaxScanDocs
    name = "MaxScanDocs";
    // Empty fallback, so an unset value is reported as "" rather than a number.
    value = info.getProperty("maxscandocs", "").toString();
    description = "Set this property to specify the maximum allowable number of documents scanned across all query terms.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // MaxScanEntries
    name = "MaxScanEntries";
    value = info.getProperty("maxscanentries", "").toString();
    description = "Set this property to specify the maximum allowable number of view entries scanned across all query terms.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Other
    name = "Other";
    value = info.getProperty("other", "").toString();
    description = "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Pagesize
    name = "Pagesize";
    // The reported name is "Pagesize", while info is searched under "pagesize" and the URL table
    // under the lowercased name, which is also "pagesize".
    value = info.getProperty("pagesize", "1000").toString();
    description = "Specifies the maximum number of records per page the provider returns when requesting data from Domino.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // PoolIdleTimeout
    name = "PoolIdleTimeout";
    // The pool settings that follow are reported on their own; this method does not tie them to
    // whether UseConnectionPooling is true.
    value = info.getProperty("poolidletimeout", "60").toString();
    description = "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // PoolMaxSize
    name = "PoolMaxSize";
    // Falls back to "100"; its relation to PoolMinSize below is not checked here.
    value = info.getProperty("poolmaxsize", "100").toString();
    description = "Specifies the maximum number of connections allowed in the connection pool.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // PoolMinSize
    name = "PoolMinSize";
    value = info.getProperty("poolminsize", "1").toString();
    description = "Specifies the minimum number of connections to be maintained in the connection pool at all times.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // PoolWaitTime
    name = "PoolWaitTime";
    value = info.getProperty("poolwaittime", "60").toString();
    description = "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // PseudoColumns
    name = "PseudoColumns";
    value = info.getProperty("pseudocolumns", "").toString();
    description = "Specifies the pseudocolumns to expose as table columns, expressed as a string in the format 'TableName=ColumnName;TableName=ColumnName'.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // PushEmptyValuesAsNull
    name = "PushEmptyValuesAsNull";
    value = info.getProperty("pushemptyvaluesasnull", "false").toString();
    description = "Specifies whether empty values should be interpreted as empty strings or as NULL.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // RowScanDepth
    name = "RowScanDepth";
    value = info.getProperty("rowscandepth", "30").toString();
    description = "Set this property to control the number of rows scanned when TypeDetectionScheme is set to RowScan.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // RTK
    name = "RTK";
    // Reports only the "rtk" value from the URL or info; the static runtimeKey that connect may
    // substitute is not consulted here.
    value = info.getProperty("rtk", "").toString();
    description = "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Timeout
    name = "Timeout";
    value = info.getProperty("timeout", "60").toString();
    description = "Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // TypeDetectionScheme
    name = "TypeDetectionScheme";
    // Two choices are reported, with "RowScan" as the fallback.
    value = info.getProperty("typedetectionscheme", "RowScan").toString();
    description = "Determines how to determine the data type of columns.";
    values = "None,RowScan".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // UseConnectionPooling
    name = "UseConnectionPooling";
    value = info.getProperty("useconnectionpooling", "False").toString();
    description = "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // UserDefinedViews
    name = "UserDefinedViews";
    value = info.getProperty("userdefinedviews", "").toString();
    description = "Specifies a filepath to a JSON configuration file that defines custom views. The provider automatically detects and uses the views specified in this file.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // UseSimpleNames
    name = "UseSimpleNames";
    // The last block, so this is the last entry in the returned array.
    value = info.getProperty("usesimplenames", "False").toString();
    description = "Specifies whether or not simple names should be used for tables and columns.";
    values = "".split(",");
    required = false;
    key = name.toLowerCase();
    if (allProperties.containsKey(key)) {
      prop = allProperties.get(key);
      prop.description = description;
      prop.name = name;
      prop.required = required;
      prop.choices = values.length == 1 ? null : values;
    } else {
      prop = new ProviderProperty(name, value, required, description, values.length == 1 ? null : values);
    }
    propList.add(prop);

    // Converts each entry in list order, copying name, value, required flag, description and
    // choices.
    List<DriverPropertyInfo> piList = new ArrayList<DriverPropertyInfo>();
    for (int i = 0; i < propList.size(); i++) {
      prop = propList.get(i);
      String n = prop.name;
      // equalsIgnoreCase means any spelling of "user" or "password" gets one trailing space. For
      // example, "User" is emitted as "User " and "Password" as "Password ".
      if (n.equalsIgnoreCase("user")) {
            n = n + " ";
          } else if (n.equalsIgnoreCase("password")) {
              n = n + " ";
            }
      piList.add(createPropertyInfo(n, prop.value, prop.required, prop.description, prop.choices));
    }
    // Passing a zero-length array lets toArray allocate one of the right size.
    return piList.toArray(new DriverPropertyInfo[0]);
  }

  /**
   * Mutable holder for one reported property. The fields are public so getPropertyInfo can
   * overwrite them in place on an entry first built from a URL setting. Being a non-static inner
   * class, each instance keeps a reference to the enclosing driver.
   */
  class ProviderProperty {

    public String name;
    public String value;
    public boolean required;
    public String description;
    public String[] choices;

    public ProviderProperty(String name, String value, boolean required, String description, String[] choices) {
      this.name = name;
      this.value = value;
      this.required = required;
      this.description = description;
      this.choices = choices;
    }
  }

  /**
   * Reads the definition set once through next() and turns each row into a DriverPropertyInfo.
   * Columns used: 0 name, 3 value, 4 comma-separated choices, 5 description, 6 required flag.
   */
  private DriverPropertyInfo[] buildPropertyInfos(PropertyDefinitionSet propertySet) {
    List<DriverPropertyInfo> list = new ArrayList<DriverPropertyInfo>();
    while (propertySet.next()) {
      // Choices are split only when the text contains a comma. A single option such as "A" gives
      // null choices, while "A,B" gives two.
      String values = propertySet.getValue(4);
      // The required flag is true only when column 6 equals "true" ignoring case; any other text,
      // including empty, gives false.
      list.add(createPropertyInfo(propertySet.getValue(0), propertySet.getValue(3),
          propertySet.getValue(6).equalsIgnoreCase("true"), propertySet.getValue(5),
          values.indexOf(",") > -1 ? values.split(",") : null));
    }
    // Sizing the array to the list avoids a second allocation in toArray.
    return list.toArray(new DriverPropertyInfo[list.size()]);
  }
  /**
   * Copies one property from properties into the hashtable under key, choosing among four cases in
   * order. If SettingsReader.matches reports the key as the "CustomizedLog" setting, a present
   * value is stored as is and no fallback is used. A present InputStream is stored as is. Any
   * other present value is stored as its toString. An absent key stores defaultValue when it is
   * non-null.
   */
  private static void putConfiguredProperty(Hashtable<String, Object> hashtable, String propertyName, Properties properties, String key, String defaultValue) {
    Object value = properties.get(key);
    // Checked before the InputStream test, so for this setting a stream or any other object is
    // stored without conversion, and an absent value adds nothing even when a fallback exists.
    if (SettingsReader.matches("CustomizedLog", key)) {
      if (properties.containsKey(key)) {
        hashtable.put(key, value);
      }
    } else if (value instanceof InputStream) {
      // Streams are kept as objects because converting them with toString would lose their
      // content; absent keys give a null value and never reach this branch.
      hashtable.put(key, value);
    } else if (properties.containsKey(key)) {
      // The containsKey check comes before toString, so value is non-null here; Properties, being
      // a Hashtable, cannot hold null values.
      hashtable.put(key, value.toString());
    } else if (defaultValue != null) {
      // Reached only for absent keys. A null defaultValue, as passed for the extra names, leaves
      // the hashtable unchanged.
      hashtable.put(key, defaultValue);
    }
  }

  /**
   * Stores an InputStream unchanged and anything else as its toString. value must be non-null,
   * which holds for values read back from a Properties object.
   */
  private static void putPropertyValue(Hashtable<String, Object> hashtable, String key, Object value) {
    if (value instanceof InputStream) {
      hashtable.put(key, value);
    } else {
      hashtable.put(key, value.toString());
    }
  }

  /**
   * Builds a DriverPropertyInfo from the given fields. It starts with a null value and then
   * assigns it, so a null value argument stays null instead of being turned into text.
   */
  private DriverPropertyInfo createPropertyInfo(String name, String value, boolean required, String description, String[] choices) {
    DriverPropertyInfo info = new DriverPropertyInfo(name, null);
    // toString on a String returns the same text, so non-null values pass through unchanged.
    info.value = value != null ? value.toString() : null;
    info.required = required;
    info.description = description;
    info.choices = choices;
    return info;
  }
  
  /**
   * Reports that the driver does not claim full JDBC compliance; callers that check this flag must
   * handle false.
   */
  @Override
  public boolean jdbcCompliant() {
    return false;
  }
  
  /**
   * Every call throws SQLFeatureNotSupportedException, so callers cannot get a parent logger
   * through this driver.
   */
  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("Not supported yet.");
  }
}
