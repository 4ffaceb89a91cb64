/*
 * Takes the URL of this class's own .class file and cuts it after the last slash to give its
 * folder, or returns null if that prefix does not parse as a URL.
 */
package com.calvetor.beanbuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class Context
{
  /**
   * The URL of the com/calvetor/beanbuilder/ folder on the class path, against which RelativeURL
   * resolves "images/...".
   */
  public static URL getDocumentBase()
  {
    String self = Context.class.getResource("Context.class").toString();
    try
      {
	return new URL(self.substring(0, self.lastIndexOf('/') + 1));
      }
    catch (MalformedURLException e)
      {
	return null;
      }
  }
}
