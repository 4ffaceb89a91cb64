/*
 * Wraps the argument array and answers two kinds of query by a linear, case-sensitive exact match:
 * the value that follows an option, or whether a switch appears at all.
 */
package com.calvetor.core;

/**
 * Reads a program's command line: options that take the argument after them ("-host localhost")
 * and switches that are present or not ("+v").
 */
public class CmdLineArgHandler
{
  private String[] args;

  public CmdLineArgHandler(String[] args)
  {
    this.args = args;
  }

  /**
   * The argument after the option, or null when the option is absent or is the last argument.
   */
  public String getOptionValue(String option)
  {
    // The first occurrence wins, so "-host a -host b" gives a.
    for (int i = 0; i < args.length - 1; i++)
      if (args[i].equals(option))
	return args[i + 1];
    return null;
  }

  public boolean getSwitchValue(String switchName)
  {
    for (int i = 0; i < args.length; i++)
      if (args[i].equals(switchName))
	return true;
    return false;
  }
}
