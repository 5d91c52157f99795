// Stand-in for the Simple Facebook library's Profile (not available here): a user's id, and the
// profile fields a request names.
package com.sromku.simple.fb.entities;

import java.util.ArrayList;
import java.util.List;

public class Profile {

	private final String id;

	public Profile(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public static class Properties {

		private final List<String> fields = new ArrayList<String>();

		@Override
		public String toString() {
			return fields.toString();
		}

		public static class Builder {

			private final Properties properties = new Properties();

			public Builder add(String field) {
				properties.fields.add(field);
				return this;
			}

			public Properties build() {
				return properties;
			}
		}
	}
}
