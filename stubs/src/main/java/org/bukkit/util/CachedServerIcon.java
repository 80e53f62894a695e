// Stand-in for the Bukkit API: a server icon loaded from a file.
package org.bukkit.util;

import java.io.File;

public class CachedServerIcon {
	private final File file;

	public CachedServerIcon(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
