// Stand-in for the Moxie SDK's ExceptionType: why a task could not start.
package com.moxie.client.exception;

public enum ExceptionType {
    SDK_HAS_STARTED,
    SDK_LACK_PARAMETERS,
    WRONG_PARAMETERS
}
