/*
 * Mutable analytics record. Each setter stores one field and returns the same instance so calls
 * can chain, and GodelTracker.trackEvent reads the four package-private fields directly when
 * logging. Category and Action only hold string constants for callers.
 */
package in.dortarix.godel.analytics;

/**
 * One analytics event of the SDK, built with the fluent setters.
 */
public class Event {
    /**
     * Package-private so GodelTracker can read it; a field left unset stays null and logs as
     * "null".
     */
    String category;
    String action;
    String label;
    String value;

    /**
     * Constants only: setCategory accepts any string, not just these.
     */
    public static class Category {
        public static final String GODEL = "godel";
        public static final String UI = "ui";
        public static final String UBER = "uber";
        public static final String ACS = "acs";
    }

    /**
     * Constants only: setAction accepts any string, not just these.
     */
    public static class Action {
        public static final String CLICK = "click";
        public static final String INFO = "info";
        public static final String OTHER = "other";
        public static final String CHECK = "check";
        public static final String FALLBACK = "fallback";
    }

    public Event setCategory(String category) {
        this.category = category;
        return this;
    }

    public Event setAction(String action) {
        this.action = action;
        return this;
    }

    public Event setLabel(String label) {
        this.label = label;
        return this;
    }

    public Event setValue(String value) {
        this.value = value;
        return this;
    }
}
