/*
 * Supplies entry lines and file contents for a CVS diff request over a sorted set of resources,
 * using a shared currentResource and entrySent. Folders go to nextDirectory, and each file yields
 * one entry line from nextEntryLine followed by its content from nextFileContent, which releases
 * it. Each file line carries the file's common revision, or 1.1 when none is known, plus a
 * non-HEAD tag.
 */
package org.eclipse.vcm.internal.core.ccvs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.SortedSet;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.vcm.internal.core.base.ISharingManager;
import org.eclipse.vcm.internal.core.base.ISubscriber;
import org.eclipse.vcm.internal.core.base.ISyncInfo;
import org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator;
import org.eclipse.vcm.internal.core.ccvs.requests.IFileContent;

/**
 * An iterator over entries compatible with cvs diff requests
 */
public class DiffEntryIterator implements IEntryContentIterator {
	Iterator resourceIterator;
	IResource currentResource;
	boolean entrySent = false;
	ISharingManager sharingManager;
	String tagName;
	/*
	 * diff : send revision x.y of file local.
	 */
	public DiffEntryIterator(SortedSet resources, ISharingManager sharingManager, String tagName) {
		this.sharingManager = sharingManager;
		resourceIterator = resources.iterator();
		this.tagName = tagName;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator#nextDirectory()
	 */
	public IPath nextDirectory() {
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
	public String nextEntryLine() {
		// A new resource is pulled only when none is pending, and entrySent is reset for it.
		if (currentResource == null) {
			if (resourceIterator.hasNext()) {
				currentResource = (IResource)resourceIterator.next();
				entrySent = false;
			} else {
				return null;
			}
		}
		
		// Folders return null but remain current so nextDirectory can return them.
		if (currentResource.getType() != IResource.FILE || entrySent) {
			return null;
		}

		ISyncInfo syncInfo = ((ISubscriber)sharingManager).getSyncInfo(currentResource);
		String filename = currentResource.getName();
		String line = new StringBuffer("/").append(filename).append("/").toString();
		// Without sync info or a common edition the line falls back to revision 1.1. For example,
		// A.java at HEAD then gives /A.java/1.1/random/-kb/.
		if (syncInfo != null && syncInfo.getCommon() != null) {
			StateId id = (StateId)syncInfo.getCommon().getStateId();
			line += id.getId();
		} else {
			line += "1.1";
		}
		// The third field holds the literal text random and the options field holds -kb. A tag
		// other than HEAD is appended after a T.
		line += "/random/-kb/";
		if (!tagName.equals("HEAD")) {
			line += "T" + tagName;			
		}
		entrySent = true;
		return line;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator#nextFileContent()
	 */
	public IFileContent nextFileContent() {
		if (currentResource != null && currentResource.getType() == IResource.FILE) {
			// A file that no longer exists locally sends no content but is still released.
			if (!currentResource.exists()) {
				currentResource = null;
				return null;
			}
			final File file = new File(currentResource.getLocation().toOSString());
			currentResource = null;
			return new IFileContent() {
				public long getSize() {
					return file.length();
				}
				public InputStream getInputStream() throws IOException {
					return new FileInputStream(file);
				}
			};
		}
		currentResource = null;
		return null;
	}
}
