// Stand-in for the Simple Facebook library's Feed (not available here): the fields of a post,
// kept in the order they are set so a log shows them.
package com.sromku.simple.fb.entities;

import java.util.LinkedHashMap;
import java.util.Map;

public class Feed {

	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	@Override
	public String toString() {
		return fields.toString();
	}

	public static class Builder {

		private final Feed feed = new Feed();

		private Builder set(String key, Object value) {
			feed.fields.put(key, value);
			return this;
		}

		public Builder setMessage(String message) {
			return set("message", message);
		}

		public Builder setName(String name) {
			return set("name", name);
		}

		public Builder setCaption(String caption) {
			return set("caption", caption);
		}

		public Builder setDescription(String description) {
			return set("description", description);
		}

		public Builder setPicture(String picture) {
			return set("picture", picture);
		}

		public Builder setLink(String link) {
			return set("link", link);
		}

		public Builder addProperty(String name, String text, String href) {
			return set("property " + name, text + " " + href);
		}

		public Builder setPrivacy(Privacy privacy) {
			return set("privacy", privacy);
		}

		public Feed build() {
			return feed;
		}
	}
}
