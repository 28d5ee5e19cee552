/*
 * Produces entry lines for a CVS sync-info request from each file's base edition, as the sharing
 * manager reports it, and never supplies file content. Files without a base edition are skipped,
 * and folders are left pending for nextDirectory. Each emitted line also clears currentResource,
 * so the next call moves on without a nextFileContent step.
 */
package org.eclipse.vcm.internal.core.ccvs;

import java.util.Iterator;
import java.util.SortedSet;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.vcm.internal.core.base.IResourceEdition;
import org.eclipse.vcm.internal.core.base.ISharingManager;
import org.eclipse.vcm.internal.core.ccvs.client.CVSException;
import org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator;
import org.eclipse.vcm.internal.core.ccvs.requests.IFileContent;

/**
 * An iterator over entries compatible with syncinfo server request.
 * Set versionTag to HEAD for common base.
 */
public class SyncInfoEntryIterator implements IEntryContentIterator {
	Iterator resourceIterator;
	IResource currentResource;	
	boolean entrySent = false;
	ISharingManager sharingManager;
	String versionTag;
	
	public SyncInfoEntryIterator(SortedSet resources, ISharingManager sharingManager, String versionTag) {
		this.sharingManager = sharingManager;
		this.resourceIterator = resources.iterator();
		this.versionTag = versionTag;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator#nextDirectory()
	 */
	public IPath nextDirectory() {
		// A folder left pending by nextEntryLine is returned directly. Otherwise files are skipped
		// until the next folder, with null at the end of the set.
		if (currentResource == null || currentResource.getType() == IResource.FILE) {
			// skip files until the next directory
			do {
				if (!resourceIterator.hasNext()) {
					return null;
				}
				currentResource = (IResource)resourceIterator.next();
			} while (currentResource.getType() == IResource.FILE);
		}
		IPath result = currentResource.getProjectRelativePath();
		currentResource = null;
		return result;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator#nextEntryLine()
	 */
	public String nextEntryLine() throws CVSException {
		IResourceEdition baseEdition = null;
		if (currentResource == null) {
			// skip files without a base edition
			do {
				if (!resourceIterator.hasNext()) {
					return null;
				}
				currentResource = (IResource)resourceIterator.next();
				baseEdition = sharingManager.getBaseVersion(currentResource);
				entrySent = false;
			} while (currentResource.getType() == IResource.FILE && baseEdition == null);
		}
		
		if (currentResource.getType() != IResource.FILE || entrySent) {
			return null;
		}

		String filename = currentResource.getName();
		String line = new StringBuffer("/").append(filename).append("/").toString();
		StateId stateId = (StateId)baseEdition.getStateId();
		String revision = stateId.getId();
		line += revision;
		line += "//-kb/";
		// A null versionTag leaves out the tag field. For example, base 1.2 for A.java gives
		// /A.java/1.2//-kb/, and tag V1 would add TV1.
		if (versionTag != null)
			line += "T" + versionTag;
		entrySent = true;
		currentResource = null;
		return line;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator#nextFileContent()
	 */
	public IFileContent nextFileContent() {
		// Content is never supplied for any resource.
		return null;
	}
}
