/*
 * Helpers that drive G2BeanBuilder's AWT wizard from the test thread while all widget work runs on
 * the event dispatch thread. Actions whose effect the test checks right away go through
 * invokeAndWait. Buttons that open a modal dialog go through invokeLater, because showing a modal
 * dialog does not return until it closes, and invokeAndWait would block the test with it. waitFor
 * polls a condition between event-queue flushes, and dialog and build use it to wait for windows
 * and cards that appear later.
 */
package com.calvetor.beanbuilder;

import static org.junit.Assert.fail;

import g2stub.G2Server;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Works the wizard as its user does: started through main, then its buttons, fields and dialogs. */
class Wizard
{
  /**
   * Set by startG2 to the temporary folder named in the repository system property, so that tests
   * can look at what was downloaded.
   */
  static File repository;

  /** The stand-in G2 on a free port, and a repository of the test's own. */
  static G2Server startG2() throws Exception
  {
    repository = Files.createTempDirectory("repository").toFile();
    System.setProperty("com.calvetor.jgi.download.repository", repository.getPath());
    G2Server g2 = new G2Server(0, new File("stubs/knowledge-base.txt"));
    g2.start();
    return g2;
  }

  static G2BeanBuilder start(String... args) throws Exception
  {
    // G2BeanBuilder's static fields outlive a test in the same JVM, so status is cleared before
    // main runs again.
    G2BeanBuilder.status = null;
    G2BeanBuilder.main(args);
    // Waits, within waitFor's limit, until the frame in bb is showing before handing it to the
    // test.
    waitFor(() -> G2BeanBuilder.bb.isShowing());
    return G2BeanBuilder.bb;
  }

  static void click(Button button) throws Exception
  {
    EventQueue.invokeAndWait(() -> press(button));
    // and the card events the click posted
    EventQueue.invokeAndWait(() -> {});
  }

  /** For a button that opens a modal dialog. */
  static void clickLater(Button button)
  {
    EventQueue.invokeLater(() -> press(button));
  }

  private static void press(Button button)
  {
    // The ActionEvent is dispatched directly with the button's own action command, so no mouse
    // events reach the button.
    button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
  }

  static void next() throws Exception
  {
    click(G2BeanBuilder.bb.nextButton);
  }

  static void back() throws Exception
  {
    click(G2BeanBuilder.bb.backButton);
  }

  /**
   * A MouseEvent at (1,1) with no modifiers, a click count of 0 and no popup trigger; id picks the
   * kind, such as MOUSE_ENTERED or MOUSE_EXITED.
   */
  static void mouse(Component component, int id) throws Exception
  {
    EventQueue.invokeAndWait(() -> component.dispatchEvent(
	new MouseEvent(component, id, System.currentTimeMillis(), 0, 1, 1, 0, false)));
  }

  /** Text as typed: the field gets its key release. */
  static void type(TextField field, String text) throws Exception
  {
    // setText on its own produces no key events, so a KEY_RELEASED is dispatched after it for
    // listeners that react to typing; the key 'a' is arbitrary, because the text is already set.
    EventQueue.invokeAndWait(() -> {
	field.setText(text);
	field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					 KeyEvent.VK_A, 'a'));
      });
  }

  static <T extends Window> T dialog(Class<T> type) throws Exception
  {
    // Polls until a window of the type is showing and then looks it up again; if several are
    // showing, the first in Window.getWindows order is returned.
    waitFor(() -> showing(type) != null);
    return showing(type);
  }

  private static <T extends Window> T showing(Class<T> type)
  {
    for (Window window : Window.getWindows())
      if (type.isInstance(window) && window.isShowing())
	return type.cast(window);
    return null;
  }

  /** Picks a file in the dialog that the button opens. */
  static void pick(Button button, File file) throws Exception
  {
    clickLater(button);
    FileDialog dialog = dialog(FileDialog.class);
    // Setting directory and file, then hiding the dialog, ends its modal show as a user's choice
    // would, and the button's handler then resumes with those values set; the directory is given a
    // trailing separator.
    EventQueue.invokeAndWait(() -> {
	dialog.setDirectory(file.getParent() + File.separator);
	dialog.setFile(file.getName());
	dialog.setVisible(false);
      });
    waitFor(() -> ! dialog.isShowing());
  }

  /** From the summary card: Next builds, and the wizard moves on to the result card. */
  static String build() throws Exception
  {
    next();
    // Waits for the result card rather than checking it once, and then returns the text shown as
    // the outcome of the compilation.
    waitFor(() -> G2BeanBuilder.bb.resultPanel.isVisible());
    return G2BeanBuilder.bb.resultOfCompilation.getText();
  }

  static void waitFor(BooleanSupplier condition) throws Exception
  {
    // 1200 tries with a 50 ms sleep give at least 60 seconds; the queue is flushed before each
    // check so that pending events have run.
    for (int i = 0; i < 1200; i++)
      {
	EventQueue.invokeAndWait(() -> {});
	if (condition.getAsBoolean())
	  return;
	Thread.sleep(50);
      }
    fail("timed out");
  }
}
