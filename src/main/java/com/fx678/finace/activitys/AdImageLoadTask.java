/*
 * Reads albumFileName, adKey and currentAdVersion from the MainA it was built with, so those must
 * be set before execute. Only doInBackground runs off the main thread. onPostExecute, on the main
 * thread, is the only place that writes prefs or posts to the handler.
 */
package com.fx678.finace.activitys;

import android.os.AsyncTask;

import com.fx678.finace.data.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the launch ad image (params[0]) into Const.ALBUM_PATH/cache/albumFileName, then records
 * its version as key_old_adv and asks MainHandler to show it.
 */
class AdImageLoadTask extends AsyncTask<String, Void, Boolean> {
	private final MainA activity;

	AdImageLoadTask(MainA activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File dir = new File(Const.ALBUM_PATH, "cache");
		// Writing to a .tmp name and renaming only after the whole body has been read means a
		// cut-off download never leaves a partial file under the name that message 291 decodes.
		File tmp = new File(dir, activity.albumFileName + ".tmp");
		try {
			dir.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// A non-200 reply returns before the .tmp file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return tmp.renameTo(new File(dir, activity.albumFileName));
		} catch (Exception e) {
			tmp.delete();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean loaded) {
		// A false result leaves the stored version and the drawer untouched. This covers a non-200
		// reply, an exception or a failed rename.
		if (loaded) {
			activity.adPrefs.edit().putString("key_old_adv" + activity.adKey, activity.currentAdVersion).commit();
			activity.handler.sendEmptyMessage(291);
		}
	}
}
