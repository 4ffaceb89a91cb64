/*
 * Each getVersionObject call reads products.properties from this package afresh and looks up
 * "<name>.version". A product with no entry, or a read that throws IOException, gives the empty
 * string as its short version.
 */
package com.calvetor.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Gives each product's version, read from products.properties beside this class
 * ("<product>.version=<version>").
 */
public class ProductManager
{
  public static Product getProduct(String name)
  {
    return new Product(name);
  }

  public static class Product
  {
    private String name;

    Product(String name)
    {
      this.name = name;
    }

    public Version getVersionObject()
    {
      Properties products = new Properties();
      try (InputStream in = ProductManager.class.getResourceAsStream("products.properties"))
	{
	  products.load(in);
	}
      catch (IOException e)
	{
	}
      return new Version(products.getProperty(name + ".version", ""));
    }
  }

  public static class Version
  {
    private String version;

    Version(String version)
    {
      this.version = version;
    }

    public String shortVersion()
    {
      return version;
    }
  }
}
