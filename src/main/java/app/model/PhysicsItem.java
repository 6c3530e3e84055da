package app.model;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Wraps a Box2D body with its fruit type, drawn size and scale. It starts out of the airflow, with
 * no rotation offset and its into-water sound still to play.
 */
public class PhysicsItem {
    public Body body;
    public int type;
    public float width;
    public float height;
    public float scale;
    public float rotationOffset;
    public boolean inAirflow;
    public boolean playSound;

    public PhysicsItem(Body body, int type, float width, float height, float scale) {
        this.body = body;
        this.type = type;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.rotationOffset = 0.0f;
        this.inAirflow = false;
        this.playSound = true;
    }
}
