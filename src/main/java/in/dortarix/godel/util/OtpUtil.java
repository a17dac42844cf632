/*
 * The first 4- to 8-digit run wins: in "Txn 9876543210123, OTP 482913" the 13-digit number cannot
 * match, since the lookarounds forbid a neighbouring digit, so 482913 is returned.
 */
package in.dortarix.godel.util;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.dortarix.godel.core.OtpSms;

/**
 * Pulls a bank OTP out of a message text.
 */
public class OtpUtil {
    // A run of 4 to 8 digits that is not part of a longer number. No bank has a pattern of its own,
    // so this one serves every bank.
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    public OtpUtil(Context context) {
    }

    /**
     * Returns null for a null text. Otherwise the OtpSms holds the text and the OTP when the text
     * has one, and a null sms when it has none.
     */
    public OtpSms extractOtpFromText(String bank, String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = OTP_PATTERN.matcher(text);
        if (matcher.find()) {
            return new OtpSms(text, matcher.group(1));
        }
        // Finding nothing gives a non-null OtpSms with both fields null, unlike the null returned
        // for null text.
        return new OtpSms(null, null);
    }
}
