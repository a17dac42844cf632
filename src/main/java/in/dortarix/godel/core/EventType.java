/*
 * onAcsResponseReceived matches page strings against these constant names, so renaming one changes
 * what a page must send.
 */
package in.dortarix.godel.core;

/**
 * The states of the OTP footer; each has its own status text in DortarixSecureFooter.
 */
public enum EventType {
    WAITING_FRAGMENT,
    REACHED_ACS_STATE,
    REACHED_SEND_SMS_STATE,
    REACHED_OTP_STATE,
    RECEIVED_OTP,
    REACHED_MANUAL_OTP_STATE
}
