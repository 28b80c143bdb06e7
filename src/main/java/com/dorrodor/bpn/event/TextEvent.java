/*
 * Event object carrying a single text string, which starts out null.
 */
package com.dorrodor.bpn.event;

public class TextEvent {
    public String text;
}
