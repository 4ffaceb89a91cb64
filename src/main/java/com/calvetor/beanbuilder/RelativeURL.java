package com.calvetor.beanbuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class RelativeURL{
  public static URL getURL(String absOrRel) throws MalformedURLException{
    if (System.getProperty("java.vendor").startsWith("Microsoft") &&
	absOrRel.indexOf('#') > -1)
      absOrRel = ieAnchorHack(absOrRel);
    URL base = Context.getDocumentBase();
    
    // A string containing "//" is taken as absolute; with no document base every string is parsed
    // as it stands.
    if (base==null || absOrRel.indexOf("//") > -1)
      return new URL(absOrRel);
    else
      return new URL(base, absOrRel);
  }

  // On the Microsoft VM an extra '#' is inserted in front of the
  // last anchor of the URL.
  private static String ieAnchorHack(String absOrRel){
    // Doubles the last '#', so "a#b" becomes "a##b".
    String anchoredURL = absOrRel.substring(0, absOrRel.lastIndexOf('#'));
    anchoredURL += "#";
    anchoredURL += absOrRel.substring(absOrRel.lastIndexOf('#'));
    return anchoredURL;
  }
}
