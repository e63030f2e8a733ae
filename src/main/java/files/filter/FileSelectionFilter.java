package files.filter;

import java.io.File;
import java.io.FileFilter;

public class FileSelectionFilter implements FileFilter {
	
	public boolean showHidden;
	public boolean directoriesOnly;
	public String[] extensions;
	
	public FileSelectionFilter(boolean showDirectoriesOnly, boolean displayHiddenFiles, String... validExtensions) {
		showHidden = displayHiddenFiles;
		directoriesOnly = showDirectoriesOnly;
		extensions = validExtensions;
	}
	
	/**
	 * Test whether the file should be included in a file list.
	 * 
	 * @param file
	 *            The file to be tested.
	 * 
	 * @return True if and only if the file should be included.
	 */
	@Override
	public boolean accept(File file) {
		// Checks run in order: hidden, then directory-only, then extension. The first failing
		// check rejects the file.
		if (!showHidden && file.isHidden()) {
			return false;
		}
		if (directoriesOnly && !file.isDirectory()) {
			return false;
		}
		// Null accepts every file. An empty array, from varargs with no arguments, rejects every
		// non-directory file.
		if (extensions == null) {
			return true;
		}
		if (file.isDirectory()) {
			return true;
		}
		// "photo.JPG" gives "JPG", which matches "jpg". "a.tar.gz" gives only "gz".
		int lastXDot = file.getName().lastIndexOf(".");
		String extensionName = "";
		if (lastXDot >= 0) {
			extensionName = file.getName().substring(lastXDot);
		}
		if (extensionName.length() != 0) {
			extensionName = extensionName.substring(1);
		}
		boolean found = false;
		for (String ext : extensions) {
			if (extensionName.equalsIgnoreCase(ext)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
}
