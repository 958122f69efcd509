/*
 * Empty type whose instance FileCacheManager hands to ReflectiveComparator.
 */
package cn.com.brinevik.mbank.image.loader;

	public final class SortHelper {
	}
