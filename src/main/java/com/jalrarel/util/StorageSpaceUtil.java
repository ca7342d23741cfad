package com.jalrarel.util;

import android.os.StatFs;

public class StorageSpaceUtil {

	// free space in kilobytes on the file system that holds the path
	public static long getAvailableSpace(String path) {
		StatFs stat = new StatFs(path);
		// The product is taken as a long before dividing; for example, 1000 blocks of 4096 bytes
		// give 4000 KB.
		long space = stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
		AppLog.log("StorageSpaceUtil", "getAvailableSpace(), " + path + " = " + space + " KB");
		return space;
	}
}
