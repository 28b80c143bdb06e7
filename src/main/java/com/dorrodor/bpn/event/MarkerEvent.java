package com.dorrodor.bpn.event;

public class MarkerEvent {

	/**
	 * The event has no fields, so only its type matters to subscribers.
	 */
	public MarkerEvent() {
		super();
	}
}
