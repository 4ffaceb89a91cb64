/*
 * A checked exception carrying only a message, thrown by G2Gateway.initialize on a second call.
 */
package com.calvetor.util;

public class AlreadyInitializedException extends Exception
{
  public AlreadyInitializedException(String message)
  {
    super(message);
  }
}
