/*
 * Opens a socket in the constructor and wraps it in a UTF-8 line reader and an auto-flushing
 * writer. Both queries go through one synchronized request method, so concurrent callers never mix
 * a request with another caller's reply. The socket stays open for reuse until closeConnection.
 */
package com.calvetor.jgi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

/**
 * A connection to a G2 server, in plain text lines over TCP. A request is one line,
 * "<REQUEST> <G2 CLASS NAME>"; G2 answers with lines up to a line "END", or with one line
 * "ERROR <message>".
 */
public class G2Connection
{
  private Socket socket;
  private BufferedReader in;
  private PrintWriter out;

  G2Connection(String host, int port) throws IOException
  {
    socket = new Socket(host, port);
    in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
    // Auto-flush on println sends each request line at once, before the reply is awaited.
    out = new PrintWriter(socket.getOutputStream(), true);
  }

  /**
   * One line per attribute of the class, inherited ones included: "<NAME> <type> <initial value>".
   */
  public Vector<String> getClassDefinition(String g2ClassName) throws IOException
  {
    return request("DEFINITION", g2ClassName);
  }

  /**
   * Empty when the class has no icon description; else "<width> <height>", then one line per
   * element, "<kind> <colour> <coordinates>".
   */
  public Vector<String> getIconDescription(String g2ClassName) throws IOException
  {
    return request("ICON", g2ClassName);
  }

  public void closeConnection()
  {
    try
      {
	socket.close();
      }
    catch (IOException e)
      {
      }
  }

  boolean isClosed()
  {
    return socket.isClosed();
  }

  private synchronized Vector<String> request(String request, String g2ClassName) throws IOException
  {
    out.println(request + " " + g2ClassName);
    Vector<String> lines = new Vector<>();
    String line;
    // The END line is consumed and not returned, and a null line means the stream ended before
    // END.
    while (! "END".equals(line = in.readLine()))
      {
	if (line == null)
	  throw new IOException("G2 closed the connection");
	if (line.startsWith("ERROR "))
	  throw new IOException(line.substring(6));
	lines.addElement(line);
      }
    return lines;
  }
}
