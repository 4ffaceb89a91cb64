/*
 * Checks that JarFile.putFile throws an IOException when the source path names no readable file.
 */
package com.calvetor.jartools;

import static org.junit.Assert.assertThrows;

import java.io.IOException;
import org.junit.Test;

public class JarFileTest
{
  @Test
  public void aFileThatCannotBeReadFails()
  {
    assertThrows(IOException.class, () -> new JarFile().putFile("no/such/Bean.class", "a/Bean.class", true));
  }
}
