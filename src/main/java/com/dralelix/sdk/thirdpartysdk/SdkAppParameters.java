package com.dralelix.sdk.thirdpartysdk;

/**
 * The app ids and keys the third-party SDKs are started with. Fill in the values each SDK's
 * dashboard gives for this game.
 */
public class SdkAppParameters {
	public static String inmobiAppId = "";
	public static String tapJoyAppId = "";
	public static String tapJoySecretKey = "";
	public static String chartBoostAppId = "";
	public static String chartBoostAppSignature = "";
	public static String fbAppId = "";
	public static String fbClientToken = "";
	public static String partyAppKey = "";
	public static int partyAppId = 0;
}
