package org.eclipse.vcm.internal.core.ccvs.requests;

import org.eclipse.core.runtime.IPath;

/**
 * Told the remote revision of each file, or folder, that a status request reports.
 */
public interface IStatusListener {
	/**
	 * A file's path is its repository path without ",v"; a folder gets FOLDER_REVISION.
	 */
	public void fileStatus(IPath path, String revision);
}
