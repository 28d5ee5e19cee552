/*
 * Stand-in for the workspace's resources: a file or folder on disk below a project folder.
 * Sorted, each folder comes first, then its files, then its subfolders.
 */
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class LocalResource implements IResource, Comparable {
	private File project;

	private IPath path;

	private int type;

	public LocalResource(File project, String path, int type) {
		this.project = project;
		this.path = new Path(path);
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return path.lastSegment();
	}

	public IPath getProjectRelativePath() {
		return path;
	}

	public IPath getLocation() {
		return new Path(project.getAbsolutePath()).append(path);
	}

	public boolean exists() {
		return new File(project, path.toOSString()).exists();
	}

	public int compareTo(Object obj) {
		return sortKey().compareTo(((LocalResource) obj).sortKey());
	}

	private String sortKey() {
		// "\1" stands for "/", and "\0" before a file's name puts it ahead of the subfolders
		String key = path.toString().replace('/', '\1');
		if (type != FILE)
			return key;
		int nameStart = key.lastIndexOf('\1') + 1;
		return key.substring(0, nameStart) + '\0' + key.substring(nameStart);
	}
}
