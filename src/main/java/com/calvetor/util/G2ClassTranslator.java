/*
 * Static helpers that turn G2 names into package and class names for downloaded classes and their
 * accessors.
 */
package com.calvetor.util;

import java.util.StringTokenizer;

/**
 * Turns G2 names into Java names.
 */
public class G2ClassTranslator
{
  /**
   * "a/b" gives "a.b".
   */
  public static String dotPackageFromSlashPackage(String slashPackage)
  {
    return slashPackage.replace('/', '.');
  }

  /**
   * Capitalises each hyphen-separated word and lower-cases the rest: "WATER-TANK" gives
   * "WaterTank".
   */
  public static String createJavaClassNameFromG2ClassName(Symbol g2ClassName)
  {
    StringBuffer javaName = new StringBuffer();
    // StringTokenizer drops the empty pieces between doubled hyphens, so "A--B" gives "AB". Digits
    // and other characters pass through unchanged.
    StringTokenizer words = new StringTokenizer(g2ClassName.toString().toLowerCase(), "-");
    while (words.hasMoreTokens())
      {
	String word = words.nextToken();
	javaName.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
      }
    return javaName.toString();
  }
}
