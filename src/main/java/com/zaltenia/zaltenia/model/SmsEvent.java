/*
 * Carries one SMS message string, fixed at construction through a final field.
 */
package com.zaltenia.zaltenia.model;

public class SmsEvent {
    public final String message;

    public SmsEvent(String message) {
        this.message = message;
    }
}
