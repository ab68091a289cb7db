package SelraNia;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * User session that tracks its timeout, its access times and the configuration it runs with.
 */
public class ConnectionSession extends swb {

	private int timeout;
	private long lastAccessTime;
	private long createdTime = System.currentTimeMillis();
	private boolean closed;  
	private vyb config;

	public ConnectionSession(String sUserID) {
		super(sUserID);
	}

	@Override
	public bhc f() {
		return new hqd();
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

	public vyb getConfig() {
		return this.config;
	}
	
	public void setConfig(vyb innerConfig) {
		this.config = innerConfig;

		// Setting a config counts as access and refreshes the last access time.
		this.setLastAccessTime(System.currentTimeMillis());

		k(innerConfig.f());
		l(innerConfig.e());
	}
	
	public void applyConfig(vyb newConfig) {
		Hashtable props = newConfig.h();

		// With no replacement properties, the original ones are copied in and the merged set is
		// stored back on the config.
		if (props == null) {
			// copy old properties to hashtable 
			Hashtable originalProps = newConfig.g();
			for (Enumeration keys = originalProps.keys(); keys.hasMoreElements(); ) {
				String key = (String)keys.nextElement();
				
				a(key, originalProps.get(key));
			}

			// copy properties to new hashtable
			Hashtable temp = new Hashtable();
			for (Enumeration keys = d.keys(); keys.hasMoreElements(); ) {
				String key = (String)keys.nextElement();
				
				temp.put(key, d.get(key));
			}
			newConfig.a(temp);
		}
		else {
			replaceProperties(props);
		}
		
		// apply ConfigOnly value to connection
		String strConfigOnly = (String)newConfig.g().get("DriverConfigOnly".toLowerCase());
		// Only switches config-only mode on; a false value never turns it off.
		if (SettingsReader.parseBoolean(strConfigOnly, false)) {
			B().a(true);
		}
	}

	public void replaceProperties(Hashtable props) {
		// Clears the map first, so keys missing from props are dropped.
		d.clear();

		for (Enumeration keys = props.keys(); keys.hasMoreElements(); ) {
			String key = (String)keys.nextElement();
			
			d.put(key, props.get(key));
		}		
	}
}
