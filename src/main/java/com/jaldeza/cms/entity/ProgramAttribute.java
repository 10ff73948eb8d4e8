/*
 * Reads program flags from fixed character positions of a program file name: the type letter at
 * index 15 decides whether a name is an O program or an O-or-E program, and the path helpers strip
 * directories before checking. Any non-null name shorter than 16 characters makes charAt throw
 * StringIndexOutOfBoundsException.
 */
package com.jaldeza.cms.entity;

/**
 * Program attributes encoded in the program name.
 *
 */

public class ProgramAttribute {
	//Start index of the program name.
	static public int IndexOfTheBeginningOfProName = 17;
	
	//Index of the end time.
	static public int IndexOfEndTime = 14;
	
	//Index of the type flag in the name.
	static public int IndexOfType = 15;
	
	//Program type flags.
	static public char FlagOfOPro = 'O'; 
	static public char FlagOfEPro = 'E';
	static public char FlagOfNPro = 'N';
	static public char FlagOfPlan = 'P';
	static public char FlagOfDual = 'D';
	static public char FlagOfSPro = 'S';
	static public char FlagOfMessage = 'M';
	
	static public Boolean isOPro(String path)
	{
		if(path == null) return false;
		char c = path.charAt(IndexOfType);
		
		if(c ==FlagOfOPro) return true;
		return false;
	}
	
	static public Boolean isEOPro(String path)
	{
		if(path == null) return false;
		char c = path.charAt(IndexOfType);
		
		// Accepts both 'O' and 'E', so every name isOPro accepts is also accepted here.
		if(c == FlagOfOPro || c == FlagOfEPro) return true;
		return false;
	}
	
	static public String getProNameByPath(String path)
	{
		if(path != null){
			// Takes the last piece after splitting on '/'; a name without '/' is returned whole,
			// and because split drops trailing empty strings, "dir/name/" gives "name".
			String split[] = path.split("/");
			String name = split[split.length - 1];
			return name;
		}
		return null;
	}
	
	static public String getOProNameByPath(String path)
	{
		path = getProNameByPath(path);
		
		// The type letter is read from the bare file name rather than the full path, so directory
		// length does not shift index 15.
		if(path != null && path.charAt(IndexOfType) == FlagOfOPro) 
		{
			return path;
		}
		else
		{
			return null;
		}
	}
	
	static public String getEOProNameByPath(String path)
	{
		path = getProNameByPath(path);
		
		if(path != null)
		{
			char c = path.charAt(IndexOfType);
			if(c == FlagOfOPro || c == FlagOfEPro) return path;
		}
		
		return null;
	}
}
