/*
 * Immutable result of OtpUtil.extractOtpFromText: both fields are set when an OTP was found, and
 * both are null when none was.
 */
package in.dortarix.godel.core;

/**
 * An OTP found in a message text. sms is the text that matched, or null when nothing matched.
 */
public class OtpSms {
    private final String sms;
    private final String otp;

    public OtpSms(String sms, String otp) {
        this.sms = sms;
        this.otp = otp;
    }

    public String getSms() {
        return sms;
    }

    public String getOtp() {
        return otp;
    }
}
