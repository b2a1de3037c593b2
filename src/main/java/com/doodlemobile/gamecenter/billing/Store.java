package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.operator.OperatorManager;

/**
 * Product aliases and each operator's pay codes. The arrays line up by position: entry i of each
 * describes the same product. Codes are looked up per operator, since one code may stand for
 * different products at different operators.
 */
public class Store {
	private static String[] sAlias = new String[0];
	private static String[] sChinaTelecomPayCode = new String[0];
	private static String[] sChinaUnicomPayCode = new String[0];
	private static String[] sChinaMobilePayCode = new String[0];
	private static String sChinaTelecomAppId;
	private static String sChinaTelecomSecretKey;

	public static void init(String[] alias, String[] chinaTelecomPayCode,
			String[] chinaUnicomPayCode, String[] chinaMobilePayCode) {
		sAlias = alias;
		sChinaTelecomPayCode = chinaTelecomPayCode;
		sChinaUnicomPayCode = chinaUnicomPayCode;
		sChinaMobilePayCode = chinaMobilePayCode;
	}

	public static void initChinaTelecomIdAndKey(String appId, String secretKey) {
		sChinaTelecomAppId = appId;
		sChinaTelecomSecretKey = secretKey;
	}

	public static String getChinaTelecomAppId() {
		return sChinaTelecomAppId;
	}

	public static String getChinaTelecomSecretKey() {
		return sChinaTelecomSecretKey;
	}

	/**
	 * No Unicom id or key is given to the store, so these are null.
	 */
	public static String getChinaUnicomAppId() {
		return null;
	}

	public static String getChinaUnicomSecretKey() {
		return null;
	}

	/**
	 * Null when the index is out of range.
	 */
	public static String getAlias(int index) {
		return index >= 0 && index < sAlias.length ? sAlias[index] : null;
	}

	/**
	 * The operator's pay code for the alias, or null when the alias or the operator is unknown.
	 */
	public static String getPayCode(OperatorManager.OperatorType type, String alias) {
		String[] payCodes = getPayCodes(type);
		int index = indexOf(sAlias, alias);
		return payCodes != null && index >= 0 && index < payCodes.length ? payCodes[index] : null;
	}

	/**
	 * The alias that the operator's pay code stands for, or null when the code is unknown.
	 */
	public static String getAlias(OperatorManager.OperatorType type, String payCode) {
		return getAlias(indexOf(getPayCodes(type), payCode));
	}

	private static String[] getPayCodes(OperatorManager.OperatorType type) {
		if (type == null)
			return null;
		switch (type) {
		case ChinaTeleCom:
			return sChinaTelecomPayCode;
		case ChinaUnicom:
			return sChinaUnicomPayCode;
		case ChinaMobile:
			return sChinaMobilePayCode;
		default:
			return null;
		}
	}

	private static int indexOf(String[] array, String value) {
		if (array == null || value == null)
			return -1;
		for (int i = 0; i < array.length; i++) {
			if (value.equals(array[i]))
				return i;
		}
		return -1;
	}
}
