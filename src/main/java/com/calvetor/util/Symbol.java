/*
 * Interns names in a static table so that equal names give the same object and symbols can be
 * compared with ==. Entries are never removed.
 */
package com.calvetor.util;

import java.util.Hashtable;

/**
 * A G2 symbol: one instance per name.
 */
public class Symbol
{
  private static Hashtable<String, Symbol> symbols = new Hashtable<>();
  private String name;

  private Symbol(String name)
  {
    this.name = name;
  }

  public static synchronized Symbol intern(String name)
  {
    Symbol symbol = symbols.get(name);
    if (symbol == null)
      {
	symbol = new Symbol(name);
	symbols.put(name, symbol);
      }
    return symbol;
  }

  public String toString()
  {
    return name;
  }
}
