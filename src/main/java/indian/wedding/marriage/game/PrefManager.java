/*
 * Stores the game's persistent booleans in the private SharedPreferences file "welcome": first
 * launch, cleared flags for levels 1 to 10, and mute. Each setter writes one key and commits at
 * once; each getter reads one key with its default. Every instance opened on a context reads and
 * writes the same file, so activities see each other's changes.
 */
package indian.wedding.marriage.game;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

	// Shared Preferences
	SharedPreferences pref;
	// Editor for Shared preferences
	SharedPreferences.Editor editor;
	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	/**
	 * Key strings are what is stored on the device; changing one loses the value saved under the
	 * old key.
	 */
	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
	// Shared preferences file name
	private static final String PREF_NAME = "welcome";

	private static final String IS_L1_CLEAR = "Is_L1_Clear";
	private static final String IS_L2_CLEAR = "Is_L2_Clear";
	private static final String IS_L3_CLEAR = "Is_L3_Clear";
	private static final String IS_L4_CLEAR = "Is_L4_Clear";
	private static final String IS_L5_CLEAR = "Is_L5_Clear";
	/**
	 * Keys are case-sensitive, so levels 6 to 10 must keep these upper-case strings to find
	 * progress already saved.
	 */
	private static final String IS_L6_CLEAR = "IS_L6_CLEAR";
	private static final String IS_L7_CLEAR = "IS_L7_CLEAR";
	private static final String IS_L8_CLEAR = "IS_L8_CLEAR";
	private static final String IS_L9_CLEAR = "IS_L9_CLEAR";
	private static final String IS_L10_CLEAR = "IS_L10_CLEAR";

	private static final String IS_MUTE = "is_mute";


	public PrefManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		// One editor is made here and reused by every setter; each setter commits before
		// returning.
		editor = pref.edit();
	}

	public void setFirstTimeLaunch(boolean isFirstTime) {
		editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
		// commit() writes to disk synchronously on the calling thread; its boolean success result
		// is not used.
		editor.commit();
	}

	public boolean isFirstTimeLaunch() {
		// Defaults to true, so a fresh install counts as a first launch until
		// setFirstTimeLaunch(false) is called.
		return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
	}

	public void set_level_1_clear(boolean i) {
		editor.putBoolean(IS_L1_CLEAR,i);
		editor.commit();
	}

	/**
	 * The Boolean is boxed from getBoolean's primitive result, so it is never null; an unset level
	 * reads as not cleared.
	 */
	public Boolean getIsL1Clear() {
		return pref.getBoolean(IS_L1_CLEAR, false);
	}

	public void set_level_2_clear(boolean i) {
		editor.putBoolean(IS_L2_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL2Clear() {
		return pref.getBoolean(IS_L2_CLEAR, false);
	}

	public void set_level_3_clear(boolean i) {
		editor.putBoolean(IS_L3_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL3Clear() {
		return pref.getBoolean(IS_L3_CLEAR, false);
	}

	public void set_level_4_clear(boolean i) {
		editor.putBoolean(IS_L4_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL4Clear() {
		return pref.getBoolean(IS_L4_CLEAR, false);
	}

	public void set_level_5_clear(boolean i) {
		editor.putBoolean(IS_L5_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL5Clear() {
		return pref.getBoolean(IS_L5_CLEAR, false);
	}

	public void set_level_6_clear(boolean i) {
		editor.putBoolean(IS_L6_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL6Clear() {
		return pref.getBoolean(IS_L6_CLEAR, false);
	}

	public void set_level_7_clear(boolean i) {
		editor.putBoolean(IS_L7_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL7Clear() {
		return pref.getBoolean(IS_L7_CLEAR, false);
	}

	public void set_level_8_clear(boolean i) {
		editor.putBoolean(IS_L8_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL8Clear() {
		return pref.getBoolean(IS_L8_CLEAR, false);
	}

	public void set_level_9_clear(boolean i) {
		editor.putBoolean(IS_L9_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL9Clear() {
		return pref.getBoolean(IS_L9_CLEAR, false);
	}

	public void set_level_10clear(boolean i) {
		editor.putBoolean(IS_L10_CLEAR,i);
		editor.commit();
	}

	public Boolean getIsL10Clear() {
		return pref.getBoolean(IS_L10_CLEAR, false);
	}

	public void setIsMute(boolean b) {
		editor.putBoolean(IS_MUTE,b);
		editor.commit();

	}
	public Boolean getIsMute() {
		// Unset means not muted, so sound plays by default.
		return pref.getBoolean(IS_MUTE, false);
	}
}
