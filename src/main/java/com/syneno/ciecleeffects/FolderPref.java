/*
 * Keeps a folder path String, defaulting to the public Pictures directory, and keeps its summary
 * equal to the current value. reset and setString each update the field, summary and stored value
 * together.
 */
package com.syneno.ciecleeffects;

import android.content.Context;
import android.os.Environment;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A {@link Preference} that persists its String value as a String.
 * The summary shows the current value.
 */
public 
class FolderPref extends Preference {
	private final String mDefault;
	private String mString;
    public
	FolderPref(final Context context, final AttributeSet attrs) {
	    super(context, attrs);

	    mDefault = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
	    setDefaultValue(mDefault);
	}
	@Override
	protected void onSetInitialValue(final boolean restore, final Object defValue) {
	    super.onSetInitialValue(restore, defValue);

	    // With restore, the stored String is read with the Pictures path as fallback; otherwise
	    // defValue must be a String or the cast throws.
	    if (restore) {
	    	mString = getPersistedString(mDefault);
	    } else {
	        mString = (String)defValue;
	    }
	    setSummary(mString);        
	}
	void reset() {
	    mString = mDefault;
	    setSummary(mString);
	    persistString(mString);
	}
	void setString(final String string) {
	    mString = string;
	    setSummary(mString);
	    persistString(mString);
	}
	String getString() {
	    return mString;
	}
}
