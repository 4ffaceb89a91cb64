/*
 * Keeps a static reference to the argument array, which is an empty array until initialize is
 * called.
 */
package com.calvetor.core;

/**
 * Holds the command line the application was started with.
 */
public class GensymApplication
{
  private static String[] commandLine = new String[0];

  /**
   * Records the command line; a later call replaces it.
   */
  public static void initialize(String[] args)
  {
    commandLine = args;
  }
}
