// Stand-in for android-all's GLImpl without native code: EGL10's set-up creates one; the host's GL is HostGL.
package com.google.android.gles_jni;

public class GLImpl {
}
