/*
 * Stores and reads app settings in the default SharedPreferences through typed private put and get
 * helpers. Each helper calls init first, so the first call with any Context lazily creates one
 * preferences object and one editor, both held in static fields and shared by every later call.
 * Public accessors pair a fixed key with a default that is returned when nothing is stored. Every
 * write and remove is committed synchronously. The recently viewed document list is kept as one
 * comma-joined string of at most three ids, newest first.
 */
package pl.melraro.wip.kodeksy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {

	/**
	 * Keys under which each setting is stored; renaming one makes previously saved values
	 * unreadable, because readers then fall back to their defaults.
	 */
	private static String PREFS_FIRST_RUN = "prefs_is_first_run";
	private static String PREFS_FREE_APP = "prefs_is_free_app";
	private static String PREFS_LAST_VIEW_DOC_ID = "prefs_id_last_view_doc";
	private static String PREFS_DATE_LAST_UPDATE = "prefs_last_date_update";
	private static String PREFS_DATE_VALID_CODE_RABATE = "prefs_date_valid_code_rebate";
	private static String PREFS_CODE_RABATE = "prefs_code_rebate";
	private static String PREFS_MAIL_BUG = "prefs_mail_bug";
	private static String PREFS_MAIL_CONTACT = "prefs_mail_contact";
	private static String PREFS_ATTACHMANT_BASE_URL = "prefs_attachmant_base_url";
	private static String PREFS_LICENSE_URL = "prefs_license_url";
	private static String PREFS_BLOG_TIMESTAMP = "prefs_blog_timestamp";
	private static String PREFS_TEXT_FONT = "prefs_text_font";
	private static String PREFS_SERVER_URL = "prefs_server_url";

	/**
	 * Cached on the first init, so the Context given on later calls is not used; a single editor
	 * is likewise kept and reused for all writes instead of calling edit() each time.
	 */
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor preferencesEditor = null;

	/**
	 * Init preferences
	 * 
	 * @param ctx
	 */
	@SuppressLint("CommitPrefEdits")
	private static void init(Context ctx) {
		// Creates the preferences and the editor only when they are missing. The lint warning
		// about an uncommitted edit() is suppressed because each write helper commits the shared
		// editor itself.
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		}
		if (preferencesEditor == null) {
			preferencesEditor = preferences.edit();
		}
	}

	/**
	 * Add boolean to preferences
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 * @return result of the commit
	 */
	private static boolean putBoolean(Context ctx, String key, boolean value) {
		init(ctx);
		preferencesEditor.putBoolean(key, value);
		// commit writes synchronously and returns whether the write reached storage; every put
		// helper below and remove follow the same pattern.
		return preferencesEditor.commit();
	}

	/**
	 * Add String to preferences
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 * @return result of the commit
	 */
	private static boolean putString(Context ctx, String key, String value) {
		init(ctx);
		preferencesEditor.putString(key, value);
		return preferencesEditor.commit();
	}

	/**
	 * Add Integer to preferences
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 * @return result of the commit
	 */
	private static boolean putInt(Context ctx, String key, int value) {
		init(ctx);
		preferencesEditor.putInt(key, value);
		return preferencesEditor.commit();
	}

	/**
	 * Add Long to preferences
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 * @return result of the commit
	 */
	private static boolean putLong(Context ctx, String key, long value) {
		init(ctx);
		preferencesEditor.putLong(key, value);
		return preferencesEditor.commit();
	}

	/**
	 * Add Float to preferences
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 * @return result of the commit
	 */
	private static boolean putFloat(Context ctx, String key, float value) {
		init(ctx);
		preferencesEditor.putFloat(key, value);
		return preferencesEditor.commit();
	}

	/**
	 * Delete key from preferences
	 * 
	 * @param ctx
	 * @param key
	 * @return result of the commit
	 */
	public static boolean remove(Context ctx, String key) {
		init(ctx);
		preferencesEditor.remove(key);
		return preferencesEditor.commit();
	}

	/**
	 * Get key from preferences
	 * 
	 * @param ctx
	 * @param key
	 * @param defValue
	 * @return stored value or defValue
	 */
	private static boolean getBoolean(Context ctx, String key, boolean defValue) {
		init(ctx);
		return preferences.getBoolean(key, defValue);
	}

	private static String getString(Context ctx, String key, String defValue) {
		init(ctx);
		return preferences.getString(key, defValue);
	}

	private static int getInt(Context ctx, String key, Integer defValue) {
		init(ctx);
		// defValue is unboxed here, so a null default would throw NullPointerException; the same
		// holds for getLong and getFloat.
		return preferences.getInt(key, defValue);
	}

	private static long getLong(Context ctx, String key, Long defValue) {
		init(ctx);
		return preferences.getLong(key, defValue);
	}

	private static float getFloat(Context ctx, String key, Float defValue) {
		init(ctx);
		return preferences.getFloat(key, defValue);
	}

	public static boolean isFirstRun(Context ctx) {
		// Reports true when the key was never written, so a fresh install counts as a first run
		// until setFirstRun stores a value.
		boolean defValue = true;
		return getBoolean(ctx, PREFS_FIRST_RUN, defValue);
	}

	public static boolean setFirstRun(Context ctx, boolean isFirstRun) {
		return putBoolean(ctx, PREFS_FIRST_RUN, isFirstRun);
	}

	public static boolean isFreeAppVersion(Context ctx) {
		// Counts as the free version when nothing has been stored.
		boolean defValue = true;
		return getBoolean(ctx, PREFS_FREE_APP, defValue);
	}

	public static boolean setAppVersion(Context ctx, boolean isFreeVersion) {
		return putBoolean(ctx, PREFS_FREE_APP, isFreeVersion);
	}

	public static String[] getIDLastViewDoc(Context ctx) {
		// Returns the stored ids newest first; before any document was viewed, the default yields
		// three "0" entries.
		String[] ids = getString(ctx, PREFS_LAST_VIEW_DOC_ID, "0,0,0")
				.split(",");

		return ids;
	}

	/**
	 * Puts docId at the front of the recent list and keeps three entries. Example: from the
	 * default "0,0,0", adding 5 gives "5,0,0", then adding 7 gives "7,5,0". Adding 5 again changes
	 * nothing, because an id already in the list is not moved.
	 */
	public static void addIdToLastViewDoc(Context ctx, int docId) {
		String ids = getString(ctx, PREFS_LAST_VIEW_DOC_ID, "0,0,0");
		String[] idsSplit = ids.split(",");
		boolean alreadyStored = false;
		for (String id : idsSplit) {
			// Compares as strings, so docId 5 matches the stored entry "5".
			if (id.equals(String.valueOf(docId)))
				alreadyStored = true;
		}
		if (alreadyStored)
			return;
		else if (idsSplit.length >= 3) {
			// With three or more entries stored, the new id is followed by all but the last old
			// entry, which drops the oldest.
			ids = String.valueOf(docId);
			for (int i = 0; i < idsSplit.length - 1; i++) {
				ids = ids + "," + idsSplit[i];
			}
		} else if (idsSplit.length == 0)
			ids = String.valueOf(docId);
		else
			ids = String.valueOf(docId) + "," + ids;
		putString(ctx, PREFS_LAST_VIEW_DOC_ID, ids);
	}

	public static void setDateUpdate(Context ctx, String date) {
		putString(ctx, PREFS_DATE_LAST_UPDATE, date);
	}

	public static String getDateUpdate(Context ctx) {
		return getString(ctx, PREFS_DATE_LAST_UPDATE, "-");
	}

	public static void setDateValidCodeRebate(Context ctx, int date) {
		putInt(ctx, PREFS_DATE_VALID_CODE_RABATE, date);
	}

	public static int getDateValidCodeRebate(Context ctx) {
		// Gives -1 when no expiry date has been stored.
		return getInt(ctx, PREFS_DATE_VALID_CODE_RABATE, -1);
	}
	
	public static void setCodeRebate(Context ctx, String date) {
		putString(ctx, PREFS_CODE_RABATE, date);
	}

	public static String getCodeRebate(Context ctx) {
		return getString(ctx, PREFS_CODE_RABATE, "");
	}

	public static void setMailBug(Context ctx, String mailbug) {
		putString(ctx, PREFS_MAIL_BUG, mailbug);
	}

	/**
	 * The mail and URL getters below fall back to built-in defaults when no value has been stored;
	 * the attachment base URL falls back to an empty string.
	 */
	public static String getMailBug(Context ctx) {
		return getString(ctx, PREFS_MAIL_BUG, "contact@publisher.example");
	}
	

	public static void setMailContact(Context ctx, String mailContact) {
		putString(ctx, PREFS_MAIL_CONTACT, mailContact);
	}

	public static String getMailContact(Context ctx) {
		return getString(ctx, PREFS_MAIL_CONTACT, "contact@publisher.example");
	}
	
	public static void setLicenseUrl(Context ctx, String licenseUrl) {
		putString(ctx, PREFS_LICENSE_URL, licenseUrl);
	}

	public static String getLicenseUrl(Context ctx) {
		return getString(ctx, PREFS_LICENSE_URL, "http://www.publisher.example/regulamin");
	}
	
	public static void setAttachamentBaseUrl(Context ctx, String attachamentBaseUrl) {
		putString(ctx, PREFS_ATTACHMANT_BASE_URL, attachamentBaseUrl);
	}

	public static String getAttachamentBaseUrl(Context ctx) {
		return getString(ctx, PREFS_ATTACHMANT_BASE_URL,"");
	}
	
	public static void setServerUrl(Context ctx, String serverUrl) {
		putString(ctx, PREFS_SERVER_URL, serverUrl);
	}

	public static String getServerUrl(Context ctx) {
		return getString(ctx, PREFS_SERVER_URL, "http://203.0.113.10:80");
	}
	
	public static void setBlogTimeStamp(Context ctx, long timestamp) {
		putLong(ctx, PREFS_BLOG_TIMESTAMP, timestamp);
	}

	public static long getBlogTimeStamp(Context ctx) {
		// -1 means no timestamp has been stored yet.
		return getLong(ctx, PREFS_BLOG_TIMESTAMP, -1L);
	}
	
	public static void setFontSize(Context ctx, float size) {
		putFloat(ctx, PREFS_TEXT_FONT, size);
	}

	public static float getFontSize(Context ctx) {
		// Defaults to 16 until setFontSize stores a value.
		return getFloat(ctx, PREFS_TEXT_FONT, 16f);
	}
	
}
