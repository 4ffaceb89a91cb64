/*
 * Asks a G2 connection for a class's icon description and reads its first line as the drawing's
 * width and height. Each following line is replayed as one shape on a fresh 32x32 ARGB image,
 * scaled so the description fills it. The image stays in a field for paint and getImg, so a class
 * with no description leaves the previous image in place.
 */
package com.calvetor.beanbuilder;

import com.calvetor.jgi.G2Connection;
import com.calvetor.util.Symbol;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Vector;

/**
 * Draws a G2 class's icon description into a 32x32 image.
 */
public class IconViewer extends Component
{
  private BufferedImage img;

  public IconViewer()
  {
    setSize(32, 32);
  }

  /**
   * False when the class has no icon description. Otherwise each element is drawn in its colour,
   * scaled from the description's width and height to 32x32.
   */
  public boolean getIconDescriptionForClass(G2Connection connection, Symbol g2ClassName) throws IOException
  {
    Vector<String> description = connection.getIconDescription(g2ClassName.toString());
    if (description.isEmpty())
      return false;
    String[] size = description.firstElement().split(" ");
    img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    // The scale maps description units to pixels: a 64 by 64 description gives 0.5 on each axis,
    // so the point (40, 20) lands at (20, 10).
    g.scale(32.0 / Integer.parseInt(size[0]), 32.0 / Integer.parseInt(size[1]));
    for (int i = 1; i < description.size(); i++)
      drawElement(g, description.elementAt(i).split(" "));
    g.dispose();
    repaint();
    return true;
  }

  /**
   * "<kind> <colour> <numbers>": outline, lines and filled-polygon take x y points,
   * solid-rectangle two corners, circle its centre and radius.
   */
  private void drawElement(Graphics2D g, String[] element)
  {
    // The first two tokens are kind and colour and the rest are numbers. The polygon kinds pair
    // them into xs and ys, while the rectangle and circle read n directly.
    int[] n = new int[element.length - 2];
    int[] xs = new int[n.length / 2];
    int[] ys = new int[n.length / 2];
    for (int i = 0; i < n.length; i++)
      n[i] = Integer.parseInt(element[i + 2]);
    for (int i = 0; i < xs.length; i++)
      {
	xs[i] = n[2 * i];
	ys[i] = n[2 * i + 1];
      }
    g.setColor(colour(element[1]));
    switch (element[0])
      {
      case "outline": g.drawPolygon(xs, ys, xs.length); break;
      case "lines": g.drawPolyline(xs, ys, xs.length); break;
      case "filled-polygon": g.fillPolygon(xs, ys, xs.length); break;
      // Two corners become width and height: 4 4 28 12 fills 24 by 8 starting at (4, 4).
      case "solid-rectangle": g.fillRect(n[0], n[1], n[2] - n[0], n[3] - n[1]); break;
      case "circle": g.drawOval(n[0] - n[2], n[1] - n[2], 2 * n[2], 2 * n[2]); break;
      }
  }

  /**
   * A G2 colour name such as "light-gray" as the java.awt.Color of that name; black when there is
   * none.
   */
  private static Color colour(String name)
  {
    try
      {
	// The name is upper-cased with hyphens turned into underscores, so "light-gray" looks up the
	// static field LIGHT_GRAY.
	return (Color) Color.class.getField(name.toUpperCase().replace('-', '_')).get(null);
      }
    catch (Exception e)
      {
	return Color.black;
      }
  }

  public Image getImg()
  {
    return img;
  }

  public void paint(Graphics g)
  {
    if (img != null)
      g.drawImage(img, 0, 0, this);
  }
}
