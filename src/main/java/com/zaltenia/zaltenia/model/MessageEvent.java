/*
 * Carries one message string, fixed at construction since the field is final.
 */
package com.zaltenia.zaltenia.model;

public class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
