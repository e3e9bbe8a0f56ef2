/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package au.com.telvibex.awisphonebook;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "au.com.telvibex.awisphonebook.permission.C2D_MESSAGE";
  }
}
