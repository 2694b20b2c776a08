package com.ixtetix.loanpro.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds camera output paths under external storage.
 */
public class CameraUtils {
	
	public static File createImageFile() {  
		// The name holds the date and the time to the second, e.g. 20261213093015.jpg.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());  
		File image = new File(Environment.getExternalStorageDirectory(),  
				"DCIM/Camera/" + timeStamp + ".jpg");  
		return image;  
	}  
	
}
