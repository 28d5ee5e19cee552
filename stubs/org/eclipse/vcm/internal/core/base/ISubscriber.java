/* Stand-in for the framework's sync info source. */
package org.eclipse.vcm.internal.core.base;

import org.eclipse.core.resources.IResource;

public interface ISubscriber {
	public ISyncInfo getSyncInfo(IResource resource);
}
