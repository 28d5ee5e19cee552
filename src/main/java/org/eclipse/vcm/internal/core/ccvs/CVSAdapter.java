package org.eclipse.vcm.internal.core.ccvs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.vcm.internal.core.ccvs.client.CVSException;
import org.eclipse.vcm.internal.core.ccvs.client.Client;
import org.eclipse.vcm.internal.core.ccvs.client.Request;

/**
 * The adapter for one repository, named by its root, an absolute path.
 */
public class CVSAdapter {
	/**
	 * The revision a folder carries; no real revision takes it.
	 */
	public static final String FOLDER_REVISION = "0.0";

	String repositoryRoot;

	public CVSAdapter(String repositoryRoot) {
		this.repositoryRoot = repositoryRoot;
	}

	public String getRepositoryRoot() {
		return repositoryRoot;
	}

	/**
	 * Opens a client for this one listing and stops its server even when the request throws.
	 */
	public String[][] internalFetchMemberNames(IPath path, String tag, IProgressMonitor monitor) throws CVSException {
		Client client = new Client(this, monitor);
		try {
			return internalFetchMemberNames(client, path, tag, monitor);
		} finally {
			client.disconnect();
		}
	}

	/**
	 * Returns the folder names, then the file names, of a remote folder at a tag. The empty path
	 * is the repository's top level.
	 */
	public String[][] internalFetchMemberNames(Client client, final IPath path, final String tag, IProgressMonitor monitor) throws CVSException {
		final List folders = new ArrayList();
		final List files = new ArrayList();
		client.execute(new Request() {
			protected void sendRequest(Client client) throws CVSException {
				// -e gives the entry-style lines parsed in receiveLine; -r picks the tag.
				client.sendArgument("-e");
				client.sendArgument("-r");
				client.sendArgument(tag);
				client.sendArgument(path.isEmpty() ? "." : path.toString());
				client.sendLine("rlist");
			}
			// "D/name////" is a folder, "/name/rev/date//Ttag" a file
			protected void receiveLine(String line, boolean error) {
				// Error lines are skipped here, but an "error" answer still makes execute throw.
				if (error)
					return;
				// The name runs up to the next "/": "D/sub////" gives "sub", and "/a.txt/1.2/..."
				// gives "a.txt".
				if (line.startsWith("D/"))
					folders.add(line.substring(2, line.indexOf('/', 2)));
				else if (line.startsWith("/"))
					files.add(line.substring(1, line.indexOf('/', 1)));
			}
		});
		// Index 0 holds the folders and 1 the files, each in server order; either may be empty.
		return new String[][] { (String[]) folders.toArray(new String[folders.size()]), (String[]) files.toArray(new String[files.size()]) };
	}
}
