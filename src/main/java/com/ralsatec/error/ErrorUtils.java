package com.ralsatec.error;

import com.ralsatec.official.util.ExceptionUtils;

/**
 * 异常打印, 交给 official 的 ExceptionUtils
 */
public class ErrorUtils {
    /**
     * The framework's catch blocks log through here, so a change here affects all of them.
     */
    public static void printExceptionInfo(Throwable e) {
        ExceptionUtils.logException(e);
    }
}
