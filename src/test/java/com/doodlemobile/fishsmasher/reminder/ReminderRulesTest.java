/*
 * Checks the reminder switch from end to end. AlarmManagement.switchEnable flips the setting,
 * which shows in DoodleGame and the saved preference and reaches the registered receivers.
 * Host.leave schedules alarms only while reminders are on. With reminders off, no alarm is set;
 * with them on and all five lives, only the login reminder is set, for noon two days later.
 * Robolectric's shadow AlarmManager records what is scheduled.
 */
package com.doodlemobile.fishsmasher.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import android.app.AlarmManager;
import android.content.Context;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;
import com.doodlemobile.platform.AlarmManagement;
import com.doodlemobile.platform.LongTimeNoLoginAlarmBroadCastReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {

	/** The switch turns the reminders over, saves the choice and tells its receivers; off, leaving sets none; with full lives only the login reminder, at noon two days on. */
	@Test
	public void switchDecidesWhichRemindersLeavingSets() throws Exception {
		Host.start();
		Host.load();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		// Collects every status the switch reports, in order.
		final List<Boolean> heard = new ArrayList<Boolean>();
		AlarmManagement switcher = AlarmManagement.getInstance();
		switcher.addAlarmStatusReceiver(new AlarmManagement.AlarmStatusReceiver() {
			@Override
			public void updateStatus(boolean enable) {
				heard.add(enable);
			}
		});
		// Starting from on makes the first switch turn reminders off.
		DoodleGame.getInstance().setAlarmOpened(true);
		switcher.switchEnable();
		assertFalse(switcher.isEnable());
		assertFalse(DoodleGame.getInstance().isAlarmOpened());
		assertFalse(PersistenceHelper.isAlarmOpened());

		Host.leave();
		assertEquals(0, alarms.getScheduledAlarms().size());
		Host.comeBack();

		switcher.switchEnable();
		assertTrue(PersistenceHelper.isAlarmOpened());
		// The last two entries are the two switches, off and then on.
		assertEquals("[true, false, true]", heard.toString());
		// With full lives there is no full-life reminder to set, so only one alarm is expected.
		assertEquals(5, ShopPersistenceHelper.getLiveNumber());
		Host.leave();
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(LongTimeNoLoginAlarmBroadCastReceiver.class.getName(),
				shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
		// Expected trigger is today at 12:00:00.000 local time, moved two days on; leaving at
		// 09:30 on day D gives noon on day D+2.
		Calendar noon = Calendar.getInstance();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 0);
		noon.set(Calendar.SECOND, 0);
		noon.set(Calendar.MILLISECOND, 0);
		noon.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(noon.getTimeInMillis(), scheduled.get(0).getTriggerAtMs());
	}
}
