/*
 * Turns a G2 class definition into Java source and compiles it into the repository that
 * StubClassLoader names. The result is loaded through a fresh StubClassLoader. The interface is
 * compiled first, so the stub, compiled with the repository as its class path, can find it.
 */
package com.calvetor.jgi.download;

import com.calvetor.jgi.G2Connection;
import com.calvetor.util.G2ClassTranslator;
import com.calvetor.util.Symbol;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;
import javax.tools.ToolProvider;

/**
 * Downloads a G2 class as a Java interface with a getter and a setter per attribute, written and
 * compiled into the user repository, in the user package.
 */
public class DownloadInterfaces
{
  /**
   * Without forceDownload, a class already compiled in the repository is loaded without asking G2.
   * With generateStubs, <Name>Stub implements the interface, each attribute a field that starts at
   * its G2 initial value.
   */
  public static Class downloadClass(G2Connection connection, String g2ClassName,
				    boolean forceDownload, boolean generateStubs)
    throws IOException, ClassNotFoundException
  {
    String javaName = G2ClassTranslator.createJavaClassNameFromG2ClassName(Symbol.intern(g2ClassName));
    String repository = StubClassLoader.getUserRepository();
    String packageName = G2ClassTranslator.dotPackageFromSlashPackage(StubClassLoader.getUserPackage());
    File directory = new File(repository, StubClassLoader.getUserPackage());

    // G2 is asked only when the download is forced, the interface class is missing, or stubs are
    // wanted and the stub class is missing. A missing stub alone also regenerates the interface.
    if (forceDownload || ! new File(directory, javaName + ".class").exists()
	|| (generateStubs && ! new File(directory, javaName + "Stub.class").exists()))
      {
	Vector<String> attributes = connection.getClassDefinition(g2ClassName);
	StringBuffer methods = new StringBuffer();
	StringBuffer fields = new StringBuffer();
	for (String attribute : attributes)
	  {
	    // "FILL-LEVEL float 0.5"
	    String[] parts = attribute.split(" ", 3);
	    String name = G2ClassTranslator.createJavaClassNameFromG2ClassName(Symbol.intern(parts[0]));
	    // FILL-LEVEL becomes the accessor suffix FillLevel and the field fillLevel.
	    String field = Character.toLowerCase(name.charAt(0)) + name.substring(1);
	    String type = javaType(parts[1]);
	    String value = parts.length > 2 ? parts[2] : "";
	    if (type.equals("String"))
	      value = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	    methods.append("  ").append(type).append(" get").append(name).append("();\n")
	      .append("  void set").append(name).append("(").append(type).append(" value);\n");
	    fields.append("  private ").append(type).append(" ").append(field).append(" = ").append(value).append(";\n")
	      .append("  public ").append(type).append(" get").append(name).append("() { return ").append(field).append("; }\n")
	      .append("  public void set").append(name).append("(").append(type).append(" value) { ")
	      .append(field).append(" = value; }\n");
	  }
	directory.mkdirs();
	String header = "package " + packageName + ";\n\n";
	File source = new File(directory, javaName + ".java");
	Files.writeString(source.toPath(), header + "public interface " + javaName + "\n{\n" + methods + "}\n");
	// -d places the class under the repository in its package folders, which is where the
	// existence check above and the loader look.
	compile("-d", repository, source.getPath());
	if (generateStubs)
	  {
	    source = new File(directory, javaName + "Stub.java");
	    Files.writeString(source.toPath(), header + "public class " + javaName + "Stub implements "
			      + javaName + "\n{\n" + fields + "}\n");
	    compile("-d", repository, "-classpath", repository, source.getPath());
	  }
      }
    return new StubClassLoader().loadClass(packageName + "." + javaName);
  }

  /**
   * Runs javac with these arguments; a compile error throws, with javac's messages.
   */
  public static void compile(String... arguments) throws IOException
  {
    ByteArrayOutputStream messages = new ByteArrayOutputStream();
    // Passing null for input and one buffer for both output and errors collects all of javac's
    // text, and a nonzero result means failure.
    if (ToolProvider.getSystemJavaCompiler().run(null, messages, messages, arguments) != 0)
      throw new IOException("javac failed: " + messages);
  }

  private static String javaType(String g2Type)
  {
    if (g2Type.equals("integer"))
      return "int";
    if (g2Type.equals("float"))
      return "double";
    if (g2Type.equals("truth-value"))
      return "boolean";
    // Every other G2 type becomes String, so its initial value is quoted above.
    return "String";
  }
}
