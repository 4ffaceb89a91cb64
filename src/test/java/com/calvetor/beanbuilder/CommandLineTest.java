/*
 * Runs G2BeanBuilder's main as a java process of its own, with a new temporary folder as its home,
 * its working directory and its download repository, and checks the exit code, the console output
 * and the files it leaves there. run starts the process and waits for it, and the tests then read
 * what it printed or look in home. Tests that need G2 start a G2Server on a free port in this JVM.
 * The others pass a port from closedPort, so every connection attempt is refused.
 */
package com.calvetor.beanbuilder;

import static org.junit.Assert.*;

import g2stub.G2Server;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import org.junit.Test;

/** The program as a command, in a java process of its own. */
public class CommandLineTest
{
  /**
   * Each run call sets home again, so after a second run in a test it names the second folder.
   */
  File home;

  /** Runs it in a new folder, which is also its home folder and its repository. */
  private String run(int expectedExit, String... args) throws Exception
  {
    // A new folder for every call keeps runs apart, and it is not deleted afterwards.
    home = Files.createTempDirectory("home").toFile();
    // The child runs with the same java as the test JVM and has only target/classes on its class
    // path, so the main classes must already be compiled there.
    List<String> command = new ArrayList<>(Arrays.asList(
      new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-cp", new File("target/classes").getAbsolutePath(), "-Duser.home=" + home,
      "-Dcom.calvetor.jgi.download.repository=" + home, G2BeanBuilder.class.getName()));
    command.addAll(Arrays.asList(args));
    File output = new File(home, "output");
    // stderr is merged into stdout and both go to home/output; with home as the working directory,
    // relative paths such as "-dir out" and the default jar name also land in home.
    Process process = new ProcessBuilder(command).directory(home).redirectErrorStream(true)
      .redirectOutput(output).start();
    assertTrue(process.waitFor(120, TimeUnit.SECONDS));
    // waitFor returns false if the process is still running after 120 seconds, and the assertion
    // above fails before exitValue can throw.
    assertEquals(expectedExit, process.exitValue());
    return Files.readString(output.toPath());
  }

  /**
   * Port 0 makes the system choose a free port, and try-with-resources closes the socket again, so
   * the number returned is most likely unbound and a connection to it is refused.
   */
  private static int closedPort() throws Exception
  {
    try (ServerSocket socket = new ServerSocket(0))
      {
	return socket.getLocalPort();
      }
  }

  @Test
  public void selfTestPrintsVersionAndPasses() throws Exception
  {
    String output = run(0, "+v");
    assertTrue(output, output.contains("G2 Bean Builder  1.0"));
    assertTrue(output, output.contains("Self Test Passed"));
  }

  @Test
  public void helpPrintsUsage() throws Exception
  {
    String output = run(0, "-?", "-g", "-host", "localhost", "-port", "" + closedPort(), "-class", "PUMP");
    assertTrue(output, output.contains("Usage : java G2BeanBuilder {options}"));
  }

  @Test
  public void logToFileWritesTheLogInTheHomeFolder() throws Exception
  {
    // The port is closed, so the connection fails, yet the exit code is still expected to be 0;
    // with -logtofile the failure message is expected only in the log file, not on the console.
    String output = run(0, "-logtofile", "+t", "-g", "-host", "localhost", "-port", "" + closedPort(), "-class", "PUMP");
    assertFalse(output, output.contains("Connection to G2 failed"));
    String log = Files.readString(new File(home, "g2beanbuilder.log").toPath());
    assertTrue(log, log.contains("Connection to G2 failed"));
    assertTrue(new File(home, "g2beanbuilder.err").exists());
  }

  @Test
  public void commandLineBuildWritesTheJar() throws Exception
  {
    G2Server g2 = new G2Server(0, new File("stubs/knowledge-base.txt"));
    g2.start();
    String port = "" + g2.getPort();
    // With -dir out and -jarfile Tank.jar the jar goes to home/out/Tank.jar, and it must hold
    // WaterTankBean, the bean built from WATER-TANK.
    run(0, "-g", "-host", "localhost", "-port", port, "-class", "WATER-TANK", "-dir", "out", "-jarfile", "Tank.jar");
    try (JarFile jar = new JarFile(new File(home, "out/Tank.jar")))
      {
	assertNotNull(jar.getEntry("com/calvetor/g2classes/WaterTankBean.class"));
      }
    // With neither option the jar is expected directly in the working directory, named
    // UnnamedWaterTank.jar after the class.
    run(0, "-g", "-host", "localhost", "-port", port, "-class", "WATER-TANK");
    assertTrue(new File(home, "UnnamedWaterTank.jar").exists());
    g2.close();
  }
}
