/*
 * Casts the given object to HttpServletRequest and returns its input stream; any other object type
 * throws ClassCastException.
 */
package SelraNia;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.io.InputStream;

class ServletStreams 
{	
	public static InputStream getInputStream2(Object httpServletRequest) throws IOException
	{
		return ((HttpServletRequest)httpServletRequest).getInputStream();
	}

}
