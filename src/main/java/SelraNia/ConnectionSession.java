/*
 * Session that tracks its own timing and closed state and carries a SessionConfig whose URL,
 * provider properties and property table it pushes into the inherited session state. applyConfig
 * either merges or replaces the inherited property table, caching the merged result on the config
 * so that a later call with the same config takes the replace path.
 */
package SelraNia;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionSession extends SessionBase {

	private int timeout;
	private long lastAccessTime;
	/**
	 * Stamped once at construction; nothing here changes it.
	 */
	private long createdTime = System.currentTimeMillis();
	private boolean closed;  
	private SessionConfig config;

	public ConnectionSession(String sUserID) {
		super(sUserID);
	}

	@Override
	public SessionMode createMode() {
		return new ConnectionSessionMode();
	}	
	
	public boolean isClosed() {
		return closed;
	}
	
	public void setClosed(boolean value) {
		closed = value;
	}
	
	public long getCreatedTime() {
		return this.createdTime;
	}
	
	public int getTimeout() {
		return timeout;
	}
		
	public void setTimeout(int value) {
		timeout = value;
	}
	
	public long getLastAccessTime() {
		return lastAccessTime;
	}
		
	public void setLastAccessTime(long time) {
		lastAccessTime = time;		
	}

	public SessionConfig getConfig() {
		return this.config;
	}
	
	public void setConfig(SessionConfig innerConfig) {
		this.config = innerConfig;

		// Installing a config counts as an access, so the last access time moves to now.
		this.setLastAccessTime(System.currentTimeMillis());

		setUrl(innerConfig.getUrl());
		setProviderProperties(innerConfig.getProviderProperties());
	}
	
	public void applyConfig(SessionConfig newConfig) {
		Hashtable props = newConfig.getMergedProperties();

		// First use of this config: overlay its properties onto the current ones, then cache a
		// snapshot of the combined table on the config.
		if (props == null) {
			// copy old properties to hashtable 
			Hashtable originalProps = newConfig.getProperties();
			for (Enumeration keys = originalProps.keys(); keys.hasMoreElements(); ) {
				String key = (String)keys.nextElement();
				
				setProperty(key, originalProps.get(key));
			}

			// copy properties to new hashtable
			Hashtable temp = new Hashtable();
			for (Enumeration keys = properties.keys(); keys.hasMoreElements(); ) {
				String key = (String)keys.nextElement();
				
				temp.put(key, properties.get(key));
			}
			newConfig.setMergedProperties(temp);
		}
		else {
			replaceProperties(props);
		}
		
		// apply ConfigOnly value to connection
		String strConfigOnly = (String)newConfig.getProperties().get("DriverConfigOnly".toLowerCase());
		// The flag is looked up under a lowercase key and defaults to false; it can only switch
		// config-only mode on, never off.
		if (SettingsReader.parseBoolean(strConfigOnly, false)) {
			getMode().setConfigOnly(true);
		}
	}

	public void replaceProperties(Hashtable props) {
		properties.clear();

		for (Enumeration keys = props.keys(); keys.hasMoreElements(); ) {
			String key = (String)keys.nextElement();
			
			properties.put(key, props.get(key));
		}		
	}
}
