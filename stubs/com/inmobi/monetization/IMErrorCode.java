// Stand-in for the InMobi SDK's IMErrorCode (not available here): the stand-ins report no errors.
package com.inmobi.monetization;

public enum IMErrorCode {
}
