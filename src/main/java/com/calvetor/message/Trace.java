/*
 * A static switch, on from the start, decides whether exception prints the throwable's stack trace
 * to standard error.
 */
package com.calvetor.message;

public class Trace
{
  private static boolean exceptionTraceOn = true;

  public static void setExceptionTraceOn(boolean on)
  {
    exceptionTraceOn = on;
  }

  /**
   * Prints the stack trace while exception tracing is on.
   */
  public static void exception(Throwable t)
  {
    if (exceptionTraceOn)
      t.printStackTrace();
  }
}
