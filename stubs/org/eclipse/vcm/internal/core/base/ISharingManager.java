/* Stand-in for the framework's sharing manager. */
package org.eclipse.vcm.internal.core.base;

import org.eclipse.core.resources.IResource;

public interface ISharingManager {
	public IResourceEdition getBaseVersion(IResource resource);
}
