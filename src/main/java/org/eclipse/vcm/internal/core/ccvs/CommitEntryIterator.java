/*
 * Feeds a request with CVS entry lines and file contents for a sorted set of workspace resources,
 * reading each file's sync state from the sharing manager. Callers alternate nextDirectory,
 * nextEntryLine and nextFileContent over one shared position. currentResource holds the resource
 * pulled by the last step, and entrySent stops a file's line from being produced twice. A folder
 * met by nextEntryLine stays in currentResource so the next nextDirectory returns it, while
 * nextFileContent releases a file after its line.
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
import org.eclipse.vcm.internal.core.base.IResourceEdition;
import org.eclipse.vcm.internal.core.base.ISharingManager;
import org.eclipse.vcm.internal.core.base.ISubscriber;
import org.eclipse.vcm.internal.core.base.ISyncInfo;
import org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator;
import org.eclipse.vcm.internal.core.ccvs.requests.IFileContent;

/**
 * An iterator over outgoing changes that are compatible with commit semantics.
 */
public class CommitEntryIterator implements IEntryContentIterator {
	Iterator resourceIterator;
	/**
	 * When true, lines carry the common revision, and change kind 1 always sends "0". When false,
	 * they carry the remote revision, and kind 1 sends it when a remote edition exists.
	 */
	boolean onlyIfOutgoing = true;
	IResource currentResource;	
	boolean entrySent = false;
	ISharingManager sharingManager;
	Context context;
	
	public CommitEntryIterator(SortedSet resources, ISharingManager sharingManager, Context context, boolean onlyIfOutgoing) {
		this.sharingManager = sharingManager;
		this.resourceIterator = resources.iterator();
		this.context = context;
		this.onlyIfOutgoing = onlyIfOutgoing;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator#nextDirectory()
	 */
	public IPath nextDirectory() {
		// A folder left pending by nextEntryLine is returned directly. Otherwise files are skipped
		// until the next folder, and null means the set is exhausted.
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
		if (currentResource == null) {
			if (resourceIterator.hasNext()) {
				currentResource = (IResource)resourceIterator.next();
				entrySent = false;
			} else {
				return null;
			}
		}
		// Folders return null but stay current so nextDirectory can pick them up. A file whose
		// line was already sent yields null until nextFileContent clears it.
		if (currentResource.getType() != IResource.FILE || entrySent) {
			return null;
		}
		
		// get the action (if out-of-sync)
		ISyncInfo syncInfo = ((ISubscriber)sharingManager).getSyncInfo(currentResource);
		IResourceEdition remoteResource = syncInfo.getRemote();
		IResourceEdition commonResource = syncInfo.getCommon();
		
		String remoteRevNum = null;
		String commonRevNum = null;
		
		// missing editions are sent as revision "0"
		if (remoteResource != null) {
			remoteRevNum = ((StateId) remoteResource.getStateId()).getId();
		} else {
			remoteRevNum = "0";
		}
		if (commonResource != null) {
			commonRevNum = ((StateId) commonResource.getStateId()).getId();
		} else {
			commonRevNum = "0";
		}

		String filename = currentResource.getName();
		String line = new StringBuffer("/").append(filename).append("/").toString();
		int outOfSyncAction = syncInfo.getOutgoingChange();
		// Case 2 has no break, so it prefixes "-" and then takes the default revision. For
		// example, A.java with common 1.3, change kind 2, onlyIfOutgoing true and tag V1 yields
		// /A.java/-1.3//-kb/TV1.
		switch (outOfSyncAction) {
			case 1 :
				if (!onlyIfOutgoing && remoteResource != null) {
					line += remoteRevNum;
				} else {
					line += "0";
				}
				break;
			case 2 :
				line += "-";
			default:
				if (onlyIfOutgoing) {
					line += commonRevNum;
				} else {
					line += remoteRevNum;
				}
				break;
		} 
		line += "//-kb/";
		String tagName = context.getTagName();
		if (!tagName.equals("HEAD"))
			line += "T" + tagName;
		entrySent = true;
		return line;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.vcm.internal.core.ccvs.requests.IEntryContentIterator#nextFileContent()
	 */
	public IFileContent nextFileContent() {
		if (currentResource != null && currentResource.getType() == IResource.FILE) {
			ISyncInfo syncInfo = ((ISubscriber)sharingManager).getSyncInfo(currentResource);
			// no content is sent for outgoing change 2
			if (syncInfo.getOutgoingChange() == 2) {
				currentResource = null;
				return null;
			}
			// Content is read lazily: the size and the stream come from the file's local path only
			// when the request asks for them.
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
