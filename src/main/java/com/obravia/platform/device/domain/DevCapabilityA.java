package com.obravia.platform.device.domain;

/**
 * Capability set of the oldest devices (shape 101): only the five flags below.
 */
public class DevCapabilityA {
	public boolean hasPir;
	public boolean hasPtz;
	public boolean hasMic;
	public boolean hasSpeaker;
	public boolean hasTemp;

	@Override
	public String toString() {
		return "DevCapabilityA [hasPir=" + hasPir + ", hasPtz=" + hasPtz
				+ ", hasMic=" + hasMic + ", hasSpeaker=" + hasSpeaker
				+ ", hasTemp=" + hasTemp + "]";
	}
}
