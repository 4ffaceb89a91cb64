/*
 * Runs the whole wizard with ActiveX support turned off, using fillIn to drive the cards. Each
 * resulting jar is opened with a loader that sees only platform classes and the jar. The tests
 * cover a bean with a G2 icon, a failed connection followed by a restart with a picked icon and
 * jar, and the download-only mode.
 */
package com.calvetor.beanbuilder;

import static com.calvetor.beanbuilder.Wizard.*;
import static org.junit.Assert.*;

import g2stub.G2Server;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.TreeSet;
import java.util.jar.JarFile;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BuildTest
{
  G2Server g2;
  G2BeanBuilder bb;

  @Before
  public void startTheWizard() throws Exception
  {
    g2 = startG2();
    // Set before start, so the summary follows the jar card directly, as fillIn expects.
    G2BeanBuilder.activeXsupported = false;
    bb = start();
  }

  @After
  public void close() throws Exception
  {
    bb.dispose();
    g2.close();
  }

  /** Host, port, class, icon and jar cards, to the summary. */
  private void fillIn(String port, String g2Class, File icon, File jar) throws Exception
  {
    next();
    type(bb.hostPortTextField, port);
    next();
    type(bb.g2ClassTextField, g2Class);
    next();
    if (icon != null)
      pick(bb.set32IconFileButton, icon);
    next();
    if (jar != null)
      pick(bb.browseJarFileButton, jar);
    next();
    assertTrue(bb.summaryPanel.isVisible());
  }

  /** The bean and its BeanInfo, loaded from the jar alone. */
  private static BeanInfo beanInfo(String jar, String bean) throws Exception
  {
    ClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()},
					    ClassLoader.getPlatformClassLoader());
    return Introspector.getBeanInfo(loader.loadClass(bean));
  }

  private static int[] pixels(Image image) throws Exception
  {
    // A 32x32 grab with forced ARGB ints lets icons be compared pixel by pixel at index row * 32 +
    // column.
    PixelGrabber grabber = new PixelGrabber(image, 0, 0, 32, 32, true);
    assertTrue(grabber.grabPixels());
    return (int[]) grabber.getPixels();
  }

  @Test
  public void buildsTheWaterTankBeanWithItsG2Icon() throws Exception
  {
    fillIn("" + g2.getPort(), "WATER-TANK", null, null);
    String result = build();
    assertTrue(result, result.startsWith("Build complete"));
    assertTrue(bb.statusLine.getText().contains("Connection to G2 made"));

    String jar = bb.beanBuildDirTextField.getText();
    // With no jar picked, the jar goes to jars/<Bean>.jar under the repository.
    assertEquals(new File(repository, "jars/WaterTankBean.jar").getPath(), jar);
    try (JarFile jarFile = new JarFile(jar))
      {
	assertNotNull(jarFile.getEntry("com/calvetor/g2classes/WaterTankBeanBeanInfo.class"));
	assertEquals("True", jarFile.getManifest()
		     .getAttributes("com/calvetor/g2classes/WaterTankBean.class").getValue("Java-Bean"));
      }
    BeanInfo info = beanInfo(jar, "com.calvetor.g2classes.WaterTankBean");
    TreeSet<String> properties = new TreeSet<>();
    for (PropertyDescriptor property : info.getPropertyDescriptors())
      properties.add(property.getName());
    // The names are sorted: class comes from getClass, and the rest are the accessors generated
    // for WATER-TANK's attributes.
    assertEquals("[capacity, class, fillLevel, inService, label, mode, temperature]", properties.toString());

    assertNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
    int[] icon = pixels(info.getIcon(BeanInfo.ICON_COLOR_32x32));
    // The bean's icon must match, pixel for pixel, what IconViewer drew from G2's description.
    assertArrayEquals(pixels(G2BeanBuilder.iconViewer.getImg()), icon);
    // Index 20 * 32 is row 20, column 0.
    assertEquals(Color.black.getRGB(), icon[20 * 32]);        // outline
    assertEquals(Color.red.getRGB(), icon[8 * 32 + 20]);      // lines
    assertEquals(Color.blue.getRGB(), icon[24 * 32 + 8]);     // solid-rectangle
    assertEquals(Color.green.getRGB(), icon[21 * 32 + 16]);   // filled-polygon
    boolean circle = false;
    // The circle is drawn only as an outline, so any yellow pixel anywhere shows that it was
    // drawn.
    for (int pixel : icon)
      circle |= pixel == Color.yellow.getRGB();
    assertTrue(circle);
  }

  @Test
  public void aFailedStepStopsTheBuildAndRestartBuildsAgain() throws Exception
  {
    int closed;
    // Binding port 0 and closing at once gives a port that nothing listens on, so the connection
    // is refused.
    try (ServerSocket socket = new ServerSocket(0))
      {
	closed = socket.getLocalPort();
      }
    File icon = new File(repository, "magenta.png");
    BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.magenta);
    g.fillRect(0, 0, 32, 32);
    ImageIO.write(image, "png", icon);
    File jar = new File(repository, "picked/Pump.jar");
    jar.getParentFile().mkdirs();

    fillIn("" + closed, "PUMP", null, null);
    String result = build();
    assertTrue(result, result.startsWith("Connecting to G2 : failed"));
    assertTrue(bb.statusLine.getText().contains("Connection to G2 failed"));
    assertFalse(bb.downloadClassResult.getState() || bb.beanBuildResult.getState() || bb.jarFileResult.getState());

    // Restart returns to the welcome card with the same wizard open, and the second build must
    // succeed from there.
    click(bb.restartButton);
    assertTrue(bb.welcomepanel.isVisible());
    fillIn("" + g2.getPort(), "PUMP", icon, jar);
    result = build();
    assertTrue(result, result.startsWith("Build complete"));
    assertEquals(jar.getPath(), bb.beanBuildDirTextField.getText());
    // PUMP has no G2 icon: the picked file is the bean's icon
    int[] pixels = pixels(beanInfo(jar.getPath(), "com.calvetor.g2classes.PumpBean").getIcon(BeanInfo.ICON_COLOR_32x32));
    // Row 5, column 5 of the all-magenta PNG must be magenta, showing that the picked file became
    // the icon.
    assertEquals(Color.magenta.getRGB(), pixels[5 * 32 + 5]);
  }

  @Test
  public void downloaderConnectsAndDownloadsOnly() throws Exception
  {
    bb.dispose();
    bb = start("-download");
    // -download changes the title and the step count to only the connection and class cards before
    // the summary.
    assertEquals("Welcome to G2 DownloadInterfaces", bb.mainLabel.getText());
    next();
    assertEquals("Step 1 of 2", bb.connectionStepLabel.getText());
    type(bb.hostPortTextField, "" + g2.getPort());
    next();
    assertEquals("Step 2 of 2", bb.classStepLabel.getText());
    type(bb.g2ClassTextField, "WATER-TANK");
    next();
    assertTrue(bb.summaryPanel.isVisible());
    String result = build();
    assertTrue(result, result.contains("Connecting to G2 : succeeded\nDownloading class data : succeeded"));
    assertFalse(result, result.contains("Building bean"));
    // The stub class in the repository shows that download mode compiles stubs as well as the
    // interface.
    assertTrue(new File(repository, "com/calvetor/g2classes/WaterTankStub.class").exists());
    click(bb.restartButton);
    next();
    next();
    // Two presses of Next from the welcome card reach the class card without retyping the host,
    // and an unknown class must fail the download step.
    type(bb.g2ClassTextField, "NO-SUCH-CLASS");
    next();
    result = build();
    assertTrue(result, result.contains("Downloading class data : failed"));
  }
}
