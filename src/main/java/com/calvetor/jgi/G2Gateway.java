/*
 * Keeps a static table of connections keyed by host and port text. An entry is reused until its
 * socket reports closed, then replaced. Both methods lock the class, so two callers cannot open
 * duplicate connections for one key.
 */
package com.calvetor.jgi;

import com.calvetor.util.AlreadyInitializedException;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The gateway to G2 servers: keeps one open connection per host and port.
 */
public class G2Gateway
{
  private static String[] options;
  private static Hashtable<String, G2Connection> connections = new Hashtable<>();

  /**
   * Records the gateway options; only the first call is taken.
   */
  public static synchronized void initialize(String[] gatewayOptions) throws AlreadyInitializedException
  {
    if (options != null)
      throw new AlreadyInitializedException("G2Gateway is already initialized");
    options = gatewayOptions;
  }

  /**
   * The open connection to that host and port, or a new one. A refused connection, an unknown
   * host or a port that is not a number throws.
   */
  public static synchronized G2Connection getOrMakeConnection(String host, String port) throws IOException
  {
    // The key uses the port text as given, so "1111" and "01111" are separate entries although
    // both parse to 1111.
    String key = host + ":" + port;
    G2Connection connection = connections.get(key);
    if (connection == null || connection.isClosed())
      {
	connection = new G2Connection(host, Integer.parseInt(port));
	connections.put(key, connection);
      }
    return connection;
  }
}
