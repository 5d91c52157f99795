/*
 * Packs a message name and up to three string parameters into a JSON object and passes it to the
 * Unity side through UnityPlayer.UnitySendMessage on the "NativeMessageReceiver" object. The
 * shorter Send overloads fill the missing parameters with empty strings and delegate to the
 * four-argument version. If building the JSON fails, only the name is sent, to OnError instead of
 * OnReceive.
 */
package com.solvotec.util;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JAVA 与 C#交互用的JSON协议
 *
 */
public class NativeMessage
{
	public static final String GooglePlayOpenMarket = "GooglePlayOpenMarket";// 跳转至Google应用市场
	public static final String GooglePlayPayment = "GooglePlayPayment";// Google支付
	public static final String GooglePlayAddReceipt = "GooglePlayAddReceipt";// 添加收据
	public static final String GooglePlayAddSkuDetailInfo = "GooglePlayAddSkuDetailInfo";// 添加SKU信息
	public static final String GooglePlayGetSkuDetailInfo = "GooglePlayGetSkuDetailInfo";// 获取批量SKU信息
	public static final String GooglePlayGetInventory = "GooglePlayGetInventory";// 获取库存
	public static final String GooglePlayConsume = "GooglePlayConsume";// 消耗

	public static final String Qihoo360Init = "Qihoo360Init";// 360平台初始化
	public static final String Qihoo360Login = "Qihoo360Login";// 360平台登录
	public static final String Qihoo360Payment = "Qihoo360Payment";// 360平台支付

	public static void Send(String name, String id)
	{
		Send(name, id, "", "");
	}

	public static void Send(String name, String id, String msg)
	{
		Send(name, id, msg, "");
	}

	public static void Send(String name, String id, String msg, String msg2)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// The keys are shifted from the parameter names: name is stored under "id", id under
			// "param1", msg under "param2" and msg2 under "param3".
			jsonObject.put("id", name);
			jsonObject.put("param1", id);
			jsonObject.put("param2", msg);
			jsonObject.put("param3", msg2);
		} catch (JSONException e)
		{
			e.printStackTrace();
			// On failure the receiver gets the bare name rather than JSON, and the return skips
			// the OnReceive call.
			UnityPlayer.UnitySendMessage("NativeMessageReceiver", "OnError", name);
			return;
		}

		UnityPlayer.UnitySendMessage("NativeMessageReceiver", "OnReceive", jsonObject.toString());
	}
}
