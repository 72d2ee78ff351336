/*
 * Stand-in for top.zibin.luban.CompressionPredicate of the Luban image compression library:
 * decides per path whether the image is compressed (false passes the file through unchanged).
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
