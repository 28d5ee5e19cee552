/* Stand-in for the workspace's resource type: the members the adapter calls. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IResource {
	public static final int FILE = 1;

	public static final int FOLDER = 2;

	public int getType();

	public String getName();

	public IPath getProjectRelativePath();

	public IPath getLocation();

	public boolean exists();
}
