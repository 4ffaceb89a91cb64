/*
 * One G2Server on a free port serves every test in this class, and the tests connect to it through
 * G2Gateway's static methods. They check that a connection is reused while open, that refused,
 * unknown and malformed addresses fail, and what G2 returns for definitions, icons and unknown
 * classes. Gateway state is static across the JVM, so initializeTakesOnlyTheFirstCall relies on
 * making the first initialize call.
 */
package com.calvetor.jgi;

import static org.junit.Assert.*;

import com.calvetor.util.AlreadyInitializedException;
import g2stub.G2Server;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Vector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class G2GatewayTest
{
  static G2Server g2;
  /**
   * The port is kept as text because getOrMakeConnection takes it that way.
   */
  static String port;

  @BeforeClass
  public static void startG2() throws Exception
  {
    g2 = new G2Server(0, new File("stubs/knowledge-base.txt"));
    g2.start();
    port = "" + g2.getPort();
  }

  @AfterClass
  public static void stopG2() throws Exception
  {
    g2.close();
  }

  @Test
  public void initializeTakesOnlyTheFirstCall() throws Exception
  {
    G2Gateway.initialize(new String[] {"-listenerport", "22455"});
    assertThrows(AlreadyInitializedException.class, () -> G2Gateway.initialize(new String[0]));
  }

  @Test
  public void theOpenConnectionIsHandedBackUntilClosed() throws Exception
  {
    G2Connection connection = G2Gateway.getOrMakeConnection("localhost", port);
    // The same host and port text give back the same open connection; after closeConnection a new
    // object is made, and it must still answer.
    assertSame(connection, G2Gateway.getOrMakeConnection("localhost", port));
    connection.closeConnection();
    G2Connection again = G2Gateway.getOrMakeConnection("localhost", port);
    assertNotSame(connection, again);
    assertFalse(again.getClassDefinition("PUMP").isEmpty());
  }

  @Test
  public void refusedUnknownHostAndBadPortThrow() throws Exception
  {
    int closed;
    try (ServerSocket socket = new ServerSocket(0))
      {
	closed = socket.getLocalPort();
      }
    assertThrows(IOException.class, () -> G2Gateway.getOrMakeConnection("localhost", "" + closed));
    assertThrows(IOException.class, () -> G2Gateway.getOrMakeConnection("no-such-host.invalid", port));
    // The port text is parsed as an integer, so "eleven" gives a NumberFormatException rather than
    // an IOException.
    assertThrows(NumberFormatException.class, () -> G2Gateway.getOrMakeConnection("localhost", "eleven"));
  }

  @Test
  public void definitionHoldsInheritedAttributes() throws Exception
  {
    G2Connection connection = G2Gateway.getOrMakeConnection("localhost", port);
    Vector<String> attributes = connection.getClassDefinition("WATER-TANK");
    // Each attribute comes as one line of name, type and initial value; WATER-TANK's six include
    // those of its superiors, such as CAPACITY and FILL-LEVEL here.
    assertTrue(attributes.contains("CAPACITY float 1000.0"));
    assertTrue(attributes.contains("FILL-LEVEL float 0.5"));
    assertEquals(6, attributes.size());
    // PUMP has no icon, so the list is empty; WATER-TANK's first icon line is its width and
    // height, "40 40".
    assertTrue(connection.getIconDescription("PUMP").isEmpty());
    assertEquals("40 40", connection.getIconDescription("WATER-TANK").firstElement());
    // The error for an unknown class must name the class.
    IOException unknown = assertThrows(IOException.class, () -> connection.getClassDefinition("NO-SUCH-CLASS"));
    assertTrue(unknown.getMessage().contains("NO-SUCH-CLASS"));
    // the connection still answers after an error
    assertFalse(connection.getClassDefinition("TANK").isEmpty());
  }
}
