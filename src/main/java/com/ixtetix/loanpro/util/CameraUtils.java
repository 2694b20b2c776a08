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
		// The name uses only HHmmss, so shots taken at the same second of different days get the
		// same path, e.g. 093015.jpg.
		String timeStamp = new SimpleDateFormat("HHmmss").format(new Date());  
		File image = new File(Environment.getExternalStorageDirectory(),  
				"DCIM/Camera/" + timeStamp + ".jpg");  
		return image;  
	}  
	
}
