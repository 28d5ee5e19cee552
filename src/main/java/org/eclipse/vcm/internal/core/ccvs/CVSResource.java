package org.eclipse.vcm.internal.core.ccvs;

import org.eclipse.core.runtime.IPath;
import org.eclipse.vcm.internal.core.adapter.IServerResource;
import org.eclipse.vcm.internal.core.base.IStateId;

/**
 * A remote file or folder of a context, at the revision the server reported.
 */
public class CVSResource implements IServerResource {
	Context context;

	IPath path;

	int type;

	StateId stateId;

	/**
	 * The revision becomes the state id; ContextTest reads it back through getStateId().getId(),
	 * and "0.0" for folders.
	 */
	public CVSResource(Context context, IPath path, int type, String revision) {
		this.context = context;
		this.path = path;
		this.type = type;
		this.stateId = new StateId(revision);
	}

	public IPath getPath() {
		return path;
	}

	public int getType() {
		return type;
	}

	public IStateId getStateId() {
		return stateId;
	}
}
