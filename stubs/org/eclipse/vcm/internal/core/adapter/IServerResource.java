/* Stand-in for the framework's remote resource. */
package org.eclipse.vcm.internal.core.adapter;

import org.eclipse.core.runtime.IPath;
import org.eclipse.vcm.internal.core.base.IResourceEdition;

public interface IServerResource extends IResourceEdition {
	public IPath getPath();

	public int getType();
}
