/*
 * Carries no data; an instance of this type is itself the signal.
 */
package com.dorrodor.bpn.event;

public class NotifyEvent {
}
