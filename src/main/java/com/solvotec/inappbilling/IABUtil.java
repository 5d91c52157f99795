/*
 * Turns a billing response code into "code:text" for logs and messages. Any code not in the switch
 * falls to the default, including -1003, which has no case of its own. For example, 9 gives
 * "9:Unknown" and -1003 gives "-1003:Unknown".
 */
package com.solvotec.inappbilling;

// 리스폰스 코드 설명 (구글 빌링 코드 0..8, IABHelper 자체 코드 -1001..-1010).
public class IABUtil
{
	public static String GetResponseDesc( int code )
	{
		switch( code )
		{
		case 0: return "0:OK";
		case 1: return "1:User Canceled";
		case 2: return "2:Service Unavailable";
		case 3: return "3:Billing Unavailable";
		case 4: return "4:Item unavailable";
		case 5: return "5:Developer Error";
		case 6: return "6:Error";
		case 7: return "7:Item Already Owned";
		case 8: return "8:Item not owned";
		case -1001: return "-1001:Remote exception";
		case -1002: return "-1002:Bad response received";
		case -1004: return "-1004:Send intent failed";
		case -1005: return "-1005:User cancelled";
		case -1006: return "-1006:Unknown purchase response";
		case -1007: return "-1007:Missing token";
		case -1008: return "-1008:Null purchase data or signature";
		case -1009: return "-1009:Subscriptions not available";
		case -1010: return "-1010:Invalid consumption attempt";
		default: return code + ":Unknown";
		}
	}
}
