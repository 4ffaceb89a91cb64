/*
 * Builds a 320x160 About box with a bold line on top, a plain line in the centre and an OK button
 * at the bottom. It starts hidden. show centres it on the parent each time it is called, and OK
 * only hides it, so one instance can be shown again and again.
 */
package com.calvetor.beanbuilder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AboutDialog extends Dialog {

    public AboutDialog(Frame parent, boolean modal) {
	super(parent, "About", modal);

	setLayout(new BorderLayout());
	setVisible(false);
	setSize(320, 160);
	setBackground(Color.lightGray);
	productLabel = new Label("", Label.CENTER);
	productLabel.setFont(new Font("Dialog", Font.BOLD, 16));
	add("North", productLabel);
	versionNumberLabel = new Label("", Label.CENTER);
	versionNumberLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	add("Center", versionNumberLabel);
	Panel buttonPanel = new Panel(new FlowLayout());
	okButton = new Button("OK");
	okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
	buttonPanel.add(okButton);
	add("South", buttonPanel);

	okButton.addActionListener(new SymAction());
    }

    Label productLabel;
    Label versionNumberLabel;
    Button okButton;

  /**
   * Centres on the parent.
   */
  public synchronized void show()
  {
    setLocationRelativeTo(getParent());
    super.show();
  }

  class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      // This listener is added only to okButton, and the source check keeps any other event source
      // from hiding the dialog.
      if (event.getSource() == okButton)
	hide();
    }
  }

}
