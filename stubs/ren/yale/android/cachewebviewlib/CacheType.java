/*
 * Stand-in for cachewebviewlib's ren.yale.android.cachewebviewlib.CacheType (the library is not served by any
 * package registry): the cache mode whose ordinal the project sends in a request header.
 */
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    NORMAL
}
