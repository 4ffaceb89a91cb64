/*
 * Drives the wizard for WATER-TANK up to the ActiveX card and checks the packaging step both
 * through the wizard and by calling RunActiveXBeanPackager directly. Each test starts a fresh
 * server and wizard and disposes of both afterwards.
 */
package com.calvetor.beanbuilder;

import static com.calvetor.beanbuilder.Wizard.*;
import static org.junit.Assert.*;

import com.calvetor.jartools.JarFile;
import g2stub.G2Server;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** With the stand-in packager on the class path and on CLASSPATH, as the README starts the program. */
public class ActiveXTest
{
  G2Server g2;
  G2BeanBuilder bb;

  @Before
  public void startTheWizard() throws Exception
  {
    g2 = startG2();
    assertTrue(RunActiveXBeanPackager.isActiveXBeanPackagerAvailable());
    bb = start("-port", "" + g2.getPort(), "-class", "WATER-TANK");
  }

  @After
  public void close() throws Exception
  {
    bb.dispose();
    g2.close();
  }

  /** Host, class, icon and jar cards, to the ActiveX card. */
  private void toTheActiveXCard() throws Exception
  {
    // Five presses of Next from the welcome card pass the four cards named above.
    for (int i = 0; i < 5; i++)
      next();
    assertTrue(bb.activeXPanel.isVisible());
  }

  @Test
  public void buildPackagesTheJarAsAControl() throws Exception
  {
    toTheActiveXCard();
    bb.doActiveXBuild.setState(true);
    // setState fires no item event, so a click is delivered as well, and the next line expects it
    // to enable the unregister option.
    mouse(bb.doActiveXBuild, MouseEvent.MOUSE_CLICKED);
    assertTrue(bb.unregBeforeCreation.isEnabled());
    next();
    assertTrue(bb.summaryTextArea.getText().contains("Making ActiveX control : true\nUnreg existing class false"));
    String result = build();
    assertTrue(result, result.startsWith("Build complete"));
    assertTrue(result, result.contains("Making ActiveX control : succeeded"));
    String reg = Files.readString(new File(repository, "jars/activex/WaterTankBean.reg").toPath());
    // The expected CLSID is the name-based UUID of the bean's full class name, upper-cased and in
    // braces as the .reg file writes it.
    String clsid = UUID.nameUUIDFromBytes("com.calvetor.g2classes.WaterTankBean".getBytes("UTF-8")).toString();
    assertTrue(reg, reg.contains("@=\"{" + clsid.toUpperCase() + "}\""));
  }

  @Test
  public void withoutTheActiveXBoxTheBuildStopsAfterTheJar() throws Exception
  {
    toTheActiveXCard();
    next();
    String result = build();
    assertTrue(bb.jarFileResult.getState());
    assertTrue(result, result.startsWith("Build complete"));
    assertFalse(new File(repository, "jars/activex").exists());
  }

  @Test
  public void packagerRunsAndTheRegFileCLSIDIsRewritten() throws Exception
  {
    // A folder with a space in its name: each path reaches the packager as one argument.
    File dir = Files.createTempDirectory("active x").toFile();
    File beanClass = new File(dir, "Bean.class");
    Files.writeString(beanClass.toPath(), "not read");
    JarFile jar = new JarFile();
    jar.putFile(beanClass.getPath(), "a/b/Bean.class", true);
    jar.saveAs(dir + "/bean.jar");

    RunActiveXBeanPackager packager = new RunActiveXBeanPackager("a.b.Bean", dir + "/bean.jar", dir.getPath());
    // An empty id lets the packager choose one, and the test requires only the braced 36-character
    // form.
    assertTrue(packager.runPackager("", false));
    String clsid = packager.getCLSIDFromRegFile();
    assertTrue(clsid, clsid.matches("\\{[0-9A-F-]{36}\\}"));
    assertFalse(new RunActiveXBeanPackager("a.b.Other", dir + "/bean.jar", dir.getPath()).runPackager("", false));
    String id = "{7974D3EA-03FC-11D3-1D76-A7EF6C000000}";
    assertTrue(packager.runPackager(id, false));
    assertEquals(id, packager.getCLSIDFromRegFile());
    String reg = Files.readString(new File(dir, "Bean.reg").toPath());
    assertFalse(reg.contains(clsid));
    // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
    // counts the id's occurrences: exactly three.
    assertEquals(3, reg.split(id.replace("{", "\\{").replace("}", "\\}"), -1).length - 1);
    assertTrue(Files.readString(new File(dir, "Bean.regold").toPath()).contains(clsid));

    Files.writeString(new File(dir, "Bean.reg").toPath(), "REGEDIT4\n");
    // A .reg file with no CLSID yields an empty string, and the replace then fails and leaves the
    // file unchanged.
    assertEquals("", packager.getCLSIDFromRegFile());
    assertFalse(packager.replaceCLSIDInRegFile(id));
    assertEquals("REGEDIT4\n", Files.readString(new File(dir, "Bean.reg").toPath()));
  }

  /** Much written to the error stream is read with the output, and does not stop the child. */
  @Test(timeout = 60000)
  public void execReadsTheErrorStreamToo() throws Exception
  {
    // Writes 100000 x characters to standard error and then "done" to standard output, within a
    // 60-second limit.
    String output = RunActiveXBeanPackager.exec("sh", "-c", "head -c 100000 /dev/zero | tr '\\0' x >&2; echo done");
    // 100000 characters plus "done\n" make 100005, so both streams were read in full.
    assertEquals(100005, output.length());
    assertTrue(output, output.endsWith("done\n"));
  }
}
