// Stand-in for the phone's Nokia UI API ringtone player (a device): it keeps
// the tune and takes play and stop; there is no audio here.
package com.nokia.mid.sound;

public class Sound {

	private final byte[] data;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void play(int loop) {
	}

	public void stop() {
	}
}
