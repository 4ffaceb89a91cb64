/*
 * STAND-IN for the ActiveX bean packager, which cannot be had here. RunActiveXBeanPackager runs it
 * as "java sun.beans.ole.Packager -o <dir> -n <bean class> -jar <jar>", finding it only through the
 * CLASSPATH environment variable. It checks that the jar holds the bean class and writes
 * <dir>/<SimpleName>.reg, a registry script whose ProgID key "...\CLSID" is followed by the line
 * @="{CLSID}", the CLSID a name-based UUID of the bean class name. No control is built or registered.
 */
package sun.beans.ole;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.UUID;
import java.util.jar.JarFile;

public class Packager
{
  public static void main(String[] args) throws IOException
  {
    String dir = null, bean = null, jar = null;
    for (int i = 0; i < args.length - 1; i++)
      if (args[i].equals("-o"))
	dir = args[i + 1];
      else if (args[i].equals("-n"))
	bean = args[i + 1];
      else if (args[i].equals("-jar"))
	jar = args[i + 1];
    if (dir == null || bean == null || jar == null)
      {
	System.out.println("Usage: java sun.beans.ole.Packager -o <dir> -n <bean class> -jar <jar>");
	System.exit(2);
      }
    try (JarFile jarFile = new JarFile(jar))
      {
	if (jarFile.getEntry(bean.replace('.', '/') + ".class") == null)
	  {
	    System.out.println(jar + " does not hold " + bean);
	    System.exit(1);
	  }
      }
    String name = bean.substring(bean.lastIndexOf('.') + 1);
    String clsid = "{" + UUID.nameUUIDFromBytes(bean.getBytes("UTF-8")).toString().toUpperCase() + "}";
    File reg = new File(dir, name + ".reg");
    try (PrintWriter out = new PrintWriter(reg, "UTF-8"))
      {
	out.println("REGEDIT4");
	out.println();
	out.println("[HKEY_CLASSES_ROOT\\" + bean + "]");
	out.println("@=\"" + name + " Control\"");
	out.println();
	out.println("[HKEY_CLASSES_ROOT\\" + bean + "\\CLSID]");
	out.println("@=\"" + clsid + "\"");
	out.println();
	out.println("[HKEY_CLASSES_ROOT\\CLSID\\" + clsid + "]");
	out.println("@=\"" + name + " Control\"");
	out.println();
	out.println("[HKEY_CLASSES_ROOT\\CLSID\\" + clsid + "\\ProgID]");
	out.println("@=\"" + bean + "\"");
      }
    System.out.println("Wrote " + reg);
  }
}
