/*
 * Equality and hashing where two nulls are equal and a null hashes to 0; arrayIncludes uses that
 * equality, so it also finds a null element.
 */
package org.eclipse.vcm.internal.core.ccvs;

/**
 * Null-safe helpers for equality and array membership.
 */
public class Util {
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static int hashCode(Object obj) {
		return obj == null ? 0 : obj.hashCode();
	}

	public static boolean arrayIncludes(Object[] array, Object obj) {
		for (int i = 0; i < array.length; i++) {
			if (equals(array[i], obj))
				return true;
		}
		return false;
	}
}
