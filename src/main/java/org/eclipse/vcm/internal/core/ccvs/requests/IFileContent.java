package org.eclipse.vcm.internal.core.ccvs.requests;

import java.io.IOException;
import java.io.InputStream;

/**
 * The content of a file that a request sends after its entry line.
 */
public interface IFileContent {
	/**
	 * The file's byte count; EntryIteratorTest expects 2 for "aa".
	 */
	public long getSize();

	public InputStream getInputStream() throws IOException;
}
