package app.fruit.physics;

import common.sound.SoundConfig;

/**
 * Adds nothing to SoundConfig and keeps all of its defaults.
 */
public class DefaultSoundConfig extends SoundConfig{
}
