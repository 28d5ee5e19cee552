/* Stand-in for the framework's view of a remote workspace: the methods Context offers it. */
package org.eclipse.vcm.internal.core.adapter;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.vcm.internal.core.VCMException;

public interface IServerWorkspace {
	public void delete(IPath resource);

	public String[] fetchMemberNames(IPath path, IProgressMonitor monitor) throws VCMException;

	public IServerResource[] fetchMembers(IPath path, IProgressMonitor monitor) throws VCMException;

	public IServerResource fetchResourceAt(IPath path, IProgressMonitor monitor) throws VCMException;

	public String getProjectVersionName();
}
