/*
 * Holds TTLock string constants as public static finals, so every class reading or writing these
 * keys shares one exact spelling.
 */
package com.mitenix.android.utils.constants;

public class TTLockConstants {
	    public static final String TT_LOCK_USERNAME="username";
	    public static final String TT_LOCK_PASSWORD="YOUR_TTLOCK_PASSWORD";
		public static final String TT_LOCK_ACCESS_TOKEN="access_token";
		
		public static final String TT_LOCK_OPEN_ID="openid";
		/**
		 * The error-code and error-message keys are kept as a pair.
		 */
		public static final String TT_LOCK_ERROR_CODE="errcode";
		public static final String TT_LOCK_ERROR_MSG="errmsg";
		public static final String TT_LOCK_DESCRIPTION="description";
}
