/* Stand-in for the framework's edition of a resource. */
package org.eclipse.vcm.internal.core.base;

public interface IResourceEdition {
	public IStateId getStateId();
}
