/*
 * Binds a list of alarms to rows of cell_list_alarm and adds one extra row at the end that shows
 * only a legal-conditions link. getCount and getItem report the list size plus one, getView reuses
 * rows through a ViewHolderItem kept in the view tag, and setValue picks the alarm or link layout
 * by position. Toggling a row's checkbox updates that alarm's activated flag, schedules or cancels
 * it through AlarmManagerHandler, and writes the whole objects list as JSON to shared preferences
 * under Const.PREFS_ALARMS.
 */
package com.dalsalor.alarm.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalsalor.alarm.beans.AlarmManagerHandler;
import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.dalsalor.model.Alarm;
import com.dalsalor.model.JsonParserFactory;
import com.ralsania.appcrm.R;

import java.util.ArrayList;

public class ListAlarmsAdapter extends ArrayAdapter<Alarm> {

	private Context context;
	public ArrayList<Alarm> objects;

	/**
	 * Placeholder returned by getItem for the extra last row, which has no alarm in objects.
	 */
	public Alarm alarm;
	
	public ListAlarmsAdapter(Context context, int resource,
			int textViewResourceId, ArrayList<Alarm> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.objects = objects;
		alarm = new Alarm();
	}

	private static class ViewHolderItem {
		public TextView timeTextView;
		public TextView descriptionTextView;
		public TextView recurrenceTextView;
		public CheckBox activationCheckBox;
		public TextView cguTextView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);

		final ViewHolderItem viewHolder;

		if (convertView == null) {

			// The constructor's context must be an Activity, since its layout inflater is reached
			// through this cast.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.cell_list_alarm, parent, false);

			viewHolder = new ViewHolderItem();
			initComponents(viewHolder, convertView);

			// Keeping the holder in the tag lets a recycled row skip the findViewById lookups in
			// initComponents.
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		setValue(viewHolder, position);

		return convertView;
	}

	private void initComponents(final ViewHolderItem holder, View view) {
		holder.timeTextView = (TextView) view
				.findViewById(R.id.cell_list_alarm_time_textView);
		holder.descriptionTextView = (TextView) view
				.findViewById(R.id.cell_list_alarm_description_textView);
		holder.recurrenceTextView = (TextView) view
				.findViewById(R.id.cell_list_alarm_recurrence_textView);
		holder.activationCheckBox = (CheckBox) view
				.findViewById(R.id.cell_list_alarm_activation_checkBox);
		holder.cguTextView = (TextView) view.findViewById(R.id.cell_list_alarm_cgu_textView);
	}

	// Alarm rows show the alarm; the extra last row shows the legal conditions link
	private void setValue(final ViewHolderItem holder, final int position) {
		// With three alarms in objects, getCount is 4, so positions 0 to 2 show alarms and
		// position 3 is the link row.
		if (position < getCount() - 1) {
			Alarm alarm = objects.get(position);

			// Hour 7 and minute 5 give the text 07 : 05.
			String time = String.format("%02d", alarm.hour) + " : "
					+ String.format("%02d", alarm.minute);

			holder.timeTextView.setText(time);
			holder.descriptionTextView.setText(alarm.description);
			holder.recurrenceTextView.setText(getRecurrences(alarm.recurrence));

			// The position tag tells the listener which alarm in objects this checkbox belongs to,
			// since recycled rows move between positions. It is set before setChecked, which may
			// fire the listener a recycled row still holds.
			holder.activationCheckBox.setTag(position);
			holder.activationCheckBox.setChecked(alarm.activated);
			initListeners(holder.activationCheckBox);
			
			// Every visibility is set on both branches because a recycled view may last have shown
			// the other kind of row.
			holder.cguTextView.setVisibility(View.INVISIBLE);
			holder.timeTextView.setVisibility(View.VISIBLE);
			holder.descriptionTextView.setVisibility(View.VISIBLE);
			holder.recurrenceTextView.setVisibility(View.VISIBLE);
			holder.activationCheckBox.setVisibility(View.VISIBLE);
			
		} else {
			
			String content = "<a href=\"https://www.vendor.example/fr/cgu/reveil.pdf\" target=\"_blank\">Conditions légales</a>";
			holder.cguTextView.setText(Html.fromHtml(content));
			// LinkMovementMethod makes the anchor built by Html.fromHtml clickable; without it the
			// link text is shown but does not open.
			holder.cguTextView.setMovementMethod(LinkMovementMethod.getInstance());
			
			holder.cguTextView.setVisibility(View.VISIBLE);
			holder.timeTextView.setVisibility(View.INVISIBLE);
			holder.descriptionTextView.setVisibility(View.INVISIBLE);
			holder.recurrenceTextView.setVisibility(View.INVISIBLE);
			holder.activationCheckBox.setVisibility(View.INVISIBLE);

		}
	}

	private void initListeners(CheckBox checkBox) {
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The tag was stored as an Integer, and it is turned into a string and back to get
				// the index into objects.
				Alarm alarm = objects.get(Integer.valueOf(String
						.valueOf(buttonView.getTag())));
				alarm.activated = buttonView.isChecked();

				if (buttonView.isChecked()) {
					AlarmManagerHandler.getInstance(context).scheduleAlarm(
							alarm);
				} else {
					AlarmManagerHandler.getInstance(context).cancelAlarm(
							alarm);
				}

				// The full list is serialized on each toggle, so the stored JSON carries the flag
				// just changed along with every other alarm.
				UtilsFactory.storeInSharedPrefs(getContext(),
						Const.PREFS_ALARMS,
						JsonParserFactory.getAlarmJson(objects
								.toArray(new Alarm[objects.size()])));
			
			}
		});
	}

	/**
	 * Puts a space before each name from UtilsFactory.getStringCalendarDayFromPosition, so two
	 * entries give two space-prefixed names, and an empty array gives an empty string.
	 */
	private String getRecurrences(int[] recurrences) {
		String recurrencesText = "";

		for (int i = 0; i < recurrences.length; i++) {
			recurrencesText += " "
					+ UtilsFactory.getStringCalendarDayFromPosition(recurrences[i]);
		}

		return recurrencesText;
	}

	@Override
	public Alarm getItem(int position) {
		return position < getCount() - 1 ? objects.get(position) : alarm;
	}
	
	@Override
	public int getCount() {
		// The +1 adds the legal-conditions row after the alarms; with an empty list the adapter
		// still shows that one row.
		return objects.size() + 1;
	}

}
