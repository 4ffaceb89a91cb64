package com.calvetor.beanbuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

public class RunActiveXBeanPackager {
	private final static String packagerClassName = "sun.beans.ole.Packager";
	private String fullBeanClassName = "", beanClassName = "", beanPackageName = "",
		  	jarFileName = "", activeXDir = "", regFileName = "";
	private static int process_timeout = 120000;//2 minutes 
	
	public RunActiveXBeanPackager (String fullBeanClassName, String jarFileName, String activeXDir) {
		this.fullBeanClassName = fullBeanClassName;
		// "com.x.Bean" gives class "Bean" and package "com.x"; with no dot the package stays
		// empty.
		if (fullBeanClassName.lastIndexOf(".") >-1) {
			this.beanClassName = fullBeanClassName.substring(fullBeanClassName.lastIndexOf(".")+1);
			this.beanPackageName = fullBeanClassName.substring(0, fullBeanClassName.lastIndexOf("."));
		} else
			this.beanClassName = fullBeanClassName;
		this.jarFileName = jarFileName;
		this.activeXDir = activeXDir;
		// The packager's .reg file is looked for in the output directory under the simple class
		// name, e.g. "out/Bean.reg".
		this.regFileName = activeXDir+File.separatorChar+beanClassName+".reg";
	}
	
	public static boolean isActiveXBeanPackagerAvailable () {
		try {
			// Availability means the packager class loads from this VM's classpath.
			Class packagerClass = java.lang.Class.forName (packagerClassName);
			return (packagerClass != null);
		} catch (ClassNotFoundException cnfe) {
			return false;
		}
	}
	
	public boolean runPackager (String classId, boolean silent) 
	{
		try {
			System.out.println (
					fullBeanClassName+" "+
					this.jarFileName+" "+
					this.activeXDir+" "+
					classId+" ");
			java.lang.Class packagerClass = java.lang.Class.forName (packagerClassName);
			if (packagerClass != null) {
				/*
				Packager options:
				-o  <dir>       Output directory.
				-n  <name>      Name of the bean class.
				-jar  <filespec>     The jar file.
				*/
					String strOptions = " -o "+this.activeXDir+" -n "+fullBeanClassName+" -jar "+jarFileName;
					String commandLine = "java sun.beans.ole.Packager " + strOptions;
					// The packager runs in a separate java process, and its output is only echoed.
					// The CLSID is rewritten only when a non-empty id is given.
					String tempStr = exec ("java sun.beans.ole.Packager",strOptions);
					System.out.println (tempStr);
					if (!classId.equals(""))
						replaceCLSIDInRegFile (classId);
				return true;
			}
		}
		catch (Exception e) {
			e.printStackTrace() ;
			System.out.println(e.toString());
			return false;
		}
		return true;
	}

	public static String exec (String executable, String arguments) {
		Process process = null;    		
		try {
			System.out .println ("Executing:\n>>>");
			System.out.println (executable+" "+arguments);
			System.out.println (">>>");
			
			StringBuffer buffer = new StringBuffer("");
			long startTime =  System.currentTimeMillis ();
			process = Runtime.getRuntime ().exec (executable+" "+arguments);
			try {Thread.sleep (1000);} catch (Exception e) {}
			InputStream os = process.getInputStream ();
			
			int b;
			// Output is read one byte at a time, each byte cast to a char. Reading ends at end of
			// stream or, checked only between reads, after 120000 ms, when the process is killed.
			int size = 1;
			byte [] bytes = new byte [size];
			b = os.read (bytes);
			
			while (b == size) {
				buffer.append ( (char)bytes [0]);
				b = os.read (bytes);
				if (System.currentTimeMillis ()-startTime > process_timeout) {
					process.destroy ();
					break;
				}
			}
			return buffer.toString ();
		} catch (Exception e) {
			// On failure the exception text is returned in place of output.
			return e.toString ();
		}
	}

	
	public String getCLSIDFromRegFile () 
	{
		BufferedReader bufferedReader = null;
		FileReader regFile = null;
		try{
			regFile = new FileReader (regFileName); 
			bufferedReader = new BufferedReader (regFile);
			String currentLine;
			while ( (currentLine = bufferedReader.readLine())!=null ) {
				// Matched case-insensitively. The value is the braced id on the line after the
				// first key containing "\clsid". "" means not found, unreadable file or end of
				// file.
				if (currentLine.toLowerCase().lastIndexOf("\\clsid")>-1) {
					currentLine = bufferedReader.readLine();
					// "{7974D3EA-03FC-11D3-1D76-A7EF6C000000}"
					if (currentLine == null)
						return "";
					if (currentLine.indexOf("\"{")>-1 && currentLine.lastIndexOf("}\"")>-1) {
						currentLine = currentLine.substring(currentLine.indexOf("{"),currentLine.lastIndexOf("}")+1);
						return currentLine;
					}
				}
			}
		}catch (IOException e) {
			System.out.println(e.toString());
		} finally {
			try {
				if (regFile != null)
					regFile.close();
			} catch (IOException e) {
			}
		}
		return "";
	}
	
	public boolean replaceCLSIDInRegFile (String newCLSID) 
	{
		// Without a current CLSID nothing is written. An unchanged id needs no rewrite.
		String currentCLSID = getCLSIDFromRegFile ();
		if ( currentCLSID.equals(""))
			return false;
		System.out.println (currentCLSID+" "+newCLSID);
		// nothing to do
		if (currentCLSID.equals(newCLSID)) 
			return true;
		
		BufferedReader bufferedReader = null;
		FileReader regFile = null;
		PrintWriter newRegFile = null;
		FileWriter newRegFileWriter = null;
		try{
			
			regFile = new FileReader (regFileName); 
			newRegFileWriter = new FileWriter (regFileName+"new");
			bufferedReader = new BufferedReader (regFile);
			newRegFile = new PrintWriter (newRegFileWriter);
			
			String strBuff;
			int index;
			while ( (strBuff = bufferedReader.readLine())!=null ) {
				while ((index = strBuff.indexOf (currentCLSID)) > -1) {
					strBuff = strBuff.substring(0,index)+newCLSID+strBuff.substring(index+currentCLSID.length());
					System.out.println ( "Replaced in line "+strBuff);
				}
				newRegFile.println (strBuff);
			}
		}catch(IOException e) {
			System.out.println(e.toString());
			return false;
		} finally {
			try {
				if (regFile != null)
					regFile.close();
				if (newRegFileWriter != null)
					newRegFileWriter.close();
				// Runs even after a read or write error: the original is kept as "<name>.regold"
				// and the rewritten copy takes its name.
				File file = new File (regFileName);
				File file2 = new File (regFileName+"old");
				file.renameTo(file2);
				file = new File (regFileName+"new");
				file.renameTo(new File(regFileName));
			} catch (IOException e) {
			}
		}
		return false;
	}
	
}
