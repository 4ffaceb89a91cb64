/*
 * Wraps a ResourceBundle found by base name and locale. A missing bundle or key throws
 * MissingResourceException.
 */
package com.calvetor.message;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A bundle of localized messages, read through java.util.ResourceBundle.
 */
public class Resource
{
  private ResourceBundle bundle;

  private Resource(ResourceBundle bundle)
  {
    this.bundle = bundle;
  }

  public static Resource getBundle(String base, Locale locale)
  {
    return new Resource(ResourceBundle.getBundle(base, locale));
  }

  public String getString(String key)
  {
    return bundle.getString(key);
  }
}
