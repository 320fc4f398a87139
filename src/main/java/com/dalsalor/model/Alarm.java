package com.dalsalor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One alarm, stored as JSON under "prefs_alarms" and passed between screens as a Parcelable.
 * Recurrence holds Monday-first day positions (0 to 6).
 */
public class Alarm implements Parcelable {

	/**
	 * The last id given out. Ids are multiples of 8 and grow, so id + day (0 to 6), the request
	 * code of each PendingIntent, never meets another alarm's codes.
	 */
	private static int lastId = 0;

	public int id;
	public int hour;
	public int minute;
	public int[] recurrence = new int[] {};
	public String description;
	public int sonnerie;
	public boolean activated;

	public Alarm() {
	}

	public Alarm(int hour, int minute, int[] recurrence, String description, int sonnerie, boolean activated) {
		int now = (int) (System.currentTimeMillis() / 1000 % (Integer.MAX_VALUE / 8)) * 8;
		lastId = Math.max(now, lastId + 8);
		this.id = lastId;
		this.hour = hour;
		this.minute = minute;
		this.recurrence = recurrence;
		this.description = description;
		this.sonnerie = sonnerie;
		this.activated = activated;
	}

	private Alarm(Parcel in) {
		id = in.readInt();
		hour = in.readInt();
		minute = in.readInt();
		recurrence = in.createIntArray();
		description = in.readString();
		sonnerie = in.readInt();
		activated = in.readInt() == 1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(hour);
		dest.writeInt(minute);
		dest.writeIntArray(recurrence);
		dest.writeString(description);
		dest.writeInt(sonnerie);
		dest.writeInt(activated ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
		@Override
		public Alarm createFromParcel(Parcel in) {
			return new Alarm(in);
		}

		@Override
		public Alarm[] newArray(int size) {
			return new Alarm[size];
		}
	};

	/**
	 * Two copies of one alarm, parcelled or parsed from the preferences, are equal.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Alarm && ((Alarm) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
