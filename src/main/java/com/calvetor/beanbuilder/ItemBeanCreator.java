/*
 * Generates source for a bean and its BeanInfo, writes each file into one directory and compiles
 * it there through DownloadInterfaces.compile. The package and bean name are derived once in the
 * constructor from the interface's full name, so both classes land in the interface's package.
 */
package com.calvetor.beanbuilder;

import com.calvetor.jgi.download.DownloadInterfaces;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Writes and compiles, in the given directory, a bean for a downloaded G2 class interface and its
 * BeanInfo. Neither refers to the interface or to the builder, so their jar stands alone.
 */
public class ItemBeanCreator
{
  private Class itemInterface;
  private String directory;
  private int[] serializedIcon;
  private String packageName;
  private String beanName;

  /**
   * serializedIcon is as BeanImageBuffer gives it: width, height, then the ARGB pixels; or null.
   */
  public ItemBeanCreator(Class itemInterface, String directory, int[] serializedIcon)
  {
    this.itemInterface = itemInterface;
    this.directory = directory;
    this.serializedIcon = serializedIcon;
    String name = itemInterface.getName();
    // For com.calvetor.g2classes.WaterTank this gives package com.calvetor.g2classes and bean
    // WaterTankBean. A name with no dot makes lastIndexOf return -1, and substring then throws.
    packageName = name.substring(0, name.lastIndexOf('.'));
    beanName = name.substring(name.lastIndexOf('.') + 1) + "Bean";
  }

  /**
   * <Name>Bean: a private field, a getter and a setter for each property of the interface.
   */
  public void generateBean() throws IOException, IntrospectionException
  {
    StringBuffer body = new StringBuffer();
    for (PropertyDescriptor property : Introspector.getBeanInfo(itemInterface).getPropertyDescriptors())
      {
	// getTypeName gives source-ready names such as int, double, boolean or java.lang.String, so
	// the generated fields compile without imports.
	String type = property.getPropertyType().getTypeName();
	String field = property.getName();
	body.append("  private ").append(type).append(" ").append(field).append(";\n\n")
	  .append("  public ").append(type).append(" ").append(property.getReadMethod().getName())
	  .append("()\n  {\n    return ").append(field).append(";\n  }\n\n")
	  .append("  public void ").append(property.getWriteMethod().getName()).append("(").append(type)
	  .append(" value)\n  {\n    ").append(field).append(" = value;\n  }\n\n");
      }
    writeAndCompile(beanName, "public class " + beanName + " implements java.io.Serializable\n{\n" + body + "}\n");
  }

  /**
   * <Name>BeanBeanInfo, whose 32x32 icon is the serialized icon; null for the other kinds, or when
   * there is no icon.
   */
  public void generateBeanInfo() throws IOException
  {
    StringBuffer icon = new StringBuffer();
    if (serializedIcon == null)
      icon.append("null");
    else
      {
	icon.append("{");
	// Eight numbers go on each generated line, and each is followed by a comma, which Java accepts
	// after the last element. A 32x32 icon gives 2 + 1024 = 1026 numbers.
	for (int i = 0; i < serializedIcon.length; i++)
	  icon.append(i % 8 == 0 ? "\n    " : " ").append(serializedIcon[i]).append(",");
	icon.append("\n  }");
      }
    // The generated getIcon rebuilds the picture from the array: icon[0] and icon[1] are width and
    // height, pixels start at offset 2, and each row is icon[0] pixels long.
    writeAndCompile(beanName + "BeanInfo",
		    "import java.awt.Image;\nimport java.awt.Toolkit;\nimport java.awt.image.MemoryImageSource;\n"
		    + "import java.beans.SimpleBeanInfo;\n\n"
		    + "public class " + beanName + "BeanInfo extends SimpleBeanInfo\n{\n"
		    + "  private static final int[] icon = " + icon + ";\n\n"
		    + "  public Image getIcon(int iconKind)\n  {\n"
		    + "    if (icon == null || (iconKind != ICON_COLOR_32x32 && iconKind != ICON_MONO_32x32))\n"
		    + "      return null;\n"
		    + "    return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(icon[0], icon[1], icon, 2, icon[0]));\n"
		    + "  }\n}\n");
  }

  /**
   * javac puts the class beside its source.
   */
  private void writeAndCompile(String className, String body) throws IOException
  {
    File source = new File(directory, className + ".java");
    // The package line is added here to every body, and a file of the same name is overwritten.
    Files.writeString(source.toPath(), "package " + packageName + ";\n\n" + body);
    DownloadInterfaces.compile(source.getPath());
  }
}
