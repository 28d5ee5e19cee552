/* Stand-in for the framework's sharing manager: holds the sync info its caller sets per resource. */
package org.eclipse.vcm.internal.core.base;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;

public class SharingManager implements ISharingManager, ISubscriber {
	private Map syncInfos = new HashMap();

	public void setSyncInfo(IResource resource, final IResourceEdition common, final IResourceEdition remote, final int outgoingChange) {
		syncInfos.put(resource, new ISyncInfo() {
			public IResourceEdition getRemote() {
				return remote;
			}
			public IResourceEdition getCommon() {
				return common;
			}
			public int getOutgoingChange() {
				return outgoingChange;
			}
		});
	}

	public IResourceEdition getBaseVersion(IResource resource) {
		ISyncInfo info = getSyncInfo(resource);
		return info == null ? null : info.getCommon();
	}

	public ISyncInfo getSyncInfo(IResource resource) {
		return (ISyncInfo) syncInfos.get(resource);
	}
}
