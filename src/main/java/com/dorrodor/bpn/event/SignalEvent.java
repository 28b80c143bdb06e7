package com.dorrodor.bpn.event;

public class SignalEvent {

	/**
	 * The event has no fields, so only its type matters to subscribers.
	 */
	public SignalEvent() {
		super();
	}
}
