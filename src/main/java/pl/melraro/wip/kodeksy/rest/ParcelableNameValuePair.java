/*
 * A name/value pair that works both as an Apache HTTP parameter and as a Parcelable, so request
 * parameters can travel in Bundles or Intents.
 */
package pl.melraro.wip.kodeksy.rest;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.NameValuePair;

public class ParcelableNameValuePair implements NameValuePair, Parcelable {

	private String mName;
	private String mValue;

	public ParcelableNameValuePair(String name, String value) {
		mName = name;
		mValue = value;
	}

	/**
	 * Must read the strings in the same order writeToParcel writes them; swapping the order on
	 * either side swaps name and value.
	 */
	private ParcelableNameValuePair(Parcel in) {
		mName = in.readString();
		mValue = in.readString();
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getValue() {
		return mValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeString(mValue);
	}

	/**
	 * Android looks up this static CREATOR field by name when unparceling.
	 */
	public static final Parcelable.Creator<ParcelableNameValuePair> CREATOR = new Parcelable.Creator<ParcelableNameValuePair>() {

		@Override
		public ParcelableNameValuePair createFromParcel(Parcel in) {
			return new ParcelableNameValuePair(in);
		}

		@Override
		public ParcelableNameValuePair[] newArray(int size) {
			return new ParcelableNameValuePair[size];
		}
	};
}
