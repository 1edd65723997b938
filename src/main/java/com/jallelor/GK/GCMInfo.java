/*
 * Holds the push sender id and the registration id returned for it.
 */
package com.jallelor.GK;

public class GCMInfo {
	public static final String PROJECT_ID = "YOUR_GCM_SENDER_ID"; 
	public static String RegistrationId = "";
}
