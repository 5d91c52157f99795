// Stand-in for the Simple Facebook library's OnPublishListener (not available here).
package com.sromku.simple.fb.listeners;

public interface OnPublishListener {
	void onComplete(String postId);
}
