/*
 * Runs a Box2D drop simulation for a canvas view. The constructor builds a world with a floor and
 * two walls, and spawnDrop adds fruit or ice bodies above the top edge. step advances the world
 * and then applies the airflow, and draw paints each body's cached bitmap. Pixel sizes and
 * positions are divided by 120 to give physics units and multiplied by 120 to come back, with y
 * growing down the screen as on the canvas. The drops list is shared by spawnDrop, step and draw,
 * loadBitmap shares the bitmap cache between spawning and drawing, and dispose must be the last
 * call.
 */
package app.fruit.physics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.valrato.water.fun.cn.R;

import app.model.PhysicsItem;
import c.d.a.a.ui.BitmapCache;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Random;

public class FruitWorld {
    public World world;
    /**
     * Seeded from another Random's int, so each FruitWorld gets its own spawn positions and box
     * frictions.
     */
    public Random random = new Random(new Random().nextInt());
    /**
     * Screen rectangle in pixels; the walls, the spawn x range and the airflow line are all
     * measured from it.
     */
    public RectF bounds;
    /**
     * Holds only the dynamic drop bodies; the boundary boxes exist in the world but are never
     * added here, so wind, removal and drawing skip them.
     */
    public ArrayList<PhysicsItem> drops = new ArrayList<>();
    public BitmapCache bitmapCache;
    public MusicPlayer musicPlayer;
    public Context context;

    /**
     * Drawable ids indexed by the item type kept in each PhysicsItem; spawnDrop shifts positive
     * inputs up by one, so it never spawns position 1.
     */
    public static final int[] fruitImages = {
            R.drawable.ice_1,
            R.drawable.ice_2,

            R.drawable.fruit_7,
            R.drawable.fruit_1,
            R.drawable.fruit_6,
            R.drawable.fruit_8,
            R.drawable.fruit_5,
            R.drawable.fruit_9,
            R.drawable.fruit_11,
            R.drawable.fruit_13,
            R.drawable.fruit_2,
            R.drawable.fruit_4,
            R.drawable.fruit_3,
            R.drawable.fruit_12,
            R.drawable.fruit_10,
    };

    /**
     * Factor applied to each bitmap's pixel size, both for the body size and when drawing.
     */
    public float scale;

    public FruitWorld(Context ctx,RectF bounds) {
        context = ctx;
        // Read once here, so later changes to VolumeScale.scaleX don't change this world's sizes.
        scale = VolumeScale.scaleX*1.8f;
        bitmapCache = new BitmapCache();

        // Gravity of 650 along +y pulls drops down the screen, and the true flag lets resting
        // bodies sleep; step replaces this gravity every frame from the airflow angle.
        world = new World(new Vector2(0, 650), true);
        this.bounds = bounds;

        // Add boundaries for the world
        addStaticBox(bounds.width()/2, bounds.bottom-5, bounds.width(), 10); // Floor
        // Each wall is 10 px thick and centred 5 px inside its edge, so its outer face lies on the
        // bounds; the floor spans bottom-10 to bottom the same way.
        addStaticBox(bounds.left+5, bounds.height()/2, 10, bounds.height()); // Left wall
        addStaticBox(bounds.right-5, bounds.height()/2, 10, bounds.height()); // Right wall

        musicPlayer = MusicPlayer.getInstance();
    }

    /**
     * Adds one drop of the given item type unless 18 already exist, in which case it does nothing.
     * Inputs 0 to 13 map to image positions 0 and 2 to 14, and the shape and material chosen by
     * the switch depend on that shifted index; each new body starts at rest.
     */
    public void spawnDrop(int fruitIndex) throws NullPointerException {
        if (drops.size() < 18) {
            // Positive indices skip the second image
            if (fruitIndex > 0) {
                fruitIndex++;
            }
            // Loaded before the switch so the body size can follow the bitmap's pixel size.
            Bitmap original = loadBitmap(fruitIndex);

            float scaledWidth = original.getWidth() * scale;
            float scaledHeight = original.getHeight() * scale;

            // The spawn x keeps the whole item inside the walls with a 10 px gap: for scaledWidth
            // 100, offset is 60 and x lies in [60, right - 60).
            float offset = (scaledWidth / 2) + 10;
            float x = offset + ((bounds.right - ((offset * 2))) * random.nextFloat());
            // The centre starts half the height plus 10 px above the top edge. removeFallenDrops
            // runs only after world.step, which with gravity straight down has already moved the
            // drop about 22 px (650/60/60 m times 120), so its bottom is below the edge by then.
            float y = -(scaledHeight / 2) - 10;

            switch (fruitIndex) {
                default: return;

                // 1. Round items
                case 7:
                case 10:
                case 11:
                case 12:
                case 13:
                {
                    Shape shape = new CircleShape();
                    // The radius follows the width only, so a bitmap taller than it is wide is not
                    // fully covered by the circle.
                    shape.setRadius((scaledWidth / 2) / 120f);

                    // Type 2 is a dynamic body
                    Body body = createBody(2, x / 120f, y / 120f, 0f, 0f);
                    createFixture(body, shape, 0.1f, 0f, 2f, (short) 1, (short) -1, (short) 0);
                    // False means draw never resets this drop's drawn rotation from the airflow
                    // angle.
                    body.setUserData(false);
                    drops.add(new PhysicsItem(body, fruitIndex, scaledWidth, scaledHeight, scale));
                }
                break;

                // 2. Box-shaped items with low friction
                case 0:
                case 1:
                case 2:
                case 4:
                case 8:
                case 9:
                {
                    PolygonShape shape = new PolygonShape();
                    shape.setAsBox((scaledWidth / 2) / 120f, (scaledHeight / 2) / 120f);

                    // Friction lies in [0.014, 0.027), far below the 0.1 of the other drops.
                    float friction = random.nextFloat() * 0.013f + 0.014f;

                    Body body = createBody(2, x / 120f, y / 120f, 0f, 0f);
                    createFixture(body, shape, friction, 0f, 0.8f, (short) 1, (short) -1, (short) 0);
                    // True lets draw turn this drop's image by the airflow angle while it is in
                    // the airflow.
                    body.setUserData(true);
                    drops.add(new PhysicsItem(body, fruitIndex, scaledWidth, scaledHeight, scale));
                }
                break;

                // 3. Items with a flat bottom and a curved outline
                case 3:
                case 5:
                {
                    PolygonShape shape = new PolygonShape();
                    Vector2[] vertices = new Vector2[8];
                    // Vertices 3 to 7 lie on a circle of radius height centred at the middle of
                    // the bottom edge, so vertex 5 at x=0 reaches halfHeight. For a 240 by 240 px
                    // item, halfWidth is 1, height 2, and vertex 3 sits at (-0.83, -1 + sqrt(4 -
                    // 0.69)) ≈ (-0.83, 0.82).
                    float halfWidth = (scaledWidth / 120f) / 2;
                    float height = scaledHeight / 120f;
                    float halfHeight = (scaledHeight / 120f) / 2;

                    // Bottom edge
                    vertices[0] = new Vector2(halfWidth, -halfHeight);
                    vertices[1] = new Vector2(0, -halfHeight);
                    vertices[2] = new Vector2(-halfWidth, -halfHeight);

                    // Curved outline
                    vertices[3] = new Vector2(-halfWidth * 0.83f, (float) (-halfHeight + Math.sqrt(Math.pow(height, 2) - Math.pow(halfWidth * 0.83f, 2))));
                    vertices[4] = new Vector2(-halfWidth * 0.5f, (float) (-halfHeight + Math.sqrt(Math.pow(height, 2) - Math.pow(halfWidth * 0.5f, 2))));
                    vertices[5] = new Vector2(0, halfHeight);
                    vertices[6] = new Vector2(halfWidth * 0.5f, (float) (-halfHeight + Math.sqrt(Math.pow(height, 2) - Math.pow(halfWidth * 0.5f, 2))));
                    vertices[7] = new Vector2(halfWidth * 0.83f, (float) (-halfHeight + Math.sqrt(Math.pow(height, 2) - Math.pow(halfWidth * 0.83f, 2))));

                    // Box2D builds the convex hull of these points, and eight is its default
                    // maximum vertex count.
                    shape.set(vertices);

                    Body body = createBody(2, x / 120f, y / 120f, 0f, 0f);
                    createFixture(body, shape, 0.1f, 0f, 2f, (short) 1, (short) -1, (short) 0);
                    body.setUserData(false);
                    drops.add(new PhysicsItem(body, fruitIndex, scaledWidth, scaledHeight, scale));
                }
                break;

                // 4. Box-shaped items
                case 6:
                {
                    PolygonShape shape = new PolygonShape();
                    shape.setAsBox((scaledWidth / 2) / 120f, (scaledHeight / 2) / 120f);

                    Body body = createBody(2, x / 120f, y / 120f, 0f, 0f);
                    createFixture(body, shape, 0.1f, 0f, 2f, (short) 1, (short) -1, (short) 0);
                    body.setUserData(false);
                    drops.add(new PhysicsItem(body, fruitIndex, scaledWidth, scaledHeight, scale));
                }
                break;

                // 5. Triangular items
                case 14:
                {
                    PolygonShape shape = new PolygonShape();
                    float width = (scaledWidth / 2) / 120f;
                    float height = (scaledHeight / 2) / 120f;

                    Vector2[] vertices = new Vector2[3];
                    vertices[0] = new Vector2(0f, -height);  // Top point
                    vertices[1] = new Vector2(width, height); // Bottom right
                    vertices[2] = new Vector2(-width, height); // Bottom left
                    shape.set(vertices);

                    Body body = createBody(2, x / 120f, y / 120f, 0f, 0f);
                    createFixture(body, shape, 0.1f, 0f, 2f, (short) 1, (short) -1, (short) 0);
                    body.setUserData(false);
                    drops.add(new PhysicsItem(body, fruitIndex, scaledWidth, scaledHeight, scale));
                }
                break;
            }
        }
    }

    /**
     * Measures, per drop, how far its bottom lies past a line through the centre x of bounds at
     * airflowPowerY, tilted by airflowDirection degrees. Drops that reach the line are damped and
     * pushed against the gravity direction, in proportion to that depth, and inAirflow records the
     * result for draw. It runs after world.step, so these changes act on the next step.
     */
    public final void applyWind(float airflowDirection, float airflowPowerY) {
        for (int i =0; i<drops.size(); i++) {
            PhysicsItem drop = drops.get(i);
            Body body = drop.body;
            Vector2 bodyPos = body.getPosition();

            // With direction 0 the line is flat at airflowPowerY; at 45 degrees rightY falls by
            // one pixel for each pixel the body lies right of the centre.
            float rightY = (float) (airflowPowerY - Math.tan(Math.toRadians(airflowDirection)) * ((bodyPos.x * 120) - bounds.width() / 2));
            if(airflowPowerY > bounds.height()/2) {
                // percentage is how far airflowPowerY lies past the middle, as a fraction of half
                // the height: for height 1000 and airflowPowerY 750 it is 0.5.
                float percentage = Math.abs((airflowPowerY - (bounds.height() / 2F)) / (bounds.height() / 2F));

                // Steeper airflow angles lift further
                float dirY = 0F;
                 if(Math.abs(airflowDirection) <= 30F) dirY = 300F;
                else if(Math.abs(airflowDirection) <= 44F) dirY = 450F;
                else if(Math.abs(airflowDirection) <= 53F) dirY = 500F;
                else if(Math.abs(airflowDirection) <= 60F) dirY = 1000F;
                else if(Math.abs(airflowDirection) <= 67F) dirY = 2000F;
                else if(Math.abs(airflowDirection) <= 75F) dirY = 3000F;
                else if(Math.abs(airflowDirection) <= 82F) dirY = 5000F;
                else if(Math.abs(airflowDirection) <= 86F) dirY = 20000F;
                else dirY = 40000F;

                // Worked through: direction 30 picks 300, and sin 30 is 0.5, so with percentage
                // 0.5 the line moves by 75 times VolumeScale.scaleX pixels.
                rightY += (float) Math.abs(Math.sin(Math.toRadians(airflowDirection))) * dirY * VolumeScale.scaleX * percentage;
            }

            // upPower is how far the bottom edge lies past the line, capped at the full height: 0
            // to height means partly or fully in, negative means clear of it. The unrotated height
            // is used, so the body's angle is ignored.
            float upPower = Math.min(drop.height / 2 + bodyPos.y * 120f - rightY, drop.height);

            boolean pres = true;
            // Beyond 90 degrees either way, a fully covered drop gets no force and counts as out
            // of the airflow.
            if(Math.abs(airflowDirection) > 90 && upPower == drop.height) pres = false;
            else if (upPower >= 0) {
                // Damp the motion and push the drop against the airflow direction
                Fixture fixture = body.getFixtureList().get(0);
                // With nothing else acting, 60 frames of 0.87 leave about 0.0002 of the velocity
                // after one second.
                float velX = (body.getLinearVelocity().x) * 0.87f;
                float velY = (body.getLinearVelocity().y) * 0.87f;

                body.setLinearVelocity(velX, velY);
                float angularVelocity = body.getAngularVelocity() * 0.87f;
                body.setAngularVelocity(angularVelocity);

                // With one fixture, mass divided by density is the shape's area, so massFactor is
                // area times 650. The full-depth force then equals the weight of a density-1 body
                // under this gravity, so density 0.8 boxes rise and density 2 items sink.
                float massFactor = body.getMass() * 650f / fixture.getDensity();
                float calculated_upPower = (upPower / drop.height) * massFactor;
                // The force is split along the airflow angle and negated, so it points straight
                // against the gravity that step sets from the same angle; at 0 degrees it points
                // purely up the screen.
                float calculatedXPower = (float) (calculated_upPower * Math.sin(Math.toRadians(airflowDirection)));
                calculated_upPower = (float) (calculated_upPower * Math.cos(Math.toRadians(airflowDirection)));

                body.applyForceToCenter(-calculatedXPower, -calculated_upPower, true);
            }
            else {
                pres = false;
            }
            drop.inAirflow = pres;
        }
    }

    /**
     * Adds a fixed box from its centre and size in pixels. The default Filter gives category 1,
     * mask -1 and group 0, the same values the drops pass, so walls and drops all collide.
     */
    public final void addStaticBox(float x, float y, float width, float height) {
        BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody;
        Vector2 position = new Vector2();
        // The zero vector only fills createBody's velocity arguments, since a static body never
        // moves.
        Vector2 velocity = new Vector2();
        position.x = (x/120f);
        position.y = (y/120f);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox((width/2) / 120f, (height/2) / 120f);

        Filter filter = new Filter();
        Body body = createBody(bodyType.getValue(), position.x, position.y, velocity.x, velocity.y);
        createFixture(body, shape, 0.5f, 0f, 0f, filter.categoryBits, filter.maskBits, filter.groupIndex);
    }

    // Creates a body of the given type value at a position in physics units and registers it in the world
    private Body createBody(int type, float x, float y, float velocityX, float velocityY) {
        // Positions are already in physics units here. The other settings keep Box2D's defaults:
        // no angle or damping, allowed to sleep, awake, free rotation, no bullet, active, gravity
        // scale 1.
        BodyDef def = new BodyDef();
        // The int indexes BodyType by declaration order (StaticBody, KinematicBody, DynamicBody);
        // addStaticBox passes StaticBody's getValue of 0.
        def.type = BodyDef.BodyType.values()[type];
        def.position.set(x, y);
        def.linearVelocity.set(velocityX, velocityY);
        Body body = world.createBody(def);
        // Starts with no user data; spawnDrop then sets the Boolean that draw reads, while the
        // boundary boxes keep null.
        body.setUserData(null);
        return body;
    }

    // Creates a fixture of the shape on the body and updates the body's mass
    private void createFixture(Body body, Shape shape, float friction, float restitution, float density,
                               short categoryBits, short maskBits, short groupIndex) {
        FixtureDef def = new FixtureDef();
        def.shape = shape;
        def.friction = friction;
        def.restitution = restitution;
        def.density = density;
        def.filter.categoryBits = categoryBits;
        def.filter.maskBits = maskBits;
        def.filter.groupIndex = groupIndex;
        body.createFixture(def);
        // The fixture keeps its own copy of the shape, so the native shape is freed here.
        shape.dispose();
        // Recomputes the mass from the fixtures, which applyWind later reads through getMass.
        body.resetMassData();
    }

    /**
     * Advances one fixed 1/60 s step with 6 velocity and 2 position iterations, whatever the real
     * frame time. It then sets gravity, applies wind and removes drops. The two caught exceptions
     * are printed, and the rest of that frame's work is skipped.
     */
    public void step(float airflow, float airflowY) {
        try {
            // Update physics
            world.step(1/60f, 6, 2);

            // Gravity turns with the airflow angle: 0 gives (0, 650), pointing down the screen,
            // and 90 gives (650, 0). The new gravity takes effect on the next step.
            float gravityX = (float)(650.0 * Math.sin(Math.toRadians(airflow)));
            float gravityY = (float)(650.0 * Math.cos(Math.toRadians(airflow)));
            world.setGravity(new Vector2(gravityX, gravityY));

            applyWind(airflow, airflowY);
            removeFallenDrops();
        } catch (ArrayIndexOutOfBoundsException | ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    /**
     * The iterator's remove lets the list shrink while it is being walked.
     */
    public final void removeFallenDrops() {
        // Remove drops that have moved completely above the top edge
        for (Iterator<PhysicsItem> iterator = drops.iterator(); iterator.hasNext(); ) {
            PhysicsItem drop = iterator.next();
            Body body = drop.body;
            Vector2 bodyPos = body.getPosition();

            // True once the bottom edge y + height/2 is above 0: for a 100 px drop with its centre
            // at y = -60, that is 50 - 60 = -10.
            if (drop.height / 2 + bodyPos.y * 120f < 0) {
                // Bodies with joints are not supported
                if (body.getJointList().size > 0) {
                    throw new NullPointerException();
                }
                // The world destroys the native body, clears its user data, frees its fixtures and
                // returns it to the pool.
                world.destroyBody(body);
                iterator.remove();
            }
        }
    }

    /**
     * Paints each drop's bitmap at its body's position and angle, using inAirflow as last set by
     * applyWind. It starts the intowater sound when a drop with playSound set is in the airflow.
     */
    public void draw(Context context, Canvas canvas, Paint paint, float airflowDirection) {
        for (int i = 0; i < drops.size(); i++) {
            PhysicsItem drop = drops.get(i);
            Vector2 bodyPos = drop.body.getPosition();
            float realAngle = drop.body.getAngle();

            if (airflowDirection < 0) {
                // Adds 360 to the parameter itself, not to a per-drop copy.
                airflowDirection += 360;
            }

            // Unboxing needs every drop body to hold a Boolean, which spawnDrop sets; true marks
            // the low-friction boxes.
            boolean groundTouch = (boolean)drop.body.getUserData();
            if (drop.inAirflow && groundTouch) {
                // That offset stays after the drop leaves the airflow, until it is set again.
                drop.rotationOffset = airflowDirection;
            }
            // This drop's drawing angle; the airflow angle stays for the next drop
            float angle = (float) (Math.toDegrees(realAngle) - drop.rotationOffset);
            float x = bodyPos.x * 120f;
            float y = bodyPos.y * 120f;

            // Pre-operations apply in reverse: the bitmap is first scaled to the drop's size, then
            // rotated about the centre of that size, then moved so its centre sits on the body.
            Matrix matrix = new Matrix();
            matrix.preTranslate(x - drop.width / 2, y - drop.height / 2);
            matrix.preRotate(angle, drop.width / 2, drop.height / 2);
            matrix.preScale(drop.scale, drop.scale);

            // Comes from the shared cache, so each resource is decoded only on first use.
            Bitmap bitmap = loadBitmap(drop.type);
            if(bitmap!=null) canvas.drawBitmap(bitmap, matrix, paint);

            if (drop.inAirflow && drop.playSound) {
                // Each sound runs on a new thread; clearing playSound keeps the drop from starting
                // it again on later frames.
                new Thread(new SoundPlayTask(context, R.raw.intowater)).start();
                drop.playSound = false;
            }
        }
    }

    /**
     * Frees the native world and every body in it, then empties and drops the bitmap cache, so no
     * later call may load a bitmap or touch the world.
     */
    public void dispose() {
        world.dispose();
        if (bitmapCache != null) {
            // Clear bitmaps
            try {
                bitmapCache.entries.clear();
                bitmapCache.currentSize = 0; // Reset the current size
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            bitmapCache = null; // Dereference the cache

            // Encourage garbage collection
            System.gc();
        }
    }

    public int getDropCount() {
        return drops.size();
    }

    /**
     * Maps an item type to its drawable id and returns the cached bitmap, decoding and storing it
     * on a miss; type must be a valid position in fruitImages.
     */
    public final Bitmap loadBitmap(int type) {
        int resourceId = fruitImages[type];
        Bitmap bitmap = bitmapCache.get(resourceId);

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            bitmapCache.put(resourceId, bitmap);
        }
        return bitmap;
    }
}
