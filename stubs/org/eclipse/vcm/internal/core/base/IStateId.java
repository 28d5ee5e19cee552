/* Stand-in for the framework's point in a resource's history. */
package org.eclipse.vcm.internal.core.base;

public interface IStateId {
	public String getId();
}
