/*
 * Declares two permission-name constants, receive and send, inlined as compile-time strings.
 */
package androidx.loader;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_PERMISSION = "com.welmeren.m3387.gdt.qq.RECEIVE_PERMISSION";

    public static final String SEND_PERMISSION = "com.welmeren.m3387.gdt.qq.SEND_PERMISSION";
  }
}
