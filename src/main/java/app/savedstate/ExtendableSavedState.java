/*
 * Parcels a view's super state together with a map of string keys to Bundles, so several named
 * state bundles travel with one saved view state. writeToParcel and the Parcel constructor must
 * use the same order: super state, entry count, key array, then Bundle array.
 */
package app.savedstate;


import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state that keeps one bundle per key next to the super state.
 */
public class ExtendableSavedState extends AbsSavedState {

	public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
			new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
				@Override
				public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
					return new ExtendableSavedState(parcel, loader);
				}

				@Override
				public ExtendableSavedState createFromParcel(Parcel parcel) {
					return new ExtendableSavedState(parcel, null);
				}

				@Override
				public ExtendableSavedState[] newArray(int size) {
					return new ExtendableSavedState[size];
				}
			};

	public final SimpleArrayMap<String, Bundle> savedStates;

	public ExtendableSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
		// Keys and Bundles are read into arrays of the written size and paired by index; a count
		// of 0 gives an empty map.
		int size = source.readInt();
		String[] keys = new String[size];
		source.readStringArray(keys);
		Bundle[] states = new Bundle[size];
		source.readTypedArray(states, Bundle.CREATOR);
		savedStates = new SimpleArrayMap<>(size);
		for (int i = 0; i < size; i++) {
			savedStates.put(keys[i], states[i]);
		}
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The super state goes first because the AbsSavedState constructor reads it before the
		// count.
		parcel.writeParcelable(getSuperState(), flags);
		int size = savedStates.size();
		parcel.writeInt(size);
		String[] keys = new String[size];
		Bundle[] states = new Bundle[size];
		for (int i = 0; i < size; i++) {
			keys[i] = savedStates.keyAt(i);
			states[i] = savedStates.valueAt(i);
		}
		parcel.writeStringArray(keys);
		parcel.writeTypedArray(states, 0);
	}

	@Override
	public String toString() {
		return new StringBuilder("ExtendableSavedState{")
				.append(Integer.toHexString(System.identityHashCode(this)))
				.append(" states=").append(savedStates)
				.append("}").toString();
	}
}
