/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package info.mygames888.sen;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "info.mygames888.sen.permission.C2D_MESSAGE";
    }
}
