/*
 * Holds a payment outcome code; the shown channels set 0 on success.
 */
package com.ralsatec.official.third.domain;

public class PayResult {

    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
