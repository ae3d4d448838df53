/*
 * A small stand-in for the Baidu Map SDK (com.baidu.mapapi), a plain stand-in that keeps state and listeners, written from this project's callers.
 */
package com.baidu.mapapi;

/** The coordinate system the map takes. */
public enum CoordType {
    BD09LL, GCJ02
}
