package com.calvetor.beanbuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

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
					// The packager runs in a separate java process, each path one argument; its output
					// is only echoed, and its failure throws. The CLSID is rewritten only when a non-empty
					// id is given.
					System.out.println (exec ("java", packagerClassName, "-o", this.activeXDir, "-n", fullBeanClassName, "-jar", jarFileName));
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

	public static String exec (String... command) throws IOException {
		Process process = null;    		
		try {
			System.out .println ("Executing:\n>>>");
			System.out.println (String.join (" ", command));
			System.out.println (">>>");
			
			StringBuffer buffer = new StringBuffer("");
			long startTime =  System.currentTimeMillis ();
			// The error stream is read with the output, so that neither fills up and stops the process.
			process = new ProcessBuilder (command).redirectErrorStream (true).start ();
			// At the timeout the process is killed, which also ends a read that waits on it.
			CompletableFuture.delayedExecutor (process_timeout, TimeUnit.MILLISECONDS).execute (process::destroy);
			try {Thread.sleep (1000);} catch (Exception e) {}
			InputStream os = process.getInputStream ();
			
			int b;
			// Output is read one byte at a time, each byte cast to a char. Reading ends at end of
			// stream, which comes when the process ends or is killed after 120000 ms.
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
			// A process that failed, or was killed at the timeout, exits with a non-zero value.
			if (process.waitFor () != 0)
				throw new IOException (buffer + "Exit value " + process.exitValue ());
			return buffer.toString ();
		} catch (InterruptedException e) {
			// Failures reach the caller as IOExceptions.
			throw new IOException (e);
		} finally {
			if (process != null) {
				process.getOutputStream ().close ();
				process.getInputStream ().close ();
				process.getErrorStream ().close ();
			}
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
		boolean written = false;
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
			written = !newRegFile.checkError ();
		}catch(IOException e) {
			System.out.println(e.toString());
			return false;
		} finally {
			try {
				if (regFile != null)
					regFile.close();
				if (newRegFileWriter != null)
					newRegFileWriter.close();
				// Only once the copy is complete: the original is kept as "<name>.regold" and the
				// rewritten copy takes its name.
				if (written) {
					File file = new File (regFileName);
					File file2 = new File (regFileName+"old");
					file.renameTo(file2);
					file = new File (regFileName+"new");
					file.renameTo(new File(regFileName));
				}
			} catch (IOException e) {
			}
		}
		return written;
	}
	
}
