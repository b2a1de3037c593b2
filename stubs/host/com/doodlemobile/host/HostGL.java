// Stand-in for the device's GPU (GL10 and GL11): it draws nothing and answers what libGDX asks of a GL 1.x context.
package com.doodlemobile.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class HostGL implements InvocationHandler {

	private static final int MAX_TEXTURE_SIZE = 2048;

	private int mNextId = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(HostGL.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class }, new HostGL());
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("hashCode")) {
			return System.identityHashCode(proxy);
		} else if (name.equals("equals")) {
			return proxy == args[0];
		} else if (name.equals("toString")) {
			return "HostGL";
		} else if (name.equals("glGetString")) {
			// any renderer name but "pixelflinger" lets libGDX use GL11
			return (Integer) args[0] == GL10.GL_EXTENSIONS ? "" : "HostGL";
		} else if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
			for (int i = 0; i < (Integer) args[0]; i++) {
				put(args, i, mNextId++);
			}
		} else if (name.equals("glGetIntegerv") && (Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE) {
			put(args, 0, MAX_TEXTURE_SIZE);
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		} else if (type == int.class) {
			// also GL_NO_ERROR for glGetError
			return 0;
		} else if (type == float.class) {
			return 0f;
		}
		return null;
	}

	/** Writes value at index i of the call's output, an IntBuffer or an int[] with an offset. */
	private static void put(Object[] args, int i, int value) {
		if (args[1] instanceof IntBuffer) {
			IntBuffer buffer = (IntBuffer) args[1];
			buffer.put(buffer.position() + i, value);
		} else {
			((int[]) args[1])[(Integer) args[2] + i] = value;
		}
	}
}
