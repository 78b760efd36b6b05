/*
 * Builds file paths inside a directory, including numbered names that are one above the highest
 * number already used by files with the same prefix and extension. NameFileFilter picks out those
 * files, and createIndexedFilename reads the number between the prefix and the extension of each.
 */
package com.pelvinor.rulewizard.util;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtilities
{
	public static class NameFileFilter implements FilenameFilter {
		File src;
		String prefix, ext;
		boolean acceptDirs;
		public NameFileFilter(File src, String prefix, String ext, boolean acceptDirs) {
			this.src = src;
			this.prefix = prefix;
			this.ext = ext;
			this.acceptDirs = acceptDirs;
		}
		@Override
		public boolean accept(File dir, String name) {
			// The extension comes back with its leading dot, so ext must include the dot, such as
			// ".xml", for any name to match.
			String fileExt = getExtension(name);
			return ( name.startsWith(prefix) 
					&& fileExt != null
					&& ext.compareToIgnoreCase( fileExt ) == 0);
		}		
		private String getExtension(String name) {
			String extension = null;
			int i = name.lastIndexOf('.');
			// Requiring i > 0 and a character after the dot means names like ".xml" or "rule."
			// have no extension and are rejected.
			if (i > 0 && i < name.length() - 1)
				extension = name.substring(i).toLowerCase();
			return extension;
		}
	}
	
	public static String createFullFilename (File dir, String name, String ext) {
		return dir.getPath() + File.separatorChar + name + ext;
		
	}
	
	public static String createIndexedFullFilename (File dir, String prefix, String ext, boolean acceptDirs) {
		return dir.getPath() + File.separatorChar + 
			createIndexedFilename(dir, prefix, ext, acceptDirs) + ext;
	}
	
	public static String createIndexedFilename (File dir, String prefix, String ext, boolean acceptDirs) {
		int index = 0;
		// listFiles returns null if dir is not a readable directory; the loop then does nothing
		// and the result is prefix followed by 1.
		File[] files = dir.listFiles(new NameFileFilter(dir, prefix, ext, acceptDirs));
		for  (int i = 0;  files != null && i < files.length;  i++)
		{
			String nameWithoutPrefix = files[i].getName().substring( prefix.length() );
			String indexStr = nameWithoutPrefix.substring(0, nameWithoutPrefix.length() - ext.length());
			int fileIndex = 0;
			try
			{
				fileIndex = Integer.parseInt(indexStr);
			}
			catch (NumberFormatException nfe)
			{ // do nothing - the filename is bad so let's do nothing with it
			}
			if (index < fileIndex)
				index = fileIndex;
		}
		// For prefix "rule" and ext ".xml" with files rule3.xml, rule10.xml and ruleA.xml, the
		// unparsable "A" counts as 0, the highest is 10, and the result is "rule11".
		return prefix + (index + 1);		
	}
}
