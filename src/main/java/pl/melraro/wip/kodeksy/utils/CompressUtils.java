/*
 * Unpacks a gzip byte array fully into memory.
 */
package pl.melraro.wip.kodeksy.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class CompressUtils {

	/**
	 * Unpack gzip data from the server
	 * 
	 * @param data
	 * @return unpacked data
	 * @throws IOException
	 */
	public static byte[] decompress(byte[] data) throws IOException {
		// The constructor reads the gzip header at once, so empty or non-gzip input throws
		// IOException here, before the loop.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			// Each pass copies up to 4096 bytes, and read returns -1 at the end of the stream.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
