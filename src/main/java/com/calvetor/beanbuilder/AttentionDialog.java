/*
 * Shows a modal message box with a fixed picture, a read-only text area holding the caller's
 * message, and one button that hides it. The constructor places components at absolute positions.
 * addNotify later shifts them once by the window insets. show centers the box on its parent and
 * applies the localized button label. The shorter constructors take a localized title from the
 * shared bundle.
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
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.Locale;

public class AttentionDialog extends Dialog {

  /**
   * Shared by all instances; supplies the localized title and button label.
   */
  private static Resource i18nSettings = Resource.getBundle("com.calvetor.beanbuilder.text.AttentionDlg", Locale.getDefault());
    public AttentionDialog(Frame parent,
                           String title,
                           String text,
                           URL soundPath) {
        // Passing true makes every instance modal, so show blocks its caller until the button
        // hides the dialog.
        super(parent, title, true);

	//{{INIT_CONTROLS
	setLayout(null);
	setVisible(false);
	setSize(insets().left + insets().right + 479,insets().top + insets().bottom + 159);
	setBackground(Color.lightGray);
	attentionDialogOkayButton = new Button();
	attentionDialogOkayButton.setLabel("OK");
	attentionDialogOkayButton.setBounds(insets().left + 203,insets().top + 119,60,25);
	attentionDialogOkayButton.setFont(new Font("Dialog", Font.PLAIN, 12));
	add(attentionDialogOkayButton);
	attentionDialogPicture = new com.calvetor.beanbuilder.ImageDisplay();
	attentionDialogPicture.setStyle(4);
	try {
	       // A veto of the picture's file name is swallowed, so construction goes on with the
	       // picture left without that file.
	       attentionDialogPicture.setFileName("pling64.jpg");
	}
	catch (PropertyVetoException e) {
	}
	attentionDialogPicture.setBounds(insets().left + 12,insets().top + 27,68,72);
	add(attentionDialogPicture);
	// With no scrollbars, text beyond the visible area cannot be scrolled into view.
	attentionDialogText = new TextArea("", 5, 0, TextArea.SCROLLBARS_NONE);
	attentionDialogText.setEditable(false);
	attentionDialogText.setBounds(insets().left + 83,insets().top + 24,374,75);
	add(attentionDialogText);
	//}}

	//{{REGISTER_LISTENERS
	SymAction lSymAction = new SymAction();
	attentionDialogOkayButton.addActionListener(lSymAction);
	//}}
	setTitle(title);
	attentionDialogText.setText(text);

    }

    public AttentionDialog(Frame parent) {
	this(parent, i18nSettings.getString("important"), "Event", null);
    }


    public AttentionDialog(Frame parent, boolean modal) {
	this(parent);
    }

    public AttentionDialog(Frame parent, String text, boolean modal) {
	this(parent, i18nSettings.getString("important"), text, null);
    }


    //{{DECLARE_CONTROLS
    Button attentionDialogOkayButton;
    ImageDisplay attentionDialogPicture;
    TextArea attentionDialogText;
    //}}

  boolean fComponentsAdjusted = false;

  public synchronized void show()
  {
    Container parent = getParent();
    Rectangle r1 = parent.bounds();
    Rectangle r2 = bounds();
    // A parent at x 100 and 800 wide with this 479-wide dialog gives 100 + 321/2 = 260; a dialog
    // wider than its parent starts left of it.
    int newX = r1.x + (r1.width - r2.width)/2;
    int newY = r1.y + (r1.height - r2.height)/2;

    move(newX, newY);
	// Set at each show, so the button reads the bundle's text rather than the fixed label given at
	// construction.
	attentionDialogOkayButton.setLabel(i18nSettings.getString("okay"));
    super.show();
  }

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
  
      // With left inset 4 and top inset 23, the button at 203,119 moves to 207,142.
      p.translate(insets().left, insets().top);
  
      components[i].setLocation(p);
    }
  
    fComponentsAdjusted = true;
  }

  class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == attentionDialogOkayButton)
	okButton_Action(event);
    }
  }
  
  void okButton_Action(ActionEvent event) {
    this.hide();
  }

}
