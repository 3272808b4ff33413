/*
 * Event carrying the user's privacy choice, posted by the privacy fragment on the default event
 * bus.
 */
package com.ralrino;

public class PrivacyAgreeEvent {
    public boolean agreed;

    public PrivacyAgreeEvent(Boolean agreed) {
        this.agreed = agreed;
    }
}
