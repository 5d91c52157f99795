// Stand-in for the Simple Facebook library's SimpleFacebookConfiguration (not available here): it
// holds the app id, namespace and permissions its builder is given.
package com.sromku.simple.fb;

import java.util.Arrays;

public class SimpleFacebookConfiguration {

	private String appId;
	private String namespace;
	private Permission[] permissions;

	@Override
	public String toString() {
		return appId + ", " + namespace + ", " + Arrays.toString(permissions);
	}

	public static class Builder {

		private final SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration();

		public Builder setAppId(String appId) {
			configuration.appId = appId;
			return this;
		}

		public Builder setNamespace(String namespace) {
			configuration.namespace = namespace;
			return this;
		}

		public Builder setPermissions(Permission[] permissions) {
			configuration.permissions = permissions;
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return configuration;
		}
	}
}
