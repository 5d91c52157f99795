package com.dralelix.sdk.main;

/**
 * The SDK's handle that the top-up and purchase-report classes keep a field of.
 */
public class Jaguar {
}
