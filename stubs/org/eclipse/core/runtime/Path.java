/* Stand-in for the runtime's path: segments split at "/", absolute when it starts with "/". */
package org.eclipse.core.runtime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Path implements IPath {
	public static final Path EMPTY = new Path("");

	private boolean absolute;

	private List segments = new ArrayList();

	/**
	 * Unlike Eclipse's Path, which keeps a trailing separator and resolves "." and "..", this stub
	 * drops trailing and empty segments and keeps "." and "..".
	 */
	public Path(String path) {
		absolute = path.startsWith("/");
		String[] parts = path.split("/");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0)
				segments.add(parts[i]);
		}
	}

	public IPath append(IPath tail) {
		return append(tail.toString());
	}

	public IPath append(String tail) {
		return new Path(isEmpty() ? tail : toString() + "/" + tail);
	}

	public IPath removeLastSegments(int count) {
		String result = absolute ? "/" : "";
		for (int i = 0; i < segments.size() - count; i++)
			result += segments.get(i) + "/";
		return new Path(result);
	}

	public String lastSegment() {
		return segments.isEmpty() ? null : (String) segments.get(segments.size() - 1);
	}

	public boolean isEmpty() {
		return !absolute && segments.isEmpty();
	}

	public String toOSString() {
		return toString().replace('/', File.separatorChar);
	}

	public boolean equals(Object obj) {
		return obj instanceof Path && toString().equals(obj.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		String result = absolute ? "/" : "";
		for (int i = 0; i < segments.size(); i++)
			result += (i > 0 ? "/" : "") + segments.get(i);
		return result;
	}
}
