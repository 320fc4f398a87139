/*
 * Exercises each alarm screen under Robolectric through its views, intents and results, with
 * alarms kept as JSON under "prefs_alarms" and read back through JsonParserFactory. setUp clears
 * the handler singletons and makes the shadow media player accept every source while recording it
 * in played. The helpers store preferences, decode the stored alarms, list the shadow
 * AlarmManager's entries and build editor intents. This lets each test act on a screen and then
 * check storage, the schedule, and the next started activity or result together. The tests cover
 * the welcome, list, editor, recurrence, tone and description screens, weekly scheduling, and the
 * "DataLayer" log lines each screen writes.
 */
package com.dalsalor.alarm.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalsalor.alarm.beans.AlarmManagerHandler;
import com.dalsalor.alarm.beans.MediaPlayerHandler;
import com.dalsalor.alarm.component.EditTextWithBackButtonListener;
import com.dalsalor.model.Alarm;
import com.dalsalor.model.JsonParserFactory;
import com.ralsania.appcrm.MainActivity;
import com.ralsania.appcrm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

    private Application app;
    /**
     * Filled in the order the shadow player asks for each source, so the last element is the
     * newest tone opened.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Setting the static instance fields to null means the next getInstance calls start from
        // null, not from what an earlier test left there.
        ReflectionHelpers.setStaticField(AlarmManagerHandler.class, "instance", null);
        ReflectionHelpers.setStaticField(MediaPlayerHandler.class, "instance", null);
        // Every source gets a 1000 ms duration and no preparation delay, so tone previews can
        // reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * commit writes before returning, so a screen started on the next line already reads the new
     * value.
     */
    private void store(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    /**
     * Turns the stored JSON back into an Alarm array in stored order; the tests call it only after
     * alarms were stored.
     */
    private Alarm[] stored() {
        return JsonParserFactory.getAlarm(PreferenceManager.getDefaultSharedPreferences(app).getString("prefs_alarms", null));
    }

    /**
     * Writes alarms in the same JSON form the screens read, so a test can set up or swap the list
     * a screen will load.
     */
    private void storeAlarms(Alarm... alarms) {
        store("prefs_alarms", JsonParserFactory.getAlarmJson(alarms));
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Takes the activity through setup to resumed; shadowOf on the result later gives the intents
     * it started and the result it set.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * deliverResult adds "intent_key_should_deliver_result". A non-null current adds that alarm as
     * a parcel plus "intent_key_is_an_update", which opens the editor in update mode; null opens
     * it for a new alarm.
     */
    private Intent editor(boolean deliverResult, Alarm current) {
        Intent i = new Intent(app, AddOrUpdateAlarmActivity.class);
        if (deliverResult) i.putExtra("intent_key_should_deliver_result", true);
        if (current != null) i.putExtra("intent_key_current_alarm", current).putExtra("intent_key_is_an_update", true);
        return i;
    }

    /**
     * Sets the editor's TimePicker through setCurrentHour and setCurrentMinute before a schedule
     * or update tap.
     */
    private static void setTime(Activity editor, int hour, int minute) {
        TimePicker picker = editor.findViewById(R.id.add_alarm_timePicker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * next start.
     */
    private static void assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void welcomeScreenCreatesTheFirstAlarmAndOpensTheListInAFreshTask() {
        WelcomeAlarmActivity welcome = start(WelcomeAlarmActivity.class, new Intent(app, WelcomeAlarmActivity.class));
        // The welcome button must open the editor, and that intent then starts the editor, so it
        // runs with whatever extras the welcome screen sent.
        welcome.findViewById(R.id.welcom_clock_settings_button).performClick();
        Intent open = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AddOrUpdateAlarmActivity.class.getName(), open.getComponent().getClassName());

        AddOrUpdateAlarmActivity editor = start(AddOrUpdateAlarmActivity.class, open);
        setTime(editor, 7, 5);
        // Scheduling from this flow is expected to store one activated 7:05 alarm and add one
        // AlarmManager entry. It must then open the list with exactly NEW_TASK and CLEAR_TASK, so
        // the welcome and editor screens leave the back stack.
        editor.findViewById(R.id.add_alarm_schedule_button).performClick();

        Alarm[] alarms = stored();
        assertEquals(1, alarms.length);
        assertEquals(7, alarms[0].hour);
        assertEquals(5, alarms[0].minute);
        assertTrue(alarms[0].activated);
        assertEquals(1, scheduled().size());
        Intent list = shadowOf(editor).getNextStartedActivity();
        assertEquals(ListAlarmsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, list.getFlags());
    }

    @Test
    public void welcomeBackAndHomeReturnToTheLauncher() {
        WelcomeAlarmActivity welcome = start(WelcomeAlarmActivity.class, new Intent(app, WelcomeAlarmActivity.class));
        // Both the back and the home views must start MainActivity with CLEAR_TOP set; a mask is
        // used, so other flags may also be set.
        for (int id : new int[] {R.id.welcom_clock_back_imageView, R.id.welcom_clock_home_imageView}) {
            welcome.findViewById(id).performClick();
            Intent home = shadowOf(welcome).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void listShowsEachAlarmThenTheLegalRow() {
        // Repeat positions 0 and 2 are Monday and Wednesday in the Monday-first order, shown as "
        // Lun. Mer.".
        storeAlarms(new Alarm(7, 5, new int[] {0, 2}, "Lever", 0, true));
        ListAlarmsActivity list = start(ListAlarmsActivity.class, new Intent(app, ListAlarmsActivity.class));
        ListView rows = list.findViewById(R.id.list_alarms_listView);

        // One alarm gives two rows: the alarm, then a last legal row whose time view is INVISIBLE
        // and whose legal text is VISIBLE.
        assertEquals(2, rows.getAdapter().getCount());
        View alarm = rows.getAdapter().getView(0, null, rows);
        assertEquals("07 : 05", text(alarm, R.id.cell_list_alarm_time_textView));
        assertEquals("Lever", text(alarm, R.id.cell_list_alarm_description_textView));
        assertEquals(" Lun. Mer.", text(alarm, R.id.cell_list_alarm_recurrence_textView));
        View legal = rows.getAdapter().getView(1, null, rows);
        assertEquals(View.VISIBLE, legal.findViewById(R.id.cell_list_alarm_cgu_textView).getVisibility());
        assertEquals(View.INVISIBLE, legal.findViewById(R.id.cell_list_alarm_time_textView).getVisibility());
        assertEquals("Conditions légales", text(legal, R.id.cell_list_alarm_cgu_textView));
    }

    @Test
    public void anEmptyStoredListSendsToTheWelcomeScreen() {
        // An empty JSON array, not only a missing key, is enough to send the list to the welcome
        // screen.
        store("prefs_alarms", "[]");
        ListAlarmsActivity list = start(ListAlarmsActivity.class, new Intent(app, ListAlarmsActivity.class));
        assertStarted(list, WelcomeAlarmActivity.class);
    }

    @Test
    public void listOpensTheEditorForANewAlarmOrARowAndRefreshesOnItsResult() {
        Alarm first = new Alarm(7, 5, new int[] {}, "Lever", 0, true);
        storeAlarms(first);
        ListAlarmsActivity list = start(ListAlarmsActivity.class, new Intent(app, ListAlarmsActivity.class));
        ListView rows = list.findViewById(R.id.list_alarms_listView);

        // A new alarm is opened for a result with the deliver flag and without the update flag.
        list.findViewById(R.id.list_alarm_new_alarm_button).performClick();
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        assertTrue(create.getBooleanExtra("intent_key_should_deliver_result", false));
        assertFalse(create.hasExtra("intent_key_is_an_update"));

        // Storing a second alarm before RESULT_OK arrives shows whether the list rereads storage
        // on the result: two alarms plus the legal row make three.
        storeAlarms(first, new Alarm(8, 0, new int[] {}, "Sport", 1, true));
        shadowOf(list).receiveResult(create, Activity.RESULT_OK, new Intent());
        assertEquals(3, rows.getAdapter().getCount());

        // Clicking the first row opens the editor in update mode with an alarm equal by id to
        // first.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        assertTrue(edit.hasExtra("intent_key_is_an_update"));
        assertEquals(first, edit.getParcelableExtra("intent_key_current_alarm"));
    }

    @Test
    public void creatingFromTheListSchedulesStoresAndDeliversTheResult() {
        Alarm first = new Alarm(6, 0, new int[] {}, "Lever", 0, true);
        storeAlarms(first);
        // The new alarm must be appended after the stored one. Only it gets scheduled, since first
        // never was, so one entry; the editor then sets RESULT_OK and finishes.
        AddOrUpdateAlarmActivity editor = start(AddOrUpdateAlarmActivity.class, editor(true, null));
        setTime(editor, 7, 5);
        editor.findViewById(R.id.add_alarm_schedule_button).performClick();

        Alarm[] alarms = stored();
        assertEquals(2, alarms.length);
        assertEquals(first, alarms[0]);
        assertEquals(7, alarms[1].hour);
        assertEquals(1, scheduled().size());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editingReschedulesTheAlarmAndRemovingCancelsAndDropsIt() {
        Alarm alarm = new Alarm(6, 0, new int[] {}, "Lever", 0, true);
        storeAlarms(alarm);
        // Scheduling before the edit means the later count of one shows the update replaced the
        // old entry instead of adding one.
        AlarmManagerHandler.getInstance(app).scheduleAlarm(alarm);

        AddOrUpdateAlarmActivity editor = start(AddOrUpdateAlarmActivity.class, editor(true, alarm));
        // In update mode the schedule button is GONE, and the update and remove buttons act
        // instead.
        assertEquals(View.GONE, editor.findViewById(R.id.add_alarm_schedule_button).getVisibility());
        setTime(editor, 7, 5);
        editor.findViewById(R.id.add_alarm_update_button).performClick();

        Alarm[] alarms = stored();
        assertEquals(1, alarms.length);
        assertEquals(7, alarms[0].hour);
        assertEquals(1, scheduled().size());
        // The one remaining entry must now fire at the new 7:05.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled().get(0).triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The remover opens with the stored, updated copy; after the tap nothing stays stored or
        // scheduled and the screen finishes.
        AddOrUpdateAlarmActivity remover = start(AddOrUpdateAlarmActivity.class, editor(true, alarms[0]));
        remover.findViewById(R.id.add_alarm_remove_button).performClick();
        assertEquals(0, stored().length);
        assertEquals(0, scheduled().size());
        assertTrue(remover.isFinishing());
    }

    @Test
    public void theRowCheckboxSchedulesOrCancelsAndStores() {
        Alarm alarm = new Alarm(7, 5, new int[] {0}, "Lever", 0, true);
        storeAlarms(alarm);
        AlarmManagerHandler.getInstance(app).scheduleAlarm(alarm);
        ListAlarmsActivity list = start(ListAlarmsActivity.class, new Intent(app, ListAlarmsActivity.class));
        ListView rows = list.findViewById(R.id.list_alarms_listView);
        // The checkbox of a row built by the adapter must toggle activated in storage and also
        // cancel or schedule the alarm.
        CheckBox box = rows.getAdapter().getView(0, null, rows).findViewById(R.id.cell_list_alarm_activation_checkBox);

        box.performClick();
        assertFalse(stored()[0].activated);
        assertEquals(0, scheduled().size());

        box.performClick();
        assertTrue(stored()[0].activated);
        assertEquals(1, scheduled().size());

        // The second alarm is inactive. Row 1 is built on row 0's view as convertView, so its
        // recycled checkbox must show false. Binding that row must not write back to the first
        // alarm or cancel its entry.
        storeAlarms(alarm, new Alarm(8, 0, new int[] {}, "Sport", 1, false));
        list = start(ListAlarmsActivity.class, new Intent(app, ListAlarmsActivity.class));
        rows = list.findViewById(R.id.list_alarms_listView);
        View recycled = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
        assertFalse(((CheckBox) recycled.findViewById(R.id.cell_list_alarm_activation_checkBox)).isChecked());
        assertTrue(stored()[0].activated);
        assertEquals(1, scheduled().size());
    }

    @Test
    public void repeatDaysAreToggledAndReturnedSorted() {
        // The screen starts with Friday, position 4, chosen, and a chosen label shows in BLACK.
        Intent intent = new Intent(app, RecurrenceActivity.class).putExtra("intent_key_saved_recurrence", new int[] {4});
        RecurrenceActivity screen = start(RecurrenceActivity.class, intent);
        ViewGroup days = screen.findViewById(R.id.recurrence_alarm_days_linearLayout);
        assertEquals(7, days.getChildCount());
        assertEquals("Lundi", text(days.getChildAt(0), R.id.cell_list_text_textView));
        TextView friday = days.getChildAt(4).findViewById(R.id.cell_list_text_textView);
        assertEquals(Color.BLACK, friday.getCurrentTextColor());

        // Taps Sunday, Friday and Tuesday. Friday turns off and the other two turn on, so the
        // result is {1, 6}, sorted even though 6 was tapped first.
        days.getChildAt(6).performClick();
        days.getChildAt(4).performClick();
        days.getChildAt(1).performClick();
        assertTrue(Color.BLACK != friday.getCurrentTextColor());
        // The back arrow returns the chosen days under "intent_key_recurrence" with RESULT_OK.
        screen.findViewById(R.id.recurrence_alarm_back_imageView).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertArrayEquals(new int[] {1, 6}, shadowOf(screen).getResultIntent().getIntArrayExtra("intent_key_recurrence"));
    }

    @Test
    public void theEditorShowsTheChosenDaysOrNever() {
        AddOrUpdateAlarmActivity editor = start(AddOrUpdateAlarmActivity.class, editor(false, null));
        // With no days the row shows "Jamais". Tapping it passes the current empty array, and the
        // returned {0, 2} is shown as " Lun. Mer.".
        assertEquals("Jamais", text(editor.getWindow().getDecorView(), R.id.add_alarm_recurrence_textView));

        editor.findViewById(R.id.add_alarm_recurrence_container_relativeLayout).performClick();
        Intent days = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertArrayEquals(new int[] {}, days.getIntArrayExtra("intent_key_saved_recurrence"));
        shadowOf(editor).receiveResult(days, Activity.RESULT_OK, new Intent().putExtra("intent_key_recurrence", new int[] {0, 2}));
        assertEquals(" Lun. Mer.", text(editor.getWindow().getDecorView(), R.id.add_alarm_recurrence_textView));
    }

    @Test
    public void anAlarmRepeatsOnEachOfItsWeekdaysOrRingsOnceAtTheNextOccurrence() {
        // now is taken before scheduling. Each repeat day needs its own entry at 7:05 on that
        // weekday, at most seven days ahead, with a 5 * 60 * 1000 = 300000 ms interval.
        long now = System.currentTimeMillis();
        Alarm repeated = new Alarm(7, 5, new int[] {0, 2}, "Lever", 0, true);
        AlarmManagerHandler.getInstance(app).scheduleAlarm(repeated);
        List<ScheduledAlarm> days = scheduled();
        assertEquals(2, days.size());
        List<Integer> weekdays = new ArrayList<>();
        for (ScheduledAlarm day : days) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(day.triggerAtTime);
            weekdays.add(at.get(Calendar.DAY_OF_WEEK));
            assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(5, at.get(Calendar.MINUTE));
            // The lower bound allows a trigger time up to one minute before now.
            assertTrue(day.triggerAtTime > now - 60000 && day.triggerAtTime <= now + 7 * 24 * 3600 * 1000L);
            assertEquals(5 * 60 * 1000, day.interval);
        }
        assertTrue(weekdays.contains(Calendar.MONDAY) && weekdays.contains(Calendar.WEDNESDAY));

        AlarmManagerHandler.getInstance(app).cancelAlarm(repeated);
        assertEquals(0, scheduled().size());
        // A time one hour before now has already passed today, so the single entry must fall
        // within the next 24 hours. For example, at 10:30 an alarm set for 09:30 must fire the
        // next day at 09:30.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.HOUR_OF_DAY, -1);
        AlarmManagerHandler.getInstance(app).scheduleAlarm(new Alarm(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), new int[] {}, "Once", 0, true));
        ScheduledAlarm once = scheduled().get(0);
        assertTrue(once.triggerAtTime > now && once.triggerAtTime <= now + 24 * 3600 * 1000L);
    }

    @Test
    public void ringtoneRowsFollowTheLevelAndATapPlaysThatToneUntilTheScreenLeaves() {
        // Each pair is a stored "prefs_level" and the expected row count: 1 gives 3, 2 gives 4, 3
        // gives 5, and the unparsable "x" gives 3, like level 1.
        String[][] levels = {{"1", "3"}, {"2", "4"}, {"3", "5"}, {"x", "3"}};
        for (String[] level : levels) {
            store("prefs_level", level[0]);
            SonnerieActivity screen = start(SonnerieActivity.class, new Intent(app, SonnerieActivity.class).putExtra("intent_key_saved_sonnerie", 0));
            ViewGroup rows = screen.findViewById(R.id.sonnerie_alarm_LinearLayout);
            assertEquals(level[0], Integer.parseInt(level[1]), rows.getChildCount());
        }

        store("prefs_level", "3");
        org.robolectric.android.controller.ActivityController<SonnerieActivity> controller = Robolectric.buildActivity(SonnerieActivity.class,
                new Intent(app, SonnerieActivity.class).putExtra("intent_key_saved_sonnerie", 0)).setup();
        SonnerieActivity screen = controller.get();
        ViewGroup rows = screen.findViewById(R.id.sonnerie_alarm_LinearLayout);
        // At level 3, tapping row 2 must play raw nina_3, the resource the ringing test expects
        // for tone index 2.
        rows.getChildAt(2).performClick();
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.ralsania.appcrm/" + R.raw.nina_3)), played.get(played.size() - 1));
        android.media.MediaPlayer player = ReflectionHelpers.getField(MediaPlayerHandler.getInstance(app), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // The back arrow returns index 2. Pausing the screen must then stop the preview player.
        screen.findViewById(R.id.sonnerie_alarm_back_imageView).performClick();
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("intent_key_sonnerie", -1));
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
    }

    @Test
    public void theDescriptionComesBackFromTheBackArrowOnlyAndDefaultsWhenEmpty() {
        AddOrUpdateAlarmActivity editor = start(AddOrUpdateAlarmActivity.class, editor(false, null));
        View root = editor.getWindow().getDecorView();
        // The default text "Réveil" is both shown and passed to the description screen.
        assertEquals("Réveil", text(root, R.id.add_alarm_description_textView));
        editor.findViewById(R.id.add_alarm_description_container_relativeLayout).performClick();
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("Réveil", open.getStringExtra("intent_key_description"));

        DescriptionActivity description = start(DescriptionActivity.class, open);
        EditTextWithBackButtonListener field = description.findViewById(R.id.alarm_description_activity_edittext);
        assertEquals("Réveil", field.getText().toString());
        // Text typed and left with the back arrow comes back as the result, and the editor shows
        // it once that result is delivered.
        field.setText("Sport");
        description.findViewById(R.id.alarm_description_back_imageView).performClick();
        assertEquals("Sport", shadowOf(description).getResultIntent().getStringExtra("intent_key_description"));
        shadowOf(editor).receiveResult(open, shadowOf(description).getResultCode(), shadowOf(description).getResultIntent());
        assertEquals("Sport", text(root, R.id.add_alarm_description_textView));

        DescriptionActivity dropped = start(DescriptionActivity.class, open);
        EditTextWithBackButtonListener other = dropped.findViewById(R.id.alarm_description_activity_edittext);
        other.setText("Autre");
        // The IME back key, sent through EditTextWithBackButtonListener.onKeyPreIme, must finish
        // with RESULT_CANCELED. A cancelled result with no data must leave "Sport" shown.
        other.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dropped.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dropped).getResultCode());
        shadowOf(editor).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals("Sport", text(root, R.id.add_alarm_description_textView));
    }

    @Test
    public void eachScreenPushesItsNameThenTheUserStatusAndId() {
        store("prefs_level", "2");
        store("prefs_user_id", "42");
        Alarm alarm = new Alarm(7, 5, new int[] {}, "Lever", 0, true);
        storeAlarms(alarm);
        Object[][] screens = {
                {WelcomeAlarmActivity.class, "alarm_welcome"}, {ListAlarmsActivity.class, "alarm_list"},
                {AddOrUpdateAlarmActivity.class, "alarm_create"}, {RecurrenceActivity.class, "alarm_repeate"},
                {SonnerieActivity.class, "alarm_sound"}, {DescriptionActivity.class, "alarm_description"},
                {AlarmActivity.class, "alarm_ringing"}};
        for (Object[] screen : screens) {
            // Clearing the log before each start makes the first three "DataLayer" lines belong to
            // that screen.
            ShadowLog.clear();
            // One intent carries every extra the listed screens read, so the same intent can start
            // each of them.
            Intent intent = new Intent(app, (Class<?>) screen[0]).putExtra("intent_key_saved_recurrence", new int[] {})
                    .putExtra("intent_key_saved_sonnerie", 0).putExtra("intent_key_current_alarm", alarm);
            start((Class<? extends Activity>) screen[0], intent);
            List<ShadowLog.LogItem> pushes = ShadowLog.getLogsForTag("DataLayer");
            // The expected order is the screen event, then the level stored as userStatus, then
            // the stored userId, each printed in Map.toString form.
            assertEquals("push {event=openScreen, screenName=" + screen[1] + "}", pushes.get(0).msg);
            assertEquals("push {userStatus=2}", pushes.get(1).msg);
            assertEquals("push {userId=42}", pushes.get(2).msg);
        }
    }
}
