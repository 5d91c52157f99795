// Stand-in for the Tapjoy SDK's TJError (not available here): the message of a failure.
package com.tapjoy;

public class TJError {

	public String message;
}
