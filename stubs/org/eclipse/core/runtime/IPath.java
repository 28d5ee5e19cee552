/* Stand-in for the runtime's path type: the members the adapter calls. */
package org.eclipse.core.runtime;

public interface IPath {
	public IPath append(IPath tail);

	public IPath append(String tail);

	public IPath removeLastSegments(int count);

	public String lastSegment();

	public boolean isEmpty();

	public String toOSString();
}
