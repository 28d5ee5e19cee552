package org.eclipse.vcm.internal.core.ccvs;

import java.io.Serializable;

import org.eclipse.vcm.internal.core.base.IStateId;

/*
 * Persistentable
 * identification of a point in history for CVS files. 
 * Made package protected as we can just deal with IStateId. 
 */
class StateId implements IStateId, Serializable {
	/**
	 * Must be non-null: equals and hashCode both dereference it.
	 */
	private String id;
	
	StateId(String revisionId) {
		this.id = revisionId;
	}
	/**
	 * For two CVS remote revisions the comparison is based on revision numbers.
	 * 
	 * @see org.eclipse.vcm.internal.core.base.IStateId#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof StateId)) return false;
		return this.id.equals(((StateId)obj).id);
	}
	/* (non-Javadoc)
	 * @see org.eclipse.vcm.internal.core.base.IStateId#getId()
	 */
	public String getId() {
		return id;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return id.hashCode();
	}
	
	public String toString() {
		return new StringBuffer("state id: ").append(id).toString();
	}
}
