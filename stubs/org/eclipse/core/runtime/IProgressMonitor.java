/* Stand-in for the runtime's progress monitor: the members the adapter calls. */
package org.eclipse.core.runtime;

public interface IProgressMonitor {
	public void subTask(String name);

	public void worked(int work);
}
