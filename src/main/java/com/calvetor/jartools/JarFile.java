/*
 * Collects jar entries in memory, reading each file's bytes when putFile is called, and writes
 * them in insertion order in saveAs. Putting an entry name again replaces its bytes but keeps its
 * first position. Bean names get a manifest section each, and repeats are harmless because
 * sections are keyed by name.
 */
package com.calvetor.jartools;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * A jar being put together: files are read as they are put, and written out by saveAs with a
 * manifest that marks each bean entry "Java-Bean: True".
 */
public class JarFile
{
  private Map<String, byte[]> entries = new LinkedHashMap<>();
  private Vector<String> beans = new Vector<>();

  public void putFile(String file, String entryName, boolean isBean) throws IOException
  {
    entries.put(entryName, Files.readAllBytes(Paths.get(file)));
    if (isBean)
      beans.addElement(entryName);
  }

  public void saveAs(String path) throws IOException
  {
    Manifest manifest = new Manifest();
    // The manifest needs a version in its main section. The JarOutputStream constructor writes the
    // manifest as META-INF/MANIFEST.MF before the first entry.
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    for (String bean : beans)
      {
	Attributes attributes = new Attributes();
	attributes.putValue("Java-Bean", "True");
	manifest.getEntries().put(bean, attributes);
      }
    try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(path), manifest))
      {
	for (Map.Entry<String, byte[]> entry : entries.entrySet())
	  {
	    jar.putNextEntry(new JarEntry(entry.getKey()));
	    jar.write(entry.getValue());
	  }
      }
  }
}
