package org.eclipse.vcm.internal.core.ccvs.requests;

import org.eclipse.core.runtime.IPath;
import org.eclipse.vcm.internal.core.ccvs.client.CVSException;

/**
 * Hands a request its directories, each followed by the entry lines of its files, each entry
 * followed by that file's content, if any. Each method returns null when nothing is left.
 */
public interface IEntryContentIterator {
	public IPath nextDirectory();

	/**
	 * Callers here call nextFileContent once after each line, before asking for the next line.
	 */
	public String nextEntryLine() throws CVSException;

	public IFileContent nextFileContent();
}
