/* Stand-in for the InMobi SDK's error codes (the stand-in's loads never fail). */
package com.inmobi.monetization;

public enum IMErrorCode {
    INVALID_REQUEST, INTERNAL_ERROR, NO_FILL, NETWORK_ERROR
}
