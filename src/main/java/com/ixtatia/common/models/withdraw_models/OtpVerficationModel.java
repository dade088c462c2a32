/*
 * Holds one int OTP value, read and written through a getter and setter.
 */
package com.ixtatia.common.models.withdraw_models;

public class OtpVerficationModel {

    public int getOTP() {
        return OTP;
    }

    public void setOTP(int OTP) {
        this.OTP = OTP;
    }

    private int OTP;

}
