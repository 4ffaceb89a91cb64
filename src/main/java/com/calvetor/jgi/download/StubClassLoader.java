/*
 * A URLClassLoader over the repository folder with this class's loader as parent. The repository
 * and package come from system properties, read on each call, with defaults under the user's home
 * folder and com/calvetor/g2classes.
 */
package com.calvetor.jgi.download;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes that DownloadInterfaces writes into the user repository. Each download makes a
 * new loader, so a class downloaded again is loaded anew.
 */
public class StubClassLoader extends URLClassLoader
{
  public StubClassLoader() throws MalformedURLException
  {
    // Parent-first delegation means a class of the same name visible to the parent wins over the
    // repository copy.
    super(new URL[] {new File(getUserRepository()).toURI().toURL()}, StubClassLoader.class.getClassLoader());
  }

  /**
   * The folder for downloaded and generated classes.
   */
  public static String getUserRepository()
  {
    return System.getProperty("com.calvetor.jgi.download.repository",
			      System.getProperty("user.home") + File.separator + "g2classes");
  }

  /**
   * The package of the downloaded classes, in slash form.
   */
  public static String getUserPackage()
  {
    return System.getProperty("com.calvetor.jgi.download.package", "com/calvetor/g2classes");
  }
}
