package com.dorrodor.bpn.event;

public class NotifyEvent {

	/**
	 * The event has no fields, so only its type matters to subscribers.
	 */
	public NotifyEvent() {
		super();
	}
}
