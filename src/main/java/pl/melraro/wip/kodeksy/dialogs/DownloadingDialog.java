/*
 * Downloads one file over HTTP on a background thread while a non-cancellable, indeterminate
 * progress dialog is up, then reports success or failure on the main thread. The bytes go to a
 * .part file, which is renamed onto the target only after the whole body has been read.
 */
package pl.melraro.wip.kodeksy.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.melraro.wip.kodeksy.R;

public class DownloadingDialog extends ProgressDialog {

	private final String TAG = DownloadingDialog.class.getSimpleName();

	private DownloadInterface mDownloadInterface;
	/**
	 * Bound to the main looper, so the dismissal and the callback run on the UI thread even though
	 * download runs on its own thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public interface DownloadInterface {
		public void onDownload(boolean succed);
	}

	public DownloadingDialog(Context context, DownloadInterface downloadInterface) {
		super(context);
		mDownloadInterface = downloadInterface;

		setMessage(context.getString(R.string.download_file));
		setIndeterminate(true);
		setCancelable(false);
	}

	/**
	 * Downloads the file from url into the folder while the dialog shows
	 */
	public void downloading(String fileName, String folder, final String url) {
		// A "/tmp/" part of the name is dropped: "/tmp/act.pdf" with folder F becomes F/act.pdf.
		final File file = new File(folder, fileName.replace("/tmp/", ""));
		show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				final boolean succed = download(url, file);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// isShowing keeps dismiss from being called on a dialog that is no longer
						// shown.
						if (isShowing())
							dismiss();
						if (mDownloadInterface != null)
							mDownloadInterface.onDownload(succed);
					}
				});
			}
		}).start();
	}

	private boolean download(String url, File file) {
		File tmp = new File(file.getPath() + ".part");
		HttpURLConnection connection = null;
		try {
			file.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 fails before any file is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "download failed " + connection.getResponseCode() + " " + url);
				return false;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1)
					out.write(buffer, 0, read);
			} finally {
				out.close();
				in.close();
			}
			// The result is false when the rename fails, so true means the file sits under its
			// final name.
			return tmp.renameTo(file);
		} catch (Exception e) {
			Log.e(TAG, "download failed " + url, e);
			// An interrupted copy leaves no .part file behind.
			tmp.delete();
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
