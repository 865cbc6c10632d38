/*
 * Pairs a narration's display name with an audio file path and passes them between components as a
 * Parcelable. Equality and hashing both ignore case in the name, so "Intro" and "intro" count as
 * one entry in sets, maps and list lookups. The audio path and selectedPosition play no part in
 * equality. selectedPosition is not parceled either.
 */
package com.mitenix.android.model.realtorspropertylist;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyNarration implements Parcelable {

    private String narrationName;
    private String narrationAudioPath;

    /**
     * This field is not written to the parcel, so it reads back as 0 after a round trip.
     */
    public int selectedPosition;

    public PropertyNarration(String narrationName, String narrationAudioPath) {
        this.narrationName = narrationName;
        this.narrationAudioPath = narrationAudioPath;
    }

    public PropertyNarration() {
    }

    protected PropertyNarration(Parcel in) {
        this.narrationName = in.readString();
        this.narrationAudioPath = in.readString();
    }

    public static final Creator<PropertyNarration> CREATOR = new Creator<PropertyNarration>() {
        @Override
        public PropertyNarration createFromParcel(Parcel in) {
            return new PropertyNarration(in);
        }

        @Override
        public PropertyNarration[] newArray(int size) {
            return new PropertyNarration[size];
        }
    };

    public String getNarrationName() {
        return narrationName;
    }

    public void setNarrationName(String narrationName) {
        this.narrationName = narrationName;
    }

    public String getNarrationAudioPath() {
        return narrationAudioPath;
    }

    public void setNarrationAudioPath(String narrationAudioPath) {
        this.narrationAudioPath = narrationAudioPath;
    }

    @Override
    public boolean equals(Object obj) {
        // The unchecked cast throws ClassCastException for a non-PropertyNarration argument, and a
        // null argument throws NullPointerException. A null narrationName on this object also
        // throws.
        PropertyNarration narration = (PropertyNarration) obj;
        return this.narrationName.equalsIgnoreCase(narration.getNarrationName());
    }

    @Override
    public int hashCode() {
        // Uses String.hashCode's 31*h + c formula over case-folded characters, so names that are
        // equal ignoring case hash alike. For example, "Ab" and "aB" both give 31*97 + 98 = 3105.
        int h = 0;
        for (int i = 0; i < this.narrationName.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.narrationName.charAt(i)));
        }
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name and path are written, in the order the Parcel constructor reads them.
        dest.writeString(this.narrationName);
        dest.writeString(this.narrationAudioPath);
    }
}
