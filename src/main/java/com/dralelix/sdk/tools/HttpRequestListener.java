/*
 * Callbacks HttpAsyncRunner delivers on the main thread: response body or IOException.
 */
package com.dralelix.sdk.tools;

import java.io.IOException;

public interface HttpRequestListener {

	public void onComplete(String response);

	public void onIOException(IOException e);
}
