/*
 * Asks a modal yes-or-no question with a fixed picture and a bold label holding the caller's text.
 * Either button or the window's close box hides the dialog. Yes then also posts a window-closing
 * event to the parent window, so the parent's listeners react as if the user had closed it. The
 * constructor places components at absolute positions, and addNotify shifts them once by the
 * insets. show centers the box on its parent and reapplies the localized title and button labels.
 */
package com.calvetor.beanbuilder;

import com.calvetor.message.Resource;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.Locale;

public class ConfirmDialog extends Dialog {

  /**
   * Shared by all instances; supplies the localized title and the Yes and No labels.
   */
  private static Resource i18nSettings = Resource.getBundle("com.calvetor.beanbuilder.text.ConfirmDlg", Locale.getDefault());
    public ConfirmDialog(Frame parent, String title, String text, URL soundPath) {
	// Passing true makes every instance modal, so show blocks its caller until one of the handlers
	// hides the dialog.
	super(parent, title, true);

	//{{INIT_CONTROLS
	setLayout(null);
	setVisible(false);
	setSize(insets().left + insets().right + 453,insets().top + insets().bottom + 151);
	setBackground(Color.lightGray);
	quitDialogNoButton = new Button();
	quitDialogNoButton.setLabel("  No  ");
	quitDialogNoButton.setBounds(insets().left + 265,insets().top + 110,60,25);
	quitDialogNoButton.setFont(new Font("Dialog", Font.PLAIN, 12));
	add(quitDialogNoButton);
	quitDialogYesButton = new Button();
	quitDialogYesButton.setLabel(" Yes ");
	quitDialogYesButton.setBounds(insets().left + 150,insets().top + 111,60,25);
	quitDialogYesButton.setFont(new Font("Dialog", Font.PLAIN, 12));
	add(quitDialogYesButton);
	// A Label shows a single line, so text wider than its 317 pixels is cut off rather than
	// wrapped.
	confirmDialogText = new Label("");
	confirmDialogText.setBounds(insets().left + 101,insets().top + 31,317,50);
	confirmDialogText.setFont(new Font("Dialog", Font.BOLD, 12));
	add(confirmDialogText);
	confirmDialogPicture = new com.calvetor.beanbuilder.ImageDisplay();
	try {
	       // A veto of the picture's file name is swallowed, so construction goes on with the
	       // picture left without that file.
	       confirmDialogPicture.setFileName("q64.jpg");
	}
	catch (PropertyVetoException e) {
	}
	confirmDialogPicture.setBounds(insets().left + 12,insets().top + 27,66,67);
	add(confirmDialogPicture);
	//}}

	//{{REGISTER_LISTENERS
	SymAction lSymAction = new SymAction();
	quitDialogNoButton.addActionListener(lSymAction);
	quitDialogYesButton.addActionListener(lSymAction);
	// Lets the window's close box hide the dialog the same way No does.
	addWindowListener(new SymWindow());
	//}}
	setTitle(title);
	confirmDialogText.setText(text);
    }

    public ConfirmDialog(Frame parent) {
	this(parent, i18nSettings.getString("confirm"), "Event", null);
    }


    public ConfirmDialog(Frame parent, boolean modal) {
	this(parent);
    }

    public ConfirmDialog(Frame parent, String text, boolean modal) {
	this(parent, i18nSettings.getString("confirm"), text, null);
    }

  boolean fComponentsAdjusted = false;

  public void addNotify()
  {
    // Record the size of the Dialog
    // prior to calling addNotify.
    Dimension size = getSize();
  
    // Insets match the real border once the peer exists, so the size recorded before this call is
    // grown by them afterwards.
    super.addNotify();
  
    // Keeps a repeated addNotify from shifting the components a second time.
    if ( fComponentsAdjusted )
      return;
  
    // Adjust components according to the insets
  
    setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
    Component components[] = getComponents();
  
    for (int i = 0; i < components.length; i++ )
    {
      Point p = components[i].getLocation();
  
      // With left inset 4 and top inset 23, the Yes button at 150,111 moves to 154,134.
      p.translate(insets().left, insets().top);
  
      components[i].setLocation(p);
    }
  
    fComponentsAdjusted = true;
  }

    //{{DECLARE_CONTROLS
    Button quitDialogNoButton;
    Button quitDialogYesButton;
    Label confirmDialogText;
    ImageDisplay confirmDialogPicture;
    //}}
  public synchronized void show() {
    Container parent = getParent();
    Rectangle r1 = parent.bounds();
    Rectangle r2 = bounds();
    // A parent at x 0 and 640 wide with this 453-wide dialog gives 0 + 187/2 = 93, since integer
    // division drops the half.
    int newX = r1.x + (r1.width - r2.width)/2;
    int newY = r1.y + (r1.height - r2.height)/2;
    move(newX, newY);
    quitDialogNoButton.setLabel(i18nSettings.getString("no"));
    quitDialogYesButton.setLabel(i18nSettings.getString("yes"));
    // Replaces whatever title the constructor was given, so every shown dialog carries the
    // localized confirm title.
    setTitle(i18nSettings.getString("confirm"));
    super.show();
  }

    class SymWindow extends WindowAdapter {
      public void windowClosing(WindowEvent event) {
	Object object = event.getSource();
	if (object == ConfirmDialog.this)
	  ConfirmDialog_WindowClosing(event);
      }
    }

    void ConfirmDialog_WindowClosing(WindowEvent event) {
	hide();
    }

    class SymAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    if (object == quitDialogNoButton)
		quitDialogNoButton_Action(event);
	    else if (object == quitDialogYesButton)
		quitDialogYesButton_Action(event);
	}
    }

    void quitDialogNoButton_Action(ActionEvent event) {
	// No only hides the dialog; the caller's blocked show returns with no other signal.
	hide();
    }
  void quitDialogYesButton_Action(ActionEvent event) {
    // Hiding first ends the modal show. The posted event is queued, so the parent's listeners run
    // later on the event thread rather than inside this handler.
    hide();
    // send a "window closing event" to window listeners
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
      new WindowEvent((Window)getParent(), WindowEvent.WINDOW_CLOSING));

  }

}
