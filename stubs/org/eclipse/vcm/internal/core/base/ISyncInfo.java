/* Stand-in for the framework's sync info: outgoing change 1 is an addition, 2 a deletion, others a change. */
package org.eclipse.vcm.internal.core.base;

public interface ISyncInfo {
	public IResourceEdition getRemote();

	public IResourceEdition getCommon();

	public int getOutgoingChange();
}
