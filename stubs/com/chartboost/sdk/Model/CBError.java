// Stand-in for the Chartboost SDK's CBError (not available here): only the two error types the
// project's delegates name.
package com.chartboost.sdk.Model;

public class CBError {

	public enum CBClickError {
	}

	public enum CBImpressionError {
	}
}
