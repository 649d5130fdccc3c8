/*
 * Hooks an OpenDS directory server's bind and search processing so that simple binds are checked
 * through wClient instead of the directory's own password store. doStartup loads connection
 * settings from keyList into settings and sets readyToProcess. A later simple bind runs
 * authenticate, which on success records the user, clears and refills objectClasses and
 * userAttributes, and ends the bind with success. The next search then skips the backend and
 * returns one entry built from those maps. The bind and search handlers share state only through
 * instance fields, so a search is answered this way only after a successful bind has set
 * doWikidSearch.
 */
package com.belnovia.opends;

import com.belnovia.client.wClient;
import com.belnovia.opends.messages.WikidPluginMessages;
import com.belnovia.opends.server.WikidPluginCfg;
import com.belnovia.util.keyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.opends.messages.Message;
import org.opends.server.admin.server.ConfigurationChangeListener;
import org.opends.server.api.plugin.DirectoryServerPlugin;
import org.opends.server.api.plugin.PluginResult;
import org.opends.server.api.plugin.PluginType;
import org.opends.server.config.ConfigException;
import org.opends.server.loggers.ErrorLogger;
import org.opends.server.types.Attribute;
import org.opends.server.types.AttributeType;
import org.opends.server.types.Attributes;
import org.opends.server.types.ByteString;
import org.opends.server.types.ConfigChangeResult;
import org.opends.server.types.DN;
import org.opends.server.types.DirectoryConfig;
import org.opends.server.types.Entry;
import org.opends.server.types.InitializationException;
import org.opends.server.types.IntermediateResponse;
import org.opends.server.types.ObjectClass;
import org.opends.server.types.ResultCode;
import org.opends.server.types.SearchResultEntry;
import org.opends.server.types.SearchResultReference;
import org.opends.server.types.operation.PreOperationBindOperation;
import org.opends.server.types.operation.PreOperationSearchOperation;
import org.opends.server.types.operation.PreParseBindOperation;
import org.opends.server.types.operation.PreParseSearchOperation;
import org.opends.server.types.operation.SearchEntrySearchOperation;
import org.opends.server.types.operation.SearchReferenceSearchOperation;

/**
 * Registered as its own configuration change listener in initializePlugin, so
 * applyConfigurationChange receives later edits of the server code.
 */
public class WikidPlugin extends DirectoryServerPlugin<WikidPluginCfg> implements ConfigurationChangeListener<WikidPluginCfg>
{
    private WikidPluginCfg config;
    /**
     * Set only by doStartup, and only when settings load without an exception; while it is false
     * every bind falls through to normal processing.
     */
    private boolean readyToProcess = false;
	/**
	 * Domain used when a bind DN carries no domain= part; taken from the configured server code at
	 * startup and on each configuration change.
	 */
	private String default_server_code = null;
    private wClient wclient;
    private keyList keys;
    private Properties settings = null;
    /**
     * Static, so every instance sees the value the latest doStartup wrote; the instance field
     * below copies whatever the static holds when the instance is built.
     */
    public static String PROPERTIES_FILE = null;
    private String propertiesPath = PROPERTIES_FILE;
    /**
     * Set together with authenticated by the bind handler and reset at the start of every bind;
     * the search handler answers from the collected maps only while it is true.
     */
    private boolean doWikidSearch = false;
    private boolean authenticated = false;
	private String authenticatedUsername = null;
	private String authenticatedDomain = null;
	/**
	 * Raw DN of the last successful bind, decoded by the search handler to name the returned
	 * entry.
	 */
	private ByteString authenticatedDN = null;
	/**
	 * Contents of the synthesized entry: cleared and seeded with domain values by authenticate,
	 * extended by the search handler, and passed straight to the Entry constructor.
	 */
	Map<ObjectClass,String> objectClasses = null;
	Map<AttributeType,List<Attribute>> userAttributes = null;
	
	public void initializePlugin(Set<PluginType> types, WikidPluginCfg config) throws ConfigException, InitializationException 
	{
		// Registration for any plugin type outside the handled list throws a ConfigException,
		// which stops initialization.
		for(PluginType type : types)
		{
			switch(type)
			{
				case STARTUP:
				case SHUTDOWN:
				case PRE_OPERATION_BIND:
				case PRE_OPERATION_SEARCH:
				case PRE_PARSE_BIND:
				case PRE_PARSE_SEARCH:
				case INTERMEDIATE_RESPONSE:
				case SEARCH_RESULT_ENTRY:
				case SEARCH_RESULT_REFERENCE:
					break;
				default:
					Message message = WikidPluginMessages.ERR_INITIALIZE_PLUGIN.get(String.valueOf(type));
					throw new ConfigException(message);
			}
		}
		
		this.config = config;
		// Registering here lets applyConfigurationChange receive later edits; the maps are created
		// here so authenticate and the search handler never meet a null map.
		config.addWikidChangeListener(this);
		objectClasses = new HashMap<ObjectClass,String>();	
		userAttributes = new HashMap<AttributeType,List<Attribute>>();
	}	
		
	public PluginResult.Startup doStartup() 
	{
		System.err.println("Default server code: " + this.config.getServerCode());
		default_server_code = this.config.getServerCode();
		ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get(String.valueOf(config.getServerCode())));

		// The configured path is copied into both the static and the instance field, but the
		// settings themselves come from keyList below, not from this file.
		WikidPlugin.PROPERTIES_FILE = this.propertiesPath = this.config.getPropertiesFile();
		
		try
		{
			// Any exception while building keyList or reading its properties leaves readyToProcess
			// false, yet startup still continues, so the server comes up without this bind
			// handling.
			keys = new keyList("wikidadmin","");
			
			if (propertiesPath == null)
			{
				propertiesPath = WikidPlugin.PROPERTIES_FILE;
			}
			
			settings = keys.getKeyListAsProperties();
			readyToProcess = true;
		}
		catch(Exception e)
		{
			System.err.println("Problem getting settings from database: " + e);
			readyToProcess = false;
		}
		
		return PluginResult.Startup.continueStartup();
	}
	
	public void doShutdown()
	{
		System.err.println("Shutting down the wikid plugin ...");
		ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get(String.valueOf(config.getServerCode())));

	}
	
	public final PluginResult.PreOperation doPreOperation(PreOperationBindOperation bindOperation)
	{
		System.out.println("PreOperationBind");
		ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get("PreOperationBind ..."));

		String bind_dn = bindOperation.getRawBindDN().toString();
		System.err.println("bind_dn: " + bind_dn);
		return PluginResult.PreOperation.continueOperationProcessing();
	}
	

	 public final PluginResult.PreParse doPreParse(PreParseBindOperation bindOperation)
	 {
		 System.out.println("PreParseBindOperation");
		 ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get("PreParseBindOperation ..."));
		 // Clearing the flags on every bind keeps a failed or skipped bind from leaving the search
		 // handler answering for an earlier user.
		 doWikidSearch = authenticated = false;

		 if (readyToProcess)
		 {
		  String rawdn = bindOperation.getRawBindDN().toString();
		  // Bind DNs containing this text go through normal processing untouched, as does any bind
		  // without a simple password.
		  if (rawdn.indexOf("Directory Manager")>=0) {
			  System.err.println("skipping admin operation");
			  return PluginResult.PreParse.continueOperationProcessing();			  
		  }
		  if (bindOperation.getSimplePassword() == null) {
			  return PluginResult.PreParse.continueOperationProcessing();
		  }
			  String simplePassword = bindOperation.getSimplePassword().toString();
			  System.out.println("trying to bind using '" + rawdn + "'/'****'");
			  
	            doWikidSearch = authenticated = authenticate(rawdn,simplePassword);
	            
	    	    System.out.println("result = " + (authenticated == true ? "true" : "false"));

	            if (authenticated) {
	            	System.out.println("all good, skipping other processing");
	            	
	            	// Kept raw so the search handler can decode it later; the DN handed back below
	            	// is rebuilt by normalizeWikidDn instead, e.g. 'uid=user1, domain=acme,
	            	// dc=example' becomes 'uid=user1,domain=acme'.
	            	authenticatedDN = bindOperation.getRawBindDN();
	            	
	            	ResultCode resultCode = ResultCode.SUCCESS;
	            	Message message = WikidPluginMessages.NOTE_DO_STARTUP.get("User PIN validated.");
	            	DN dn = normalizeWikidDn(rawdn);
	            	System.out.println("normalized DN: " + dn);
	            	
	              // Stopping with SUCCESS ends the bind here, so the directory's own password
	              // check never runs for this user.
	              return PluginResult.PreParse.stopProcessing(resultCode, 
	            		message,
	            		dn, 
	            		null); 
	            } else {
	        	    // On failure the bind continues, so the directory can still accept the same
	        	    // credentials through its normal processing.
	        	    System.out.println("failed to authenticate user.");        	
	            }
		 }
		 else
		 {
			 System.err.println("Not ready to process bind operation through WiKID.");
		 }
		 
		 return PluginResult.PreParse.continueOperationProcessing();
	 }
	 
	 public final PluginResult.PreParse doPreParse(PreParseSearchOperation searchOperation)
	 {
		String base_dn = searchOperation.getRawBaseDN().toString();	 
		System.out.println("PreParseSearch: base_dn: " + base_dn);

		String filter = searchOperation.getRawFilter().toString();	 
		System.out.println("PreParseSearch: filter: " + filter);

		System.out.println("PreParseSearch: authenticated: " + (authenticated ? "true" : "false"));
		 	
		ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get("PreParseSearch: authenticated: " + (authenticated ? "true" : "false")));
		 
		// Searches after a bind that did not pass authenticate go to the backend as usual.
		if ( ! doWikidSearch) {
		      return PluginResult.PreParse.continueOperationProcessing();			
		}

	    DN dn = null;
	    
		try {
			// If decoding fails, dn stays null and is still used for the returned entry and the
			// result.
			dn = DN.decode(authenticatedDN);
	    } catch (Exception e) {
	    	System.out.println("unable to parse the authenticated dn!: " + e.toString());
	    } 
		
		System.out.println("PreParseSearch: decoded DN: " + dn);

			
		LinkedHashSet<String> attributes = searchOperation.getAttributes();
		LinkedHashSet<String> newAttributes = new LinkedHashSet<String>();
		 
	    // Each requested attribute name is treated as an object class name; every class found is
	    // added to objectClasses and also becomes an attribute whose single value is the
	    // authenticated user name.
	    for (String s : attributes)
		{
	    	System.out.println("PreParseSearch: requested attribute: " + s);

				String lowerName = s.toLowerCase();
				System.out.println("PreParseSearch: requested attribute lowerName: " + lowerName);

				// get all the object classes we want to return to the user
				ObjectClass oc = addObjectClass(lowerName);

				if (oc != null) {
					System.out.println("Found OC: " + oc.toString());

					String normalizedName = oc.getNormalizedPrimaryName();
					newAttributes.add(normalizedName);
					// we know the value of the users account, so we add it in right now
					addAttribute(normalizedName, authenticatedUsername);
				   
				} else {
					System.err.println("Unable to find valid objectClass for: " + lowerName);
				}
	    } //end for each attribute

		System.out.println("objectClasses: " + objectClasses.toString());
	    
		// replace the requested attributes with the ones collected for the user
		for (AttributeType attributeType : userAttributes.keySet()) { 
			// Adds the domain and dc types seeded by authenticate, plus the ones added in the loop
			// above, so the requested set matches the attributes the entry holds.
			newAttributes.add(attributeType.getNormalizedPrimaryName());
			
		}
		
		searchOperation.setAttributes(newAttributes);

		System.out.println("userAttributes: " + userAttributes.toString());

		// The entry holds only what authenticate and the loop collected; returning it and stopping
		// with SUCCESS means the backend is never searched, so any base DN or filter gets this one
		// entry.
		Entry entry = new Entry(dn,objectClasses,userAttributes,null);

		searchOperation.returnEntry(entry,null);
				
		return PluginResult.PreParse.stopProcessing(ResultCode.SUCCESS, WikidPluginMessages.NOTE_DO_STARTUP.get("Matching user entry found."), dn, null);
				
	 }
	 
	 private ObjectClass addObjectClass(String lowerName) {
			
			// Registers the class under its normalized name; calling again for the same class
			// replaces its mapping rather than adding a duplicate.
			ObjectClass oc = DirectoryConfig.getObjectClass(lowerName, true);

			System.out.println("Found OC: " + oc.toString());

			String normalizedName = oc.getNormalizedPrimaryName();

			objectClasses.put(oc, normalizedName);
			
			return oc;
	 }
	 
	private void addAttribute(String normalizedName, String value) {
		// Each call stores a fresh one-value list, so a later call for the same type replaces the
		// earlier value instead of adding to it.
		AttributeType at = DirectoryConfig.getAttributeType(normalizedName, true);

				Attribute a = Attributes.create(normalizedName, value);
				 
				System.out.println("created attribute: " + a.toString());
				
				List<Attribute> list = new ArrayList<Attribute>();
				list.add(a);
				
				userAttributes.put(at, list);
	}
	 
	 /**
	  * Like the other intermediate hooks below, this only logs and lets the entry through
	  * unchanged.
	  */
	 public PluginResult.IntermediateResponse processSearchEntry(SearchEntrySearchOperation operation, SearchResultEntry searchEntry)
	 {
			System.out.println("IntermediateResponse.processSearchEntry");

			ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get("IntermediateResponse.processSearchEntry..."));
			
			return PluginResult.IntermediateResponse.continueOperationProcessing(true);
	}
	
	   /**
	    * Indicates whether to allow the provided search reference to be sent
	    * to the client.
	    *
	    * @param  operation        The search operation with which the reference
	    *                          is associated.
	    * @param  searchReference  The search result reference to be processed.
	    *
	    * @return  A result code that indicates whether processing on the operation
	    *          should continue.
	    */
	 public PluginResult.IntermediateResponse processSearchReference(SearchReferenceSearchOperation operation, SearchResultReference searchReference)
	 {
			System.out.println("IntermediateResponse.processSearchReference");

			ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get("IntermediateResponse.processSearchReference..."));
			
			return PluginResult.IntermediateResponse.continueOperationProcessing(true);
	}

	   /**
	    * Indicates whether to allow the provided intermediate response to be sent
	    * to the client.
	    *
	    * @param  intermediateResponse The intermediate response to be processed.
	    *
	    * @return  A result code that indicates whether processing on the operation
	    *          should continue.
	    */
	 public PluginResult.IntermediateResponse processIntermediateResponse(IntermediateResponse intermediateResponse)
	 {
			System.out.println("IntermediateResponse.processIntermediateResponse");

			ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get("IntermediateResponse..."));
			
			return PluginResult.IntermediateResponse.continueOperationProcessing(true);
	}

	 	 
	 /**
	  * Only logs; searches reaching this stage were not answered by the pre-parse search handler.
	  */
	 public final PluginResult.PreOperation doPreOperation(PreOperationSearchOperation searchOperation)
	 {
			System.out.println("PreOperationSearch");

			ErrorLogger.logError(WikidPluginMessages.NOTE_DO_STARTUP.get("PreOperationSearch ..."));

		 return PluginResult.PreOperation.continueOperationProcessing();
	 }
	
	 	 
  	// Builds a "uid=...,domain=..." DN from a bind DN, falling back to the
  	// default server code when no domain is given.
     private DN normalizeWikidDn(String rawbindDN) {
    	 
		 String uid = null;
		 String domain = null;
		 DN decoded_dn = null;
		 
		 try {
		     // With no 'uid=' present, indexOf gives -1, so parsing starts at index 3: 'cn=bob'
		     // yields uid 'bob'. A missing comma ends the value at the end of the string.
		     int uid_start = rawbindDN.indexOf("uid=");
		     uid_start = uid_start+4;
		     int uid_end = rawbindDN.indexOf(',',uid_start);
		     if (uid_end < 0)
		     {
		    	 uid_end = rawbindDN.length(); 
		     }
		     //using uid=
		     uid = rawbindDN.substring(uid_start,uid_end).trim();

		     // The domain is looked for only after the uid value, so a domain= that comes before
		     // uid= is ignored and the default server code is used.
		     int domain_start = rawbindDN.indexOf("domain=",uid_end);
		     if (domain_start > 0)
		     {
		       int domain_end = 0;
		       domain_start += 7;
		       domain_end = rawbindDN.indexOf(',',domain_start);
		       if (domain_end < 0)
		       {
		    	   domain_end = rawbindDN.length(); 
		       }
		       domain = rawbindDN.substring(domain_start,domain_end).trim();
		     }
		   
		     String baseDn = "uid=" + uid + ",domain=" + (domain == null ? default_server_code : domain);
		     
		     decoded_dn = DN.decode(baseDn);
		
		 } catch(Exception e) {
		        // Any parsing or decoding failure returns null, which the bind handler passes on
		        // as the bind's DN.
		        System.out.println("convertStringToDN bombed with " + e);
		        e.printStackTrace(System.out);
		        decoded_dn = null;
		 }
		 
		 return decoded_dn;
	 }
	 	    
    /** Authenticate the user using an LDAP bind dn */
    private boolean authenticate(String bind_dn, String password) {
		 String uid = null;
		 String domain = null;
		 // Starts at the configured default and is replaced by a domain= value from the bind DN,
		 // parsed the same way as in normalizeWikidDn.
		 String serverCode = default_server_code;
		 System.err.println("Default server code is currently: " + serverCode);
		 boolean checked = false;

		 try {
		     int uid_start = bind_dn.indexOf("uid=");
		     uid_start = uid_start+4;
		     int uid_end = bind_dn.indexOf(',',uid_start);
		     if (uid_end < 0)
		     {
		    	 uid_end = bind_dn.length(); 
		     }
		     //using uid=
		     uid = bind_dn.substring(uid_start,uid_end).trim();
		     //use the domain from the bind dn if present, otherwise the default
		     int domain_start = bind_dn.indexOf("domain=",uid_end);
		     if (domain_start > 0)
		     {
		       int domain_end = 0;
		       domain_start += 7;
		       domain_end = bind_dn.indexOf(',',domain_start);
		       if (domain_end < 0)
		       {
		    	   domain_end = bind_dn.length();
		       }
		       domain = bind_dn.substring(domain_start,domain_end).trim();
		       serverCode = domain;
		     }
		     //check the user's credentials with the WiKID server, splitting "PIN response" when given
		     wclient = createClient();
		     checked = false;
		    		 
			 // Limit 2 splits only at the first space: '1234 987654' gives '1234' and '987654' for
			 // the four-argument call, while '1234' alone goes to the three-argument call.
			 String[] splitp = password.split(" ", 2);
			 if ( splitp.length == 1 ) {
				 System.out.println("Checking " + uid +  ":**** @ " + serverCode);
			     checked = wclient.CheckCredentials(uid, password, serverCode);
				 
			 } else {
				 System.out.println("Checking " + uid +  ":****:**** @ " + serverCode);
			     checked = wclient.CheckCredentials(uid, splitp[0], splitp[1], serverCode);
			 }
			 
			 System.out.println("Check returned " + checked);
		 } catch(Exception e) {
		        System.out.println("authenticate bombed with " + e);
		        e.printStackTrace(System.out);
		 }
		 if (!checked) {
		        checked = false;
		 } else {  //we need to initialize the lists
		        // Clearing first means the maps hold only the latest successful user's data; they
		        // are then seeded with the domain class and with domain and dc both set to the
		        // server code used.
		        objectClasses.clear();
		        userAttributes.clear();
		        authenticatedUsername = uid;
		        authenticatedDomain = serverCode;
		        addObjectClass("domain");
		        addAttribute("domain", serverCode);
		        addAttribute("dc", serverCode);
		 }
		 return checked;
     }

    private wClient createClient()
    {
   	 wClient wclient = null;
   
   	 System.err.println("createClient() called ...");

       // All connection values come from the settings loaded by doStartup; a missing or
       // non-numeric port makes parseInt throw, and null is returned.
       String sWAuthPort = settings.getProperty("LDAP_wauth_port");
       int pport = 0;
       try {
    	   pport = Integer.parseInt(sWAuthPort);
       } catch(NumberFormatException e) {
    	   System.err.println("Bad port number for WAUTH access");
    	   return null;
       }
       
       String whost = settings.getProperty("LDAP_wauth_host");
       
        try
        {
          String wkfile = settings.getProperty("LDAP_wauth_kfile");
          String wpass = settings.getProperty("LDAP_wauth_pass");
       	  System.err.println("creating wClient from whost:" + whost + "; wkfile:" + wkfile + "; wpass:****");
          // A new client is built for every authentication attempt; a failure here is logged and
          // reported as null.
          wclient = new wClient(whost,pport,wkfile,wpass,"/opt/WiKID/private/CACertStore","changeit");

          System.err.println("wClient object created successfully");

        } 
        catch(Exception e)
        {
          System.err.println("Problem constructing wClient " + e);
          wclient = null;
        }
       
       return wclient;
    }

	public ConfigChangeResult applyConfigurationChange(WikidPluginCfg config) 
	{
		// Logs the old and new server codes before replacing config; only default_server_code
		// changes at once, and the properties path is read again only at startup.
		ErrorLogger.logError(WikidPluginMessages.NOTE_APPLY_CONFIGURATION_CHANGE.get(String.valueOf(this.config.getServerCode()),String.valueOf(config.getServerCode())));
		this.config = config;
		default_server_code = config.getServerCode();
		
		// false reports that no administrator action is needed for the change to take effect.
		return new ConfigChangeResult(ResultCode.SUCCESS, false);
	}

	public boolean isConfigurationChangeAcceptable(WikidPluginCfg config, List<Message> messages) 
	{
		// Every proposed configuration is accepted without checks.
		return true;
	}
	 
}
