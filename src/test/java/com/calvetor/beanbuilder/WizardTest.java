/*
 * Starts the wizard before each test with the ActiveX packager marked as unsupported, and disposes
 * of it afterwards. The tests then work the cards, fields, buttons and dialogs through Wizard's
 * helpers and assert which card is visible, the step labels, the dialog texts and the button
 * colours. No G2 server is started in this class. The exit test installs a SecurityManager for the
 * length of that test only, so that System.exit records its status instead of ending the JVM.
 */
package com.calvetor.beanbuilder;

import static com.calvetor.beanbuilder.Wizard.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.beans.BeanInfo;
import java.net.URL;
import java.security.Permission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WizardTest
{
  G2BeanBuilder bb;

  @Before
  public void startWithoutThePackager() throws Exception
  {
    // The flag is static, so it is set before every start; without the packager the card sequence
    // skips the ActiveX step.
    G2BeanBuilder.activeXsupported = false;
    bb = start();
  }

  @After
  public void close()
  {
    // Every @Before calls main again, so each test's frame is disposed here.
    bb.dispose();
  }

  private void assertOn(Panel card, Label step, String stepText)
  {
    assertTrue(card.isVisible());
    // The step label is checked only when one is given; the cards visited on the way back pass
    // null.
    if (step != null)
      assertEquals(stepText, step.getText());
  }

  @Test
  public void nextAndBackStepThroughTheCards() throws Exception
  {
    // Forward: welcome, step 1 connection, step 2 class, step 3 icons, step 4 jar, then summary;
    // backward: summary, jar, icons, class, connection, welcome, where Back is disabled.
    assertOn(bb.welcomepanel, bb.mainLabel, "Welcome to G2 Bean Builder");
    next();
    assertOn(bb.ipPanel, bb.connectionStepLabel, "Step 1 of 4");
    next();
    assertOn(bb.classPanel, bb.classStepLabel, "Step 2 of 4");
    // A class name is needed before Next, because a blank one brings up the attention dialog
    // instead of the next card.
    type(bb.g2ClassTextField, "WATER-TANK");
    next();
    assertOn(bb.iconPanel, bb.iconsStepLabel, "Step 3 of 4");
    next();
    assertOn(bb.jarPanel, bb.jarStepLabel, "Step 4 of 4");
    next();
    // no packager: the ActiveX card is skipped
    assertOn(bb.summaryPanel, null, null);
    assertTrue(bb.summaryTextArea.getText().contains("G2 class : WATER-TANK"));
    back();
    assertOn(bb.jarPanel, null, null);
    back();
    back();
    assertOn(bb.classPanel, null, null);
    back();
    back();
    assertOn(bb.welcomepanel, null, null);
    assertFalse(bb.backButton.isEnabled());
  }

  private void assertAttention(String message) throws Exception
  {
    // clickLater, because the attention dialog is modal; the caller checks afterwards that the
    // card did not change.
    clickLater(bb.nextButton);
    AttentionDialog attention = dialog(AttentionDialog.class);
    assertEquals(message, attention.attentionDialogText.getText());
    click(attention.attentionDialogOkayButton);
    waitFor(() -> ! attention.isShowing());
  }

  @Test
  public void emptyFieldsShowTheAttentionDialogAndTheCardStays() throws Exception
  {
    next();
    type(bb.hostNameTextField, "");
    assertAttention("Please give the address of the machine G2 is running on.");
    type(bb.hostNameTextField, "localhost");
    // A port of just a space counts as missing, as does a class name of two spaces below, so blank
    // input is treated as empty.
    type(bb.hostPortTextField, " ");
    assertAttention("Please give the port G2 is running on.");
    assertTrue(bb.ipPanel.isVisible());
    // A non-blank host and port are enough to reach the class card; no G2 answers on 1111 here.
    type(bb.hostPortTextField, "1111");
    next();
    type(bb.g2ClassTextField, "  ");
    assertAttention("Please give the name of a G2 class.");
    assertTrue(bb.classPanel.isVisible());
  }

  @Test
  public void exitAsksNoReturnsYesEnds() throws Exception
  {
    int[] exit = {-1};
    // Grants every permission but turns System.exit into a SecurityException after recording the
    // status, so the test JVM keeps running and the test can read the status.
    System.setSecurityManager(new SecurityManager() {
	public void checkPermission(Permission permission) {}
	public void checkExit(int status)
	{
	  exit[0] = status;
	  throw new SecurityException("exit");
	}
      });
    try
      {
	clickLater(bb.exitButton);
	ConfirmDialog confirm = dialog(ConfirmDialog.class);
	assertEquals("Do you really want to exit ?", confirm.confirmDialogText.getText());
	click(confirm.quitDialogNoButton);
	waitFor(() -> ! confirm.isShowing());
	assertTrue(bb.isShowing());
	// -1 means exit was not called after the No answer.
	assertEquals(-1, exit[0]);
	clickLater(bb.exitButton);
	click(dialog(ConfirmDialog.class).quitDialogYesButton);
	// Yes is expected to call exit with status 0.
	waitFor(() -> exit[0] == 0);
      }
    finally
      {
	// Removed in finally so that later tests run without it, even when an assertion fails.
	System.setSecurityManager(null);
      }
  }

  @Test
  public void aboutShowsProductAndVersion() throws Exception
  {
    clickLater(bb.aboutButton);
    AboutDialog about = dialog(AboutDialog.class);
    assertEquals("G2 Bean Builder", about.productLabel.getText());
    assertEquals("1.0", about.versionNumberLabel.getText());
    click(about.okButton);
    waitFor(() -> ! about.isShowing());
  }

  @Test
  public void restartGoesBackToWelcome() throws Exception
  {
    next();
    next();
    click(bb.restartButton);
    assertTrue(bb.welcomepanel.isVisible());
  }

  @Test
  public void mouseEntryFocusesTheFieldAndColoursTheButton() throws Exception
  {
    next();
    TextField port = bb.hostPortTextField;
    mouse(port, MouseEvent.MOUSE_ENTERED);
    // Focus moves asynchronously, so the test waits for it instead of asserting at once.
    waitFor(port::isFocusOwner);
    mouse(bb.settingsButton, MouseEvent.MOUSE_ENTERED);
    // Entering the button sets the foreground to (0, 0, 50), and leaving it restores black.
    assertEquals(new Color(0, 0, 50), bb.settingsButton.getForeground());
    mouse(bb.settingsButton, MouseEvent.MOUSE_EXITED);
    assertEquals(Color.black, bb.settingsButton.getForeground());
  }

  @Test
  public void imagesResolveAgainstTheDocumentBase() throws Exception
  {
    assertNotNull(new ImageDisplayBeanInfo().getIcon(BeanInfo.ICON_COLOR_16x16));
    assertNotNull(new ImageDisplayBeanInfo().getIcon(BeanInfo.ICON_MONO_32x32));
    // RelativeURL is expected to resolve a path against Context's document base; openStream throws
    // an IOException if the image can't be read there, which fails the test.
    URL icon = RelativeURL.getURL("images/I32.gif");
    assertEquals(new URL(Context.getDocumentBase(), "images/I32.gif"), icon);
    icon.openStream().close();
  }
}
