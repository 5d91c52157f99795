// Stand-in for Base64DecoderException of Google's licensing library (not served): the checked
// exception IABBase64.decode throws when a signature isn't valid Base64.
package com.google.android.vending.licensing.util;

public class Base64DecoderException extends Exception {
	private static final long serialVersionUID = 1L;

	public Base64DecoderException(String message) {
		super(message);
	}
}
