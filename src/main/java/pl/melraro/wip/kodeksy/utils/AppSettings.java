package pl.melraro.wip.kodeksy.utils;

import android.os.Environment;

public class AppSettings {

	/**
	 * Returned by getVersionProtocol; changing it changes the version every server message
	 * carries.
	 */
	private static final int VERSION_PROTOCOL = 1;

	/**
	 * Folder for downloaded attachments
	 */
	public static final String FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/WiPKodeksy/";

	/**
	 * @return version of the protocol sent in every message to the server
	 */
	public static int getVersionProtocol() {
		return VERSION_PROTOCOL;
	}
}
