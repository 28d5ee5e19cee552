/*
 * Sends one status request and reports each revision in the answer to the listener. For every
 * given directory it declares the folder with its repository path and sticky tag or date, then
 * declares the top folder and names the files as arguments. Answer lines are read one at a time:
 * file revisions come from M lines, and folders from the E lines the server writes when it
 * examines them.
 */
package org.eclipse.vcm.internal.core.ccvs.requests;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.vcm.internal.core.ccvs.CVSAdapter;
import org.eclipse.vcm.internal.core.ccvs.client.CVSException;
import org.eclipse.vcm.internal.core.ccvs.client.Client;
import org.eclipse.vcm.internal.core.ccvs.client.Request;

/**
 * The status request: reports each file's repository revision at a tag or date, and a folder
 * given as a file with the folder revision.
 */
public class Status extends Request {
	IPath[] directories;

	IPath[] files;

	String[] options;

	String tag;

	String date;

	IStatusListener listener;

	public Status(IPath[] directories, IPath[] files, String[] options, String tag, String date, IStatusListener listener) {
		this.directories = directories;
		this.files = files;
		this.options = options;
		this.tag = tag;
		this.date = date;
		this.listener = listener;
	}

	protected void sendRequest(Client client) throws CVSException {
		for (int i = 0; i < options.length; i++)
			client.sendArgument(options[i]);
		// A date, when given, wins over the tag: the sticky line becomes "D" plus the date,
		// otherwise "T" plus the tag.
		for (int i = 0; i < directories.length; i++) {
			client.sendLine("Directory " + directories[i]);
			client.sendLine(client.getRepositoryRoot() + "/" + directories[i]);
			client.sendLine("Sticky " + (date != null ? "D" + date : "T" + tag));
		}
		// The top folder is declared last, so the file arguments that follow are taken relative to
		// the repository root.
		client.sendLine("Directory .");
		client.sendLine(client.getRepositoryRoot());
		for (int i = 0; i < files.length; i++)
			client.sendArgument(files[i].toString());
		client.sendLine("status");
	}

	// "Repository revision:<TAB>rev<TAB>path,v" for a file, "... Examining dir" for a folder
	protected void receiveLine(String line, boolean error) {
		// A file line splits on tabs into the label, the revision and the repository path; the
		// ",v" suffix is then cut off, so "a.txt,v" becomes "a.txt".
		String[] fields = line.trim().split("\t");
		// Folders come only on error lines; the path starts right after the 10 characters of
		// "Examining " and is reported with the folder revision.
		if (error && line.indexOf("Examining ") >= 0)
			listener.fileStatus(new Path(line.substring(line.indexOf("Examining ") + 10)), CVSAdapter.FOLDER_REVISION);
		else if (!error && fields.length == 3 && fields[0].equals("Repository revision:"))
			listener.fileStatus(new Path(fields[2].substring(0, fields[2].length() - 2)), fields[1]);
	}
}
