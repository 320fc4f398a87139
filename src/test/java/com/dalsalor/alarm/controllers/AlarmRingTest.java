/*
 * Drives the path an alarm takes once it rings, under Robolectric. setUp clears both handler
 * singletons and makes the shadow media player accept every source while recording it. It then
 * starts a local PointsServer on a free port, stores its URL and a token, and schedules one alarm,
 * so each test starts with exactly one AlarmManager entry. Tests fire that entry or build the
 * ringing screen with the alarm as a parcel extra. They check the tone, the texts and the pages,
 * what stopping or repeating does to the schedule, and whether the stamps under "prefs_stamp" are
 * posted and then cleared or kept.
 */
package com.dalsalor.alarm.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalsalor.alarm.beans.AlarmManagerHandler;
import com.dalsalor.alarm.beans.MediaPlayerHandler;
import com.dalsalor.model.Alarm;
import com.ralsania.appcrm.MainActivity;
import com.ralsania.appcrm.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import points.PointsServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {

    private Application app;
    private SharedPreferences prefs;
    private PointsServer points;
    /**
     * Each DataSource is added in the order the shadow player asks for its info, so played.get(0)
     * is the first tone a test opens.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Built anew for each test instance at 7:05, with no repeat days, tone index 2 and activated;
     * Alarm equality is by id, so the later checks against parcelled copies compare ids only.
     */
    private final Alarm alarm = new Alarm(7, 5, new int[] {}, "Lever", 2, true);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Setting the static instance fields to null means the next getInstance calls start from
        // null, not from what an earlier test left there.
        ReflectionHelpers.setStaticField(AlarmManagerHandler.class, "instance", null);
        ReflectionHelpers.setStaticField(MediaPlayerHandler.class, "instance", null);
        // Every source gets a 1000 ms duration and no preparation delay, so the raw tone URIs load
        // and the player can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // Port 0 lets the server take a free port; the stored URL is built from points.port(), so
        // the app posts to this instance under the token "tok".
        points = PointsServer.start(0);
        prefs.edit().putString("prefs_url", "http://127.0.0.1:" + points.port() + "/points/").putString("prefs_token", "tok").commit();
        // This gives every test one pending entry, which the first test sends and the other tests
        // expect to stay (size 1) or go (size 0).
        AlarmManagerHandler.getInstance(app).scheduleAlarm(alarm);
    }

    @After
    public void tearDown() {
        points.stop();
    }

    private List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Runs AlarmActivity through create, start and resume with the alarm under
     * "intent_key_current_alarm", the same extra the notification path is checked to carry.
     */
    private AlarmActivity ring() {
        return Robolectric.buildActivity(AlarmActivity.class,
                new Intent(app, AlarmActivity.class).putExtra("intent_key_current_alarm", alarm)).setup().get();
    }

    /**
     * Reads the handler's private "mediaPlayer" field so the shadow can report the player's state;
     * renaming that field breaks these tests.
     */
    private MediaPlayer player() {
        return ReflectionHelpers.getField(MediaPlayerHandler.getInstance(app), "mediaPlayer");
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each round
     * so that callbacks posted by a background request can run. It returns the final check, so
     * false means the condition never held within the wait.
     */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /**
     * Collects the text of each attached ViewPager child and sorts it, so the result does not
     * depend on the order the pager laid its pages out.
     */
    private static List<String> pages(AlarmActivity screen) {
        ViewPager pager = screen.findViewById(R.id.alarm_activity_slide_to_stop_viewPager);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) texts.add(((TextView) pager.getChildAt(i)).getText().toString());
        texts.sort(null);
        return texts;
    }

    /**
     * "prefs_error" is only the default passed to getString; the tests read it as "no stamps
     * stored".
     */
    private String stamps() {
        return prefs.getString("prefs_stamp", "prefs_error");
    }

    @Test
    public void theScheduledIntentNotifiesAndOpensTheRingingScreen() throws Exception {
        // Sends the PendingIntent registered in setUp, as happens when it fires; idling the main
        // looper then runs the work that was posted.
        scheduled().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one notification is expected, with the description "Lever" as its text, and the
        // started screen must receive an Alarm equal by id to the scheduled one.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("AppCRM", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("Lever", shadowOf(shown.get(0)).getContentText());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(alarm, opened.getParcelableExtra("intent_key_current_alarm"));
    }

    @Test
    public void theRingingScreenPlaysTheToneAndTheRepeatTextOnlySilencesIt() {
        // now and after bracket the screen's start, and the shown time may match either one. For
        // example, a start at 09:59:59.9 that shows "10 : 00" still passes through after.
        Calendar now = Calendar.getInstance();
        AlarmActivity screen = ring();

        // Tone index 2 is expected to open the raw resource nina_3.
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.ralsania.appcrm/" + R.raw.nina_3)), played.get(0));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
        Calendar after = Calendar.getInstance();
        String time = ((TextView) screen.findViewById(R.id.alarm_activity_time_textView)).getText().toString();
        assertTrue(time, time.equals(String.format("%02d : %02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)))
                || time.equals(String.format("%02d : %02d", after.get(Calendar.HOUR_OF_DAY), after.get(Calendar.MINUTE))));
        assertEquals("Lever", ((TextView) screen.findViewById(R.id.alarm_activity_description_textView)).getText().toString());
        // The pager opens on page 1; moving it to page 0 is the stop gesture used in later tests.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.alarm_activity_slide_to_stop_viewPager)).getCurrentItem());

        // Tapping repeat must stop the player and open MainActivity while the single entry stays
        // scheduled.
        screen.findViewById(R.id.alarm_activity_repeat_alarm_textView).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, scheduled().size());
    }

    @Test
    public void aRecreatedRingingScreenKeepsEachPage() {
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(app, AlarmActivity.class).putExtra("intent_key_current_alarm", alarm)).setup();
        controller.recreate();
        // After recreate both pages keep their texts; the sort puts "Alarme arrêtée" first.
        assertEquals(Arrays.asList("Alarme arrêtée", "Glisser pour arrêter"), pages(controller.get()));
    }

    @Test
    public void slidingStopsCancelsAndPostsThePendingStampsWhichAreClearedOnSuccess() throws Exception {
        // One stored stamp; after the stop the server must get this value first, then a new stamp
        // taken at stop time that is not earlier than before.
        prefs.edit().putString("prefs_stamp", "{\"timestamp\":[\"1734400000000\"]}").commit();
        AlarmActivity screen = ring();
        long before = System.currentTimeMillis();

        ((ViewPager) screen.findViewById(R.id.alarm_activity_slide_to_stop_viewPager)).setCurrentItem(0);

        // Stopping is expected to stop the player, cancel the entry from setUp so none remain, and
        // finish the screen.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        assertEquals(0, scheduled().size());
        assertTrue(screen.isFinishing());
        // The stamp key must be removed once the server accepts the post, which makes stamps()
        // fall back to "prefs_error".
        assertTrue(await(() -> "prefs_error".equals(stamps())));
        // points.stamps is keyed by the token stored in setUp.
        List<String> posted = points.stamps.get("tok");
        assertEquals(2, posted.size());
        assertEquals("1734400000000", posted.get(0));
        assertTrue(Long.parseLong(posted.get(1)) >= before);
    }

    @Test
    public void thePendingStampsStayWhenTheServerIsDownOrAnswersFalse() throws Exception {
        // With the server stopped the post fails: await times out, and one stamp stays stored,
        // counted by splitting the stored string on commas.
        points.stop();
        ring().<ViewPager>findViewById(R.id.alarm_activity_slide_to_stop_viewPager).setCurrentItem(0);
        assertFalse(await(() -> "prefs_error".equals(stamps())));
        assertEquals(1, Arrays.asList(stamps().split(",")).size());

        // A second server on a free port answers every request with 200 and success false. After
        // prefs_url is pointed at it, a second stop must also keep its stamp.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] answer = "{\"success\":false}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        refusing.start();
        prefs.edit().putString("prefs_url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/points/").commit();
        ring().<ViewPager>findViewById(R.id.alarm_activity_slide_to_stop_viewPager).setCurrentItem(0);
        assertFalse(await(() -> "prefs_error".equals(stamps())));
        refusing.stop(0);
        // Two entries remain: the stamp kept from the failed post and the one this stop added.
        assertEquals(2, Arrays.asList(stamps().split(",")).size());
    }
}
