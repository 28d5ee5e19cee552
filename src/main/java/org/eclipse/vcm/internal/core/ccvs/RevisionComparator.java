package org.eclipse.vcm.internal.core.ccvs;

import java.util.Comparator;

import org.eclipse.vcm.internal.core.adapter.IServerResource;

public class RevisionComparator implements Comparator {
	/**
	 * Returns negative integer, positive integer, or zero when first revision
	 * is after, before, or same as the second revision respectively. After
	 * revision with the same revision sequence number concept applies only for
	 * same branch.
	 */
	public int compare(Object o1, Object o2) {
		// Newer revisions sort first on the same branch. For example, "1.5" against "1.3" gives
		// -1. Every revision must contain a dot, and the part after the last dot must be a decimal
		// number.
		IServerResource r1 = (IServerResource)o1;
		IServerResource r2 = (IServerResource)o2;
		StateId id1 = (StateId) r1.getStateId();
		StateId id2 = (StateId) r2.getStateId();
		String rev1 = id1.getId();
		String rev2 = id2.getId();
		String branchId1 = rev1.substring(0, rev1.lastIndexOf('.'));
		String branchId2 = rev2.substring(0, rev2.lastIndexOf('.'));
		Integer index1 = Integer.valueOf(rev1.substring(rev1.lastIndexOf('.') + 1));
		Integer index2 = Integer.valueOf(rev2.substring(rev2.lastIndexOf('.') + 1));
		if (branchId1.equals(branchId2)) {
			if (index1.intValue() == index2.intValue()) {
				return 0;
			} else if (index1.intValue() <= index2.intValue()) {
				return 1;
			} else {
				return -1;
			}
		} else {
			// A heuristic 
			if (branchId1.length() <= branchId2.length()) {
				return -1;
			} else { 
				return 1;
			}
		}
	}

	public boolean equals(Object obj) {
		return obj instanceof RevisionComparator;
	}
	
	
}
