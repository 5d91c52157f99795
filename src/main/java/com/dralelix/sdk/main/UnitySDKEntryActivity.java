package com.dralelix.sdk.main;

import android.content.Intent;

import com.dralelix.sdk.cash.FactorySelectActivity;
import com.dralelix.sdk.member.MemberBindRegActivity;
import com.dralelix.sdk.member.MemberMainActivity;
import com.dralelix.sdk.save.SaveData;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity extends this one; Unity calls these methods to open the SDK screens.
 * The screens answer through UnityPlayer.UnitySendMessage to "JaguarSDKWrapper".
 */
public class UnitySDKEntryActivity extends UnityPlayerActivity {

	public void OpenLoginUI() {
		startActivity(new Intent(this, MemberMainActivity.class));
	}

	public void OpenCashUI(String gameName, String serverId) {
		saveGameInfo(gameName, serverId);
		startActivity(new Intent(this, FactorySelectActivity.class));
	}

	public void OpenMemberBindUI(String gameName, String serverId) {
		saveGameInfo(gameName, serverId);
		startActivity(new Intent(this, MemberBindRegActivity.class));
	}

	private void saveGameInfo(String gameName, String serverId) {
		SaveData sf = new SaveData();
		sf.saveGameName(this, gameName);
		sf.saveServerId(this, serverId);
	}
}
