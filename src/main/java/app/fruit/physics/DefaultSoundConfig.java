package app.fruit.physics;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Adds nothing to AndroidApplicationConfiguration and keeps all of its defaults.
 */
public class DefaultSoundConfig extends AndroidApplicationConfiguration{
}
