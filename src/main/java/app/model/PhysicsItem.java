package app.model;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Wraps a Box2D body with its start position and scale. It starts active, not done, with zero
 * elapsed time.
 */
public class PhysicsItem {
    public Body body;
    public int index;
    public float startX;
    public float startY;
    public float scale;
    public float elapsed;
    public boolean done;
    public boolean active;

    public PhysicsItem(Body body, int index, float startX, float startY, float scale) {
        this.body = body;
        this.index = index;
        this.startX = startX;
        this.startY = startY;
        this.scale = scale;
        this.elapsed = 0.0f;
        this.done = false;
        this.active = true;
    }
}
