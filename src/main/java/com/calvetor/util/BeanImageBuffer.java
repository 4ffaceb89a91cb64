/*
 * serializeImage copies an image's pixels into one int array with width and height in front.
 * deserializeImage rebuilds an Image from that layout, reading rows data[0] pixels long from
 * offset 2.
 */
package com.calvetor.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Turns an image into an int array and back: width, height, then the ARGB pixels row by row.
 */
public class BeanImageBuffer
{
  /**
   * Waits for an image that is still loading; null when there is no image or it cannot be read.
   */
  public int[] serializeImage(Image image, ImageObserver observer)
  {
    if (image == null)
      return null;
    // -1 for width and height grabs the whole image, and true forces the default ARGB model so
    // that pixels come back as ints.
    PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
    try
      {
	if (! grabber.grabPixels())
	  return null;
      }
    catch (InterruptedException e)
      {
	return null;
      }
    int[] pixels = (int[]) grabber.getPixels();
    int[] data = new int[pixels.length + 2];
    data[0] = grabber.getWidth();
    data[1] = grabber.getHeight();
    System.arraycopy(pixels, 0, data, 2, pixels.length);
    return data;
  }

  public Image deserializeImage(int[] data)
  {
    return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(data[0], data[1], data, 2, data[0]));
  }
}
