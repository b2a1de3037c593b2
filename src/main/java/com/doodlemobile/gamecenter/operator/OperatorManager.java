package com.doodlemobile.gamecenter.operator;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells the carrier from the SIM's operator code (MCC and MNC).
 */
public class OperatorManager {

	public enum OperatorType {
		ChinaUnicom, ChinaTeleCom, ChinaMobile
	}

	private static final String[] CHINA_MOBILE = { "46000", "46002", "46004", "46007", "46008" };
	private static final String[] CHINA_UNICOM = { "46001", "46006", "46009" };
	private static final String[] CHINA_TELECOM = { "46003", "46005", "46011" };

	/**
	 * Null when there is no SIM or its operator is none of the three.
	 */
	public static OperatorType getOperatorName(Activity activity) {
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager != null ? telephonyManager.getSimOperator() : null;
		if (operator == null)
			return null;
		if (matches(operator, CHINA_MOBILE))
			return OperatorType.ChinaMobile;
		if (matches(operator, CHINA_UNICOM))
			return OperatorType.ChinaUnicom;
		if (matches(operator, CHINA_TELECOM))
			return OperatorType.ChinaTeleCom;
		return null;
	}

	private static boolean matches(String operator, String[] codes) {
		for (String code : codes) {
			if (code.equals(operator))
				return true;
		}
		return false;
	}
}
