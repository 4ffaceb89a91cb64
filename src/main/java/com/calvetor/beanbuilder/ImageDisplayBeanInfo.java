/*
 * Gives builder tools the bean's icon, loading ID16.gif for either 16x16 kind and ID32.gif for
 * either 32x32 kind.
 */
package com.calvetor.beanbuilder;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ImageDisplayBeanInfo extends SimpleBeanInfo{
  public Image getIcon( int iconKind){
    if(iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) 
      return loadImage("ID16.gif");
    if(iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) 
      return loadImage("ID32.gif");
    // Any other icon kind gets null, meaning no icon is available.
    return null;
  }
}
