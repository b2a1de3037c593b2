/*
 * Adapter for the mm.purchasesdk Purchase singleton. The constructor sets the app ID and key and
 * builds an IAPListener, which routes SDK callbacks back to this object and to its own
 * PurchaseHandler. purchase(alias) orders one unit, and purchase(alias, count) orders count units,
 * with the alias used directly as the pay code. Static helpers read mmiap.xml from the classpath
 * and return the text of its channel element.
 */
package com.doodlemobile.gamecenter.operator;

import android.app.Activity;
import android.content.Context;

import com.doodlemobile.gamecenter.billing.Goods;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mm.purchasesdk.Purchase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChinaMobilePurchase extends AbPurchase {
	/**
	 * Holds the shared SDK instance from Purchase.getInstance(), so every adapter built in the
	 * process configures the same object.
	 */
	public Purchase mPurchase;
	private IAPListener iapListener;
	private static final String CHANNEL_FILE = "mmiap.xml";
	
	public ChinaMobilePurchase(Activity context, String appID, String appKey,
			Goods[] goods) {
		super(context, goods);
		initMM(appID, appKey);
	}

	private void initMM(String appId, String appKey) {
        mPurchase = Purchase.getInstance();
        mPurchase.setAppInfo(appId, appKey);
        // This second PurchaseHandler is separate from the one in AbPurchase and receives the
        // INIT_FINISH message from IAPListener.
        iapListener = new IAPListener(mActivity, this, new PurchaseHandler(mActivity));
	}
	
	public void purchase(int code) {
	}
	
	public void purchase(String alias) {
		mPurchase.order(mActivity, getPaycode(alias), 1, iapListener);  
		BillingLog.log("ChinaMobile,purchase(String id)");
	}

	public void purchase(String alias, int count) {
		mPurchase.order(mActivity, getPaycode(alias), count, iapListener);  
	    BillingLog.log("ChinaMobile,purchase(String id, int count)");
	}
	
	@Override
	public OperatorManager.OperatorType getOperatorType() {
		return OperatorManager.OperatorType.ChinaMobile;
	}
	
	/**
	 * Identity mapping: the alias is the pay code.
	 */
	private String getPaycode(String alias) {
		
		return alias;
	}
	
	/**
	 * Loads a classpath resource through the context's class loader. Lines are read while the
	 * reader reports ready and are joined with no separators. Returns null when the resource is
	 * missing or a read throws.
	 */
	public static String getResFileContent(String file, Context context) {
		String result = null;

		InputStream is = context.getClass().getClassLoader()
				.getResourceAsStream(file);
		if (is != null) {
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			try {
				while (br.ready()) {
					String ss = br.readLine();
					sb.append(ss);
				}
				br.close();
			} catch (IOException e) {
				return result;
			}
			result = sb.toString();
		}
		return result;
	}
	
	/**
	 * Pulls events until END_DOCUMENT and takes the text of each channel start tag, so when there
	 * are several tags the last one wins. Returns null if there is no channel tag or if the parser
	 * throws.
	 */
	public static String LoadChannelID(Context context){
		String id = null;
		String channleStr = getResFileContent(CHANNEL_FILE, context);

		try {
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
		
			XmlPullParser parser = factory.newPullParser();
			byte[] bb_str = channleStr.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(bb_str);
			parser.setInput(bais, "utf-8");// 设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String names = parser.getName();
					if ("channel".equals(names)) {
						id = parser.nextText();
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			return id;
		} catch (XmlPullParserException e) {
			
		} catch (IOException e) {
			
		}
		
		return null;
	}
}
