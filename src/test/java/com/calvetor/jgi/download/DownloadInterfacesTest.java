/*
 * Each test gets a fresh repository and the package test/g2 through system properties, its own
 * copy of the knowledge base, a G2Server reading that copy, and one connection. Because the copy
 * belongs to the test, a test may rewrite it between downloads and see G2's answers change. The
 * tests check that downloadClass writes and loads an interface into the repository, together with
 * a stub holding the initial values; that an unforced download reuses what is already there; and
 * that unknown or uncompilable classes throw.
 */
package com.calvetor.jgi.download;

import static org.junit.Assert.*;

import com.calvetor.jgi.G2Connection;
import com.calvetor.jgi.G2Gateway;
import g2stub.G2Server;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DownloadInterfacesTest
{
  G2Server g2;
  Path knowledgeBase;
  File repository;
  G2Connection connection;

  /** A knowledge base and a repository of the test's own, named by the system properties. */
  @Before
  public void startG2() throws Exception
  {
    repository = Files.createTempDirectory("repository").toFile();
    System.setProperty("com.calvetor.jgi.download.repository", repository.getPath());
    // "test/g2" becomes the Java package test.g2 of the downloaded classes.
    System.setProperty("com.calvetor.jgi.download.package", "test/g2");
    knowledgeBase = Files.createTempFile("kb", ".txt");
    // createTempFile has already made the file, so the copy must replace it.
    Files.copy(new File("stubs/knowledge-base.txt").toPath(), knowledgeBase, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    g2 = new G2Server(0, knowledgeBase.toFile());
    g2.start();
    connection = G2Gateway.getOrMakeConnection("localhost", "" + g2.getPort());
  }

  @After
  public void stopG2() throws Exception
  {
    connection.closeConnection();
    g2.close();
  }

  @Test
  public void downloadsTheInterfaceAndItsStub() throws Exception
  {
    Class tank = DownloadInterfaces.downloadClass(connection, "WATER-TANK", true, true);
    // The G2 name WATER-TANK gives the interface WaterTank, and attribute names are turned the
    // same way, as FILL-LEVEL gives setFillLevel.
    assertEquals("test.g2.WaterTank", tank.getName());
    assertTrue(tank.isInterface());
    assertTrue(new File(repository, "test/g2/WaterTank.class").exists());
    // Float attributes take double parameters, and IN-SERVICE takes a boolean.
    tank.getMethod("setFillLevel", double.class);
    tank.getMethod("setCapacity", double.class);
    tank.getMethod("setInService", boolean.class);
    // The stub comes from the interface's class loader and has a public no-argument constructor;
    // its getters return the initial values in the knowledge base.
    Object stub = tank.getClassLoader().loadClass("test.g2.WaterTankStub").getConstructor().newInstance();
    assertEquals(0.5, tank.getMethod("getFillLevel").invoke(stub));
    // assertEquals on objects boxes 20 as an Integer, so getTemperature must return an int-type
    // value, not 20.0.
    assertEquals(20, tank.getMethod("getTemperature").invoke(stub));
    assertEquals("Storage tank", tank.getMethod("getLabel").invoke(stub));
    assertEquals(true, tank.getMethod("getInService").invoke(stub));
    assertEquals("IDLE", tank.getMethod("getMode").invoke(stub));
  }

  @Test
  public void onlyAForcedDownloadAsksG2Again() throws Exception
  {
    // Trace: a forced download gives getSpeed; SPEED is then renamed RATE in the file; an unforced
    // download still has getSpeed; a forced one has getRate and no getSpeed.
    DownloadInterfaces.downloadClass(connection, "PUMP", true, false);
    Files.writeString(knowledgeBase, Files.readString(knowledgeBase).replace("SPEED", "RATE"));
    Class pump = DownloadInterfaces.downloadClass(connection, "PUMP", false, false);
    pump.getMethod("getSpeed");
    pump = DownloadInterfaces.downloadClass(connection, "PUMP", true, false);
    pump.getMethod("getRate");
    assertThrows(NoSuchMethodException.class, () -> DownloadInterfaces.downloadClass(connection, "PUMP", true, false).getMethod("getSpeed"));
  }

  @Test
  public void unknownClassAndUncompilableClassThrow() throws Exception
  {
    assertThrows(IOException.class, () -> DownloadInterfaces.downloadClass(connection, "NO-SUCH-CLASS", true, false));
    // By the naming above, the attribute CLASS would give getClass returning an integer, which
    // clashes with Object's final getClass, so compiling the stub fails and an IOException is
    // expected.
    Files.writeString(knowledgeBase, "class BAD\n  attribute CLASS integer 1\nend\n");
    assertThrows(IOException.class, () -> DownloadInterfaces.downloadClass(connection, "BAD", true, true));
  }
}
