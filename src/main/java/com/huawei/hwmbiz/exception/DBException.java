/*
 * A checked exception whose message is passed to Exception and also kept in mErrorMessage.
 */
package com.huawei.hwmbiz.exception;

/**
 *  数据库异常类
 *
 */
public class DBException extends Exception {

    private static final long serialVersionUID = -4190284679090167425L;

    String mErrorMessage = "";

    public DBException(String errorMessage) {
        super(errorMessage);
        this.mErrorMessage = errorMessage;
    }
}
