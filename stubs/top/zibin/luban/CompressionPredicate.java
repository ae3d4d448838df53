/*
 * A small stand-in for the Luban image compression library (top.zibin.luban), written from this project's callers.
 */
package top.zibin.luban;

/** Says whether an image path is to be compressed. */
public interface CompressionPredicate {
    boolean apply(String path);
}
