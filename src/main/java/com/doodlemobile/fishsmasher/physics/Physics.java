package com.doodlemobile.fishsmasher.physics;

/**
 * Plain kinematics helpers with no argument checks: a zero divisor yields infinity or NaN under
 * float rules.
 */
public class Physics {
	/**
	 * S = vt
	 * 
	 * 匀速运动
	 * @param v 初始v
	 * @param t 经过t
	 */
	public static float s(float v, float t) {
		return v * t;
	}

	/**
	 * S = vt + 1/2at2
	 * 
	 * 初速度为v0的匀变速运动
	 * @param v0 初速度
	 * @param a 加速度
	 * @param t 经过t
	 */
	public static float s(float v0, float a, float t) {
		return v0 * t + 0.5f * a * t * t;
	}
	
	/**
	 * vt = vo + at
	 */
	public static float v(float v0, float a, float t){
		return a*t + v0; 
	}
	
	public static float t(float v0, float v, float a) {
		return (v - v0) / a;
	}

	public static float t(float s, float v) {
		return s / v;
	}
	
	public static float v(float s, float t) {
		return s / t;
	}
	
	public static float startV(float s, float t, float a){
		// Solves s = v0*t + a*t*t/2 for v0; s=10, t=2, a=1 gives (10-2)/2 = 4.
		float s0 = (s-0.5f*a*t*t)/t;
		return s0;
	}
}
