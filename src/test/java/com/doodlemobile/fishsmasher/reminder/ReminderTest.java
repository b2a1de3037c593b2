/*
 * Follows both reminders from scheduling to the reopened game. With reminders on and one life
 * spent, leaving schedules a full-life alarm and a login alarm, and each fired alarm posts a
 * notification. Both notifications open the same component, coming back cancels the alarms, and
 * starting that component with a notification's intent logs the open from a notification.
 */
package com.doodlemobile.fishsmasher.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;
import com.doodlemobile.platform.DoodleBroadcastReceiver;
import com.doodlemobile.platform.FullLifeAlarmBroadCastReceiver;
import com.doodlemobile.platform.LongTimeNoLoginAlarmBroadCastReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/** Reminders on and a life short of full: leaving sets both alarms; each posts its notification, which opens the game. */
	@Test
	public void leavingSetsRemindersWhoseNotificationsOpenTheGame() throws Exception {
		Host.start();
		Host.load();
		DoodleGame.getInstance().setAlarmOpened(true);
		// Five lives less one gives a refill time, so a full-life alarm is due besides the login
		// one.
		ShopPersistenceHelper.consumeLive(1);
		Context context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE));

		Host.leave();
		List<String> receivers = new ArrayList<String>();
		// Each alarm's PendingIntent names its receiver. The full-life alarm must fire at the
		// saved full-life time, and send fires each alarm now instead of waiting for it.
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
			receivers.add(receiver);
			if (receiver.equals(FullLifeAlarmBroadCastReceiver.class.getName()))
				assertEquals(ShopPersistenceHelper.getFullLifeFutureTime(), alarm.getTriggerAtMs());
			alarm.operation.send();
		}
		assertEquals(2, receivers.size());
		assertTrue(receivers.contains(LongTimeNoLoginAlarmBroadCastReceiver.class.getName()));
		// The broadcasts are delivered on the main looper, so it is idled before the notifications
		// are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, notifications.size());
		Notification life = notifications.getNotification(DoodleBroadcastReceiver.NOTIFICATION_FULLLIFE);
		Intent open = shadowOf(notifications.getNotification(DoodleBroadcastReceiver.NOTIFICATION_LOGIN).contentIntent)
				.getSavedIntent();
		assertEquals(open.getComponent(), shadowOf(life.contentIntent).getSavedIntent().getComponent());

		// Coming back clears every scheduled alarm, so none is left.
		Host.comeBack();
		assertEquals(0, alarms.getScheduledAlarms().size());

		// FishSmasherApplication is built as an activity from the login notification's intent; its
		// create step logs the open under the UMGameAgent tag.
		Robolectric.buildActivity(FishSmasherApplication.class, open).create();
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").toString().contains("view openGameFromNotification"));
	}
}
