/*
 * Keeps login state, server-supplied strings and a serialized user in one shared preferences file,
 * reached through a single instance held in a static field. init must run with a Context before
 * getInstance, which otherwise throws; hXPreferenceUtilsIsInit lets callers check this first. The
 * constructor fills static fields with the preferences and one editor, and each setter puts its
 * value and commits at once. Objects are stored as Java serialization turned into Base64 text and
 * read back by reversing both steps.
 */
package com.ixtetix.loanpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ixtetix.loanpro.entity.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class HXPreferenceUtils {

	/**
	 * Set only by the constructor; every getter reads from it, so nothing works before init.
	 */
	private static SharedPreferences mSharedPreferences;
	/**
	 * One editor reused by all setters; each setter commits straight after its put.
	 */
	private static SharedPreferences.Editor editor;

	

	private static final String SHARED_KEY_USER_IS_LOGIN = "shared_key_user_is_login";
	private static final String SHARED_KEY_IS_FIRST_LOGIN = "shared_key_is_first";
	private static final String SHARED_KEY_LOGIN_USER_ID = "shared_key_login_user_id";
	private static final String SHARED_KEY_LOGIN_TOKEN = "shared_key_login_token";
	private static final String SHARED_KEY_LOGIN_USER = "shared_key_login_user";
	private static final String SHARED_KEY_SERVICE_PROTOCAL = "shared_key_service_protocal";
	private static final String SHARED_KEY_SERVICE_PHONE = "shared_key_service_phone";
	private static final String SHARED_KEY_CREDIT_URL = "shared_key_credit_url";
	private static final String SHARED_KEY_ACCORD_URL = "shared_key_accord_url";
	private static final String SHARED_KEY_CREDIT_LINE = "shared_key_credit_line";
	private static final String SHARED_KEY_CAN_BORROW_COUNT = "shared_key_can_borrow_count";
	private static final String SHARED_KEY_MODIFY_HEADER = "shared_key_modify_header";
	private static final String SHARED_KEY_HAS_TRUE = "shared_key_has_true";
	

	/**
	 * File name handed to getSharedPreferences; changing it opens a different file and leaves
	 * values already saved under the old name unread.
	 */
	public static final String PREFERENCE_NAME = "zhangzhong";
	private static HXPreferenceUtils mPreferenceUtils;

	private HXPreferenceUtils(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_MULTI_PROCESS);
		editor = mSharedPreferences.edit();
	}

	/**
	 * Synchronized so two threads racing on the first call build one instance; calls after that
	 * ignore their Context.
	 */
	public synchronized static void init(Context cxt) {
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new HXPreferenceUtils(cxt);
		}
	}

	/**
	 * Not synchronized and creates nothing; relies on init having run earlier.
	 */
	public static HXPreferenceUtils getInstance() {
		if (mPreferenceUtils == null) {
			throw new RuntimeException("please init first!");
		}

		return mPreferenceUtils;
	}

	public static boolean hXPreferenceUtilsIsInit(){
		boolean b = true;
		if (mPreferenceUtils == null) {
			b = false;
		}
		return b;
	}
	
	public boolean getUserIsLogin() {
		return mSharedPreferences.getBoolean(SHARED_KEY_USER_IS_LOGIN, false);
	}

	public void setUserIsLogin(boolean b) {
		editor.putBoolean(SHARED_KEY_USER_IS_LOGIN, b);
		editor.commit();
	}
	
	public boolean getIsFirstLogin() {
		// Defaults to true, so a key never written reads as a first login until
		// setIsFirstLogin(false) is called.
		return mSharedPreferences.getBoolean(SHARED_KEY_IS_FIRST_LOGIN, true);
	}

	public void setIsFirstLogin(boolean b) {
		editor.putBoolean(SHARED_KEY_IS_FIRST_LOGIN, b);
		editor.commit();
	}

	public void setLoginUserId(String userId) {
		editor.putString(SHARED_KEY_LOGIN_USER_ID, userId);
		editor.commit();
	}

	public String getLoginUserId() {
		// An empty string means no id has been stored; the token and the other string getters
		// below use the same default.
		return mSharedPreferences.getString(SHARED_KEY_LOGIN_USER_ID, "");
	}

	public void setLoginToken(String token) {
		editor.putString(SHARED_KEY_LOGIN_TOKEN, token);
		editor.commit();
	}

	public String getLoginToken() {
		return mSharedPreferences.getString(SHARED_KEY_LOGIN_TOKEN, "");
	}
	
	public void setUser(User user) {
		// Goes through setObject, so User must be serializable or nothing is written and the
		// previous value stays.
		setObject(SHARED_KEY_LOGIN_USER, user);
	}

	public User getUser() {
		// Null when no user was saved or the stored text cannot be decoded back into an object.
		User user = getObject(SHARED_KEY_LOGIN_USER, User.class);
		return user;
	}
	
	
	public String getCredit_url() {
		return mSharedPreferences.getString(SHARED_KEY_CREDIT_URL, "");
	}
	
	public void setCredit_url(String credit_url) {
		editor.putString(SHARED_KEY_CREDIT_URL, credit_url);
		editor.commit();
	}
	
	public String getAccord_url() {
		return mSharedPreferences.getString(SHARED_KEY_ACCORD_URL, "");
	}
	
	public void setAccord_url(String accord_url) {
		editor.putString(SHARED_KEY_ACCORD_URL, accord_url);
		editor.commit();
	}
	public String getCredit_line() {
		return mSharedPreferences.getString(SHARED_KEY_CREDIT_LINE, "");
	}
	
	public void setCredit_line(String credit_line) {
		editor.putString(SHARED_KEY_CREDIT_LINE, credit_line);
		editor.commit();
	}
	public String getCan_borrow() {
		return mSharedPreferences.getString(SHARED_KEY_CAN_BORROW_COUNT, "");
	}
	
	/**
	 * Writes the same key that getCan_borrow reads.
	 */
	public void setCan_borow(String can_borow) {
		editor.putString(SHARED_KEY_CAN_BORROW_COUNT, can_borow);
		editor.commit();
	}
	public boolean getTrueName() {
		return mSharedPreferences.getBoolean(SHARED_KEY_HAS_TRUE, false);
	}
	
	public void setTrueName(boolean b) {
		editor.putBoolean(SHARED_KEY_HAS_TRUE, b);
		editor.commit();
	}
	public String getProtocal() {
		return mSharedPreferences.getString(SHARED_KEY_SERVICE_PROTOCAL, "");
	}
	
	public void setProtocal(String protocal) {
		editor.putString(SHARED_KEY_SERVICE_PROTOCAL, protocal);
		editor.commit();
	}
	public String getServicePhone() {
		return mSharedPreferences.getString(SHARED_KEY_SERVICE_PHONE, "");
	}
	
	public void setServicePhone(String phone) {
		editor.putString(SHARED_KEY_SERVICE_PHONE, phone);
		editor.commit();
	}
	public boolean getModifyHeader() {
		return mSharedPreferences.getBoolean(SHARED_KEY_MODIFY_HEADER, false);
	}
	
	public void setModifyHeader(boolean isModify) {
		editor.putBoolean(SHARED_KEY_MODIFY_HEADER, isModify);
		editor.commit();
	}
	

	/**
	 * An IOException from serializing skips the put and commit, so the key keeps its earlier
	 * value.
	 */
	public void setObject(final String key, final Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// The DEFAULT flag wraps the output with line breaks; getObject decodes with the same
			// flag, which accepts them.
			String objectVal = new String(Base64.encode(bytes.toByteArray(),
					Base64.DEFAULT));
			editor.putString(key, objectVal);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bytes != null)
					bytes.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getObject(final String key, Class<T> cls) {
		T t = null;
		String objectVal = mSharedPreferences.getString(key, null);
		if (objectVal == null ) {
			return t;
		}
		try {
			// Text that is not valid Base64 makes decode throw IllegalArgumentException, which the
			// outer catch absorbs, returning null.
			byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				t = (T) ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bais != null)
						bais.close();
					if (ois != null)
						ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the key is missing or any decoding, reading or class lookup step failed.
		return t;
	}


	

}
