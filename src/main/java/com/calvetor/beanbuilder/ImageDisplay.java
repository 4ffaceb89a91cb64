/*
 * Holds one Image, set directly or loaded through the default Toolkit from a name under images/, a
 * file path or a URL. Every setter ends in setImage, which stores the image and requests a
 * repaint, and paint draws whatever is held.
 */
package com.calvetor.beanbuilder;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A bean that shows an image: style 0, the default, draws it at its own size from the top-left
 * corner; style 4 scales it to the bounds.
 */
public class ImageDisplay extends Canvas
{
  private Image image;
  private int style = 0;

  /**
   * Loads one of the images that ship in images/ beside this class.
   */
  public void setFileName(String name) throws PropertyVetoException
  {
    try
      {
	setURL(RelativeURL.getURL("images/" + name));
      }
    catch (MalformedURLException e)
      {
	// A malformed URL is reported as a vetoed change of the fileName property to the requested
	// name.
	throw new PropertyVetoException(e.toString(), new PropertyChangeEvent(this, "fileName", null, name));
      }
  }

  /**
   * Loads the file dir + name; name keeps its leading separator.
   */
  public void setAbsoluteFileName(String dir, String name)
  {
    setImage(Toolkit.getDefaultToolkit().getImage(dir + name));
  }

  public void setURL(URL url)
  {
    setImage(Toolkit.getDefaultToolkit().getImage(url));
  }

  public void setImage(Image image)
  {
    this.image = image;
    repaint();
  }

  public Image getImage()
  {
    return image;
  }

  public void setStyle(int style)
  {
    // This takes effect only at the next paint, because no repaint is requested here. Any value
    // other than 4 draws the image at its natural size.
    this.style = style;
  }

  /**
   * Does nothing when handed null, as it is on a component that is not shown.
   */
  public void paint(Graphics g)
  {
    if (g == null || image == null)
      return;
    if (style == 4)
      g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
    else
      g.drawImage(image, 0, 0, this);
  }
}
