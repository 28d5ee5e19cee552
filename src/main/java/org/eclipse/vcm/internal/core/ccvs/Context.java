/*
 * Represents one remote view of a CVS repository, fixed by an adapter, a path prefix inside the
 * repository and a tag name, and answers member and resource queries against it. Paths given by
 * callers are joined to the prefix before each server request. Results are wrapped as CVSResource
 * or CVSModule objects bound to this context. Queries that open their own Client disconnect it in
 * a finally block, while internalFetchMembers runs on a client supplied by the caller and leaves
 * its lifetime to the caller. Equality and hashing use the repository root, prefix and tag
 * together.
 */
package org.eclipse.vcm.internal.core.ccvs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.vcm.internal.core.VCMException;
import org.eclipse.vcm.internal.core.adapter.IServerResource;
import org.eclipse.vcm.internal.core.adapter.IServerWorkspace;
import org.eclipse.vcm.internal.core.ccvs.client.CVSServerException;
import org.eclipse.vcm.internal.core.ccvs.client.Client;
import org.eclipse.vcm.internal.core.ccvs.client.Request;
import org.eclipse.vcm.internal.core.ccvs.requests.History;
import org.eclipse.vcm.internal.core.ccvs.requests.IHistoryListener;
import org.eclipse.vcm.internal.core.ccvs.requests.IStatusListener;
import org.eclipse.vcm.internal.core.ccvs.requests.Status;

public class Context implements IServerWorkspace {

	CVSAdapter adapter;

	IPath pathPrefix;

	String tagName;

	public Context(CVSAdapter adapter, IPath pathPrefix, String tagName) {
		this.adapter = adapter;
		this.pathPrefix = pathPrefix;
		this.tagName = tagName;
	}

	public void delete(IPath resource) {
		// can not delete remote resources
		// noop
	}

	/**
	 * Two contexts are equal only when repository root, path prefix and tag all match, the same
	 * three values hashCode sums.
	 */
	public boolean equals(Object obj) {
	 
		if (!(obj instanceof Context))
		  return false;
		Context other = (Context) obj;
		return (
			Util.equals(getRepositoryRoot(), other.getRepositoryRoot())
				&& Util.equals(pathPrefix, other.pathPrefix))
				&& Util.equals(tagName, other.tagName);
	}
	
	/**
	 * Row 0 of the adapter's result holds folder names, as internalFetchMembers uses it, and row 1
	 * holds file names. Both are merged with folders first.
	 */
	public String[] fetchMemberNames(IPath path, IProgressMonitor monitor) throws VCMException {
		String[][] filesAndDirs = adapter.internalFetchMemberNames(getPathPrefix().append(path), getTagName(), monitor);
		List result = new ArrayList();
		result.addAll(Arrays.asList(filesAndDirs[0]));
		result.addAll(Arrays.asList(filesAndDirs[1]));
		return (String[]) result.toArray(new String[result.size()]);
	}
	
	public IServerResource[] fetchMembers(IPath path, IProgressMonitor monitor) throws VCMException {
		Client client = new Client(adapter, monitor);
		try {
			return internalFetchMembers(client, path, monitor);
		} finally {
			client.disconnect();
		}
	}

	public IServerResource fetchResourceAt(IPath path, IProgressMonitor monitor) throws VCMException {
		// An empty path names the module itself. It exists only if the prefix's last segment is
		// among the top-level module names at HEAD, with CVSROOT excluded.
		if (path.isEmpty()) {
			List topLevelModules = Arrays.asList(adapter.internalFetchMemberNames(Path.EMPTY, "HEAD", monitor)[0]);
			List modules = new ArrayList();
			modules.addAll(topLevelModules);
			modules.remove("CVSROOT");
			String[] moduleNames = (String[]) modules.toArray(new String[modules.size()]);
			if (Util.arrayIncludes(moduleNames, getPathPrefix().lastSegment()))
				return new CVSModule(this, CVSAdapter.FOLDER_REVISION);
			else
				return null;
		}
		final List remoteRevs = new ArrayList(11);
		Client client = new Client(adapter, monitor);
		// A local-only status request on the parent directory, naming just this one path, reports
		// the path's revision through the listener.
		Request getRemoteRevs =
			new Status(
				new IPath[] { getPathPrefix().append(path.removeLastSegments(1))},
				new IPath[] { getPathPrefix().append(path)},
				new String[] { "-l" },
				getTagName(),
				null,
				new IStatusListener() {
					public void fileStatus(IPath filePath, String revision) {
						remoteRevs.add(revision);
					}
				});
		try {
			client.execute(getRemoteRevs);
		} catch (CVSServerException e) {
			// rethrow only when no revision was reported
			if (remoteRevs.isEmpty())
				throw e;
		} finally {
			client.disconnect();
		}
		String rev = null;
		if (!remoteRevs.isEmpty())
			rev = (String) remoteRevs.get(0);
		if (rev == null)
			return null;
		// Only the first reported revision counts. A revision equal to FOLDER_REVISION marks a
		// folder, and anything else marks a file.
		int type = IResource.FILE;
		if (rev.equals(CVSAdapter.FOLDER_REVISION))
			type = IResource.FOLDER;
		return new CVSResource(this, path, type, rev);
	}

	IPath getPathPrefix() {
		return pathPrefix;
	}

	public String getProjectVersionName() {
		return getTagName();
	}
	
	String getRepositoryRoot() {
		return adapter.getRepositoryRoot();
	}

	String getTagName() {
		return tagName;
	}

	public int hashCode() {
		return Util.hashCode(getRepositoryRoot()) 
			+ Util.hashCode(pathPrefix) 
			+ Util.hashCode(tagName);
	}

	/**
	 * Builds folder resources straight from the name listing. A single status request for all
	 * files in the directory then adds one file resource per reported revision and advances the
	 * monitor by one each time. With no files, no status request is sent.
	 */
	public IServerResource[] internalFetchMembers(Client client, IPath path, final IProgressMonitor monitor) throws VCMException {
		final List result = new ArrayList();
		String[][] fileAndDirMembers = adapter.internalFetchMemberNames(client, getPathPrefix().append(path), getTagName(), monitor);
		// process directories
		for (int i = 0; i < fileAndDirMembers[0].length; i++) {
			result.add(new CVSResource(this, path.append(fileAndDirMembers[0][i]), IResource.FOLDER, CVSAdapter.FOLDER_REVISION));
		}
		// a status request delivers the file revisions
		IPath[] filePaths = new IPath[fileAndDirMembers[1].length];
		for (int i = 0; i < filePaths.length; i++) {
			filePaths[i] = getPathPrefix().append(path).append(fileAndDirMembers[1][i]);
		}
		if (filePaths.length > 0) {
			Request getCumulativeStatus = new Status(new IPath[] { getPathPrefix().append(path) }, filePaths, new String[] { "-l" }, getTagName(), null,
					new IStatusListener() {
						public void fileStatus(IPath filePath, String revision) {
							result.add(new CVSResource(Context.this, path.append(filePath.lastSegment()), IResource.FILE, revision));
							monitor.subTask(filePath.lastSegment());
							monitor.worked(1);
						}
					});
			client.execute(getCumulativeStatus);
		}
		return (CVSResource[]) result.toArray(new CVSResource[result.size()]);
	}

	/**
	 * Runs a history request for the project and keeps each module whose history line carries
	 * exactly the given tag. Repeated modules are kept as often as they are reported.
	 */
	public String[] internalFetchModulesForTag(String projectName, final String tagName, IProgressMonitor monitor) throws VCMException {
		Client client = new Client(adapter, monitor);
		final List result = new ArrayList();
		Request getModules = new History(projectName, null, new IHistoryListener() {
			public void historyLine(String module, String tag, String author, Date creationDate) {
				if (tagName.equals(tag))
					result.add(module);				
			}
		});
		try {
			client.execute(getModules);
		} finally {
			client.disconnect();
		}
		return (String[]) result.toArray(new String[0]);
	}
}
