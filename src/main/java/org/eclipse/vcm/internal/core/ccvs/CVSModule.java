/*
 * Stands for the module root: a folder at its context's empty path, with the given revision.
 */
package org.eclipse.vcm.internal.core.ccvs;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;

/**
 * The module's own folder.
 */
public class CVSModule extends CVSResource {
	public CVSModule(Context context, String revision) {
		super(context, Path.EMPTY, IResource.FOLDER, revision);
	}
}
