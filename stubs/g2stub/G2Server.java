/*
 * STAND-IN for the G2 knowledge-base server, which cannot be had here. It listens on 127.0.0.1
 * (port 1111 unless told otherwise) and answers the DEFINITION and ICON requests of
 * com.calvetor.jgi.G2Connection from a knowledge-base text file, stubs/knowledge-base.txt unless
 * told otherwise, read anew for each request. Start it with
 *   java -cp target/test-classes g2stub.G2Server [port] [knowledge-base file]
 */
package g2stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class G2Server extends Thread
{
  private final ServerSocket serverSocket;
  private final File knowledgeBase;

  /** A class of the knowledge base: its superior, its own attribute lines and its icon lines. */
  private static class G2Class
  {
    String superior;
    List<String> attributes = new ArrayList<>();
    List<String> icon = new ArrayList<>();
  }

  /** Port 0 takes a free port. */
  public G2Server(int port, File knowledgeBase) throws IOException
  {
    serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    this.knowledgeBase = knowledgeBase;
    setDaemon(true);
  }

  public int getPort()
  {
    return serverSocket.getLocalPort();
  }

  public void close() throws IOException
  {
    serverSocket.close();
  }

  public void run()
  {
    try
      {
	while (true)
	  {
	    Socket client = serverSocket.accept();
	    Thread session = new Thread(() -> serve(client));
	    session.setDaemon(true);
	    session.start();
	  }
      }
    catch (IOException e)
      {
	// closed
      }
  }

  private void serve(Socket client)
  {
    try (Socket socket = client;
	 BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
	 PrintWriter out = new PrintWriter(socket.getOutputStream(), true))
      {
	String line;
	while ((line = in.readLine()) != null)
	  {
	    String[] request = line.trim().split(" +", 2);
	    Map<String, G2Class> classes = read();
	    G2Class g2Class = request.length < 2 ? null : classes.get(request[1].toUpperCase());
	    if (g2Class == null)
	      out.println("ERROR " + (request.length < 2 ? "no class named" : request[1] + " is not a defined class"));
	    else if (request[0].equals("DEFINITION"))
	      answer(out, attributes(classes, g2Class));
	    else if (request[0].equals("ICON"))
	      answer(out, g2Class.icon);
	    else
	      out.println("ERROR unknown request " + request[0]);
	  }
      }
    catch (IOException e)
      {
	// the client went away
      }
  }

  private static void answer(PrintWriter out, List<String> lines)
  {
    for (String line : lines)
      out.println(line);
    out.println("END");
  }

  /** The superiors' attributes first; an attribute of the class itself replaces one of the same name. */
  private static List<String> attributes(Map<String, G2Class> classes, G2Class g2Class)
  {
    G2Class superior = g2Class.superior == null ? null : classes.get(g2Class.superior);
    List<String> attributes = superior == null ? new ArrayList<>() : attributes(classes, superior);
    for (String attribute : g2Class.attributes)
      {
	String name = attribute.split(" ")[0];
	attributes.removeIf(a -> a.split(" ")[0].equals(name));
	attributes.add(attribute);
      }
    return attributes;
  }

  /**
   * "class <NAME> [<SUPERIOR>]" opens a class and "end" closes it; inside, "attribute <NAME> <type>
   * <initial value>", and "icon <width> <height>" followed by the icon's elements. '#' starts a
   * comment line.
   */
  private Map<String, G2Class> read() throws IOException
  {
    Map<String, G2Class> classes = new HashMap<>();
    G2Class g2Class = null;
    for (String line : Files.readAllLines(knowledgeBase.toPath()))
      {
	line = line.trim();
	String[] words = line.split(" +", 2);
	if (line.isEmpty() || line.startsWith("#"))
	  continue;
	if (words[0].equals("class"))
	  {
	    String[] names = words[1].split(" +");
	    g2Class = new G2Class();
	    g2Class.superior = names.length > 1 ? names[1] : null;
	    classes.put(names[0], g2Class);
	  }
	else if (words[0].equals("end"))
	  g2Class = null;
	else if (words[0].equals("attribute"))
	  g2Class.attributes.add(words[1]);
	else if (words[0].equals("icon"))
	  g2Class.icon.add(words[1]);
	else
	  g2Class.icon.add(line);
      }
    return classes;
  }

  public static void main(String[] args) throws IOException
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 1111;
    File knowledgeBase = new File(args.length > 1 ? args[1] : "stubs/knowledge-base.txt");
    G2Server server = new G2Server(port, knowledgeBase);
    System.out.println("Stand-in G2 server on 127.0.0.1:" + server.getPort() + ", knowledge base " + knowledgeBase);
    server.run();
  }
}
