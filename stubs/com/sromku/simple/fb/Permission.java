// Stand-in for the Simple Facebook library's Permission (not available here): the permissions the
// project asks for.
package com.sromku.simple.fb;

public enum Permission {
	PUBLIC_PROFILE, USER_PHOTOS, EMAIL, PUBLISH_ACTION, READ_STREAM, READ_FRIENDLISTS, RSVP_EVENT;

	public enum Type {
		READ, PUBLISH
	}
}
