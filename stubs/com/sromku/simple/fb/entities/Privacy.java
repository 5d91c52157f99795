// Stand-in for the Simple Facebook library's Privacy (not available here): the audience of a post.
package com.sromku.simple.fb.entities;

public class Privacy {

	public enum PrivacySettings {
		EVERYONE
	}

	private PrivacySettings settings;

	@Override
	public String toString() {
		return String.valueOf(settings);
	}

	public static class Builder {

		private final Privacy privacy = new Privacy();

		public Builder setPrivacySettings(PrivacySettings settings) {
			privacy.settings = settings;
			return this;
		}

		public Privacy build() {
			return privacy;
		}
	}
}
