/*
 * Builds the static Box2D geometry for a game mode; which constructor overload the screen calls
 * decides what gets built. Map-based modes read named object layers of the screen's tiled map.
 * Each rectangle, polygon, polyline or circle becomes a shape scaled from map pixels by dividing
 * by GameProject.PPM, and is attached to a new static body at the origin under a user-data tag for
 * ContactManager. The other modes get fixed boxes sized to a 12.8 by 7.2 world. Each shape is
 * disposed after its fixtures are made, since a fixture keeps its own copy.
 */
package com.fenrofen.fadinglight.Managers;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.CircleMapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.fadinglight.Entities.Crystal;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Screens.Modes.DodgeModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.FlappyLightModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.GravityModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.Modes.SoccerModeScreen;

public class B2WorldCreator {

    private PlayScreen playScreen;
    private SoccerModeScreen soccerModeScreen;
    private DodgeModeScreen dodgeModeScreen;
    private GravityModeScreen gravityModeScreen;
    private FlappyLightModeScreen flappyLightModeScreen;

    /**
     * The map-based level gets walls, start area, crystals and finish, each read from its own
     * layer of the screen's tile map. This is the only path that creates crystals, so playScreen
     * is set before addLightCrystals reads it.
     */
    public B2WorldCreator(PlayScreen screen) {
        this.playScreen = screen;
        addWalls(playScreen.getTileMap(), playScreen.getWorld());
        addStart(playScreen.getTileMap(), playScreen.getWorld());
        addLightCrystals(playScreen.getTileMap(), playScreen.getWorld());
        addFinishObject(playScreen.getTileMap(), playScreen.getWorld());
    }

    public B2WorldCreator(SoccerModeScreen soccerModeScreen) {
        this.soccerModeScreen = soccerModeScreen;
        addWalls(soccerModeScreen.getTileMap(), soccerModeScreen.getWorld());
        addStart(soccerModeScreen.getTileMap(), soccerModeScreen.getWorld());
        addFinishObject(soccerModeScreen.getTileMap(), soccerModeScreen.getWorld());
    }

    public B2WorldCreator(DodgeModeScreen dodgeModeScreen) {
        this.dodgeModeScreen = dodgeModeScreen;

        createDodgeContainer(dodgeModeScreen.getWorld());
    }

    public B2WorldCreator(GravityModeScreen gravityModeScreen) {
        this.gravityModeScreen = gravityModeScreen;

        createGravityContainer(gravityModeScreen.getWorld());
    }

    public B2WorldCreator(FlappyLightModeScreen flappyLightModeScreen) {
        this.flappyLightModeScreen = flappyLightModeScreen;

        createFlappyContainer(flappyLightModeScreen.getWorld());
    }

    /**
     * Builds one sensor for each supported shape in the "finish" layer. The layer must exist: a
     * missing layer makes get return null, and the loop then throws. Ellipses and any other object
     * kinds fall through to continue.
     */
    private void addFinishObject( TiledMap tiledMap, World world) {
        Shape newShape;
        for (MapObject object : tiledMap.getLayers().get("finish").getObjects()) {

            if (object instanceof RectangleMapObject) {
                newShape = getRectangle((RectangleMapObject) object);
            } else if (object instanceof PolygonMapObject) {
                newShape = getPolygon((PolygonMapObject) object);
            } else if (object instanceof PolylineMapObject) {
                newShape = getPolyline((PolylineMapObject) object);
            } else if (object instanceof CircleMapObject) {
                newShape = getCircle((CircleMapObject) object);
            } else {
                continue;
            }
            BodyDef bd = new BodyDef();
            bd.type = BodyDef.BodyType.StaticBody;
            Body body = world.createBody(bd);

            FixtureDef fixtureDef = new FixtureDef();
            // Box2D lets two fixtures touch only when each one's category shares a bit with the
            // other's mask, so this finish area meets only fixtures in category 1 or 4.
            fixtureDef.filter.categoryBits = 2;
            fixtureDef.filter.maskBits = 1 | 4;

            fixtureDef.shape = newShape;
            fixtureDef.isSensor = true;
            body.createFixture(fixtureDef).setUserData("finish");
            // The fixture keeps its own copy of the shape, so the native shape is released here,
            // once per map object.
            newShape.dispose();
        }
    }

    /**
     * Each ellipse in the "lights" layer becomes a Crystal added to the play screen. Its x and y
     * are passed as map values, without the PPM division the shape helpers apply. Objects that are
     * not ellipses are ignored.
     */
    private void addLightCrystals( TiledMap tiledMap,  World world) {

        for (MapObject object : tiledMap.getLayers().get("lights").getObjects()) {
             if (object instanceof EllipseMapObject) {
                Ellipse e = ((EllipseMapObject) object).getEllipse();
                playScreen.addCrystal(new Crystal(playScreen.getGame(), world, new Vector2(e.x, e.y)));
             }
        }

    }

    /**
     * Uses the same conversion as addWalls, but the fixtures are tagged "default", a tag
     * ContactManager has no case for. Touching the start area therefore gives a physical collision
     * and nothing else.
     */
    private void addStart(TiledMap tiledMap, World world) {
        Shape newShape;
        for (MapObject object : tiledMap.getLayers().get("start").getObjects()) {
            if(object instanceof TextureMapObject){
                continue;
            }
            if (object instanceof RectangleMapObject) {
                newShape = getRectangle((RectangleMapObject) object);
            } else if (object instanceof PolygonMapObject) {
                newShape = getPolygon((PolygonMapObject) object);
            } else if (object instanceof PolylineMapObject) {
                newShape = getPolyline((PolylineMapObject) object);
            } else if (object instanceof CircleMapObject) {
                newShape = getCircle((CircleMapObject) object);
            } else {
                continue;
            }
            BodyDef bd = new BodyDef();
            bd.type = BodyDef.BodyType.StaticBody;
            Body body = world.createBody(bd);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.filter.categoryBits = 2;
            fixtureDef.filter.maskBits = 1 | 4 | 8 | 16;

            fixtureDef.shape = newShape;

            fixtureDef.friction = 0.8f;
            fixtureDef.density = 0.001f;
            fixtureDef.restitution = 0f;
            body.createFixture(fixtureDef).setUserData("default");
            newShape.dispose();
        }

    }

    /**
     * Builds four thin static edges around a 12.8 by 7.2 area. They share one shape and one
     * fixture definition, and the shape is reshaped between the vertical and horizontal pairs.
     * Only category-1 fixtures collide with these edges.
     */
    private void createDodgeContainer(World world) {

        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        PolygonShape shape = new PolygonShape();

        // setAsBox takes half extents centred on the body position: 0.01 by 7.2 gives a wall 0.02
        // wide that reaches 7.2 above and below its centre.
        shape.setAsBox(.01f, 7.2f);
        fixtureDef.shape = shape;
        fixtureDef.restitution = 0.1f;
        fixtureDef.density = .8f;
        fixtureDef.friction = 0f;
        fixtureDef.filter.categoryBits = 2;
        fixtureDef.filter.maskBits = 1;

        bodyDef.type = BodyDef.BodyType.StaticBody;

        bodyDef.position.set(0  , 0);
        Body left = world.createBody(bodyDef);
        left.createFixture(fixtureDef).setUserData("wall");

        bodyDef.position.set(12.8f, 0);
        Body right = world.createBody(bodyDef);
        right.createFixture(fixtureDef).setUserData("wall");

        // Reshaping here leaves the two side walls unchanged, because each of their fixtures
        // already copied the shape. The horizontal edges are 25.6 wide, centred on x = 0, at y = 0
        // and y = 7.2.
        shape.setAsBox(12.8f, 0.01f);

        bodyDef.position.set(0, 0);
        Body top = world.createBody(bodyDef);
        top.createFixture(fixtureDef).setUserData("wall");

        bodyDef.position.set(0, 7.2f);
        Body bottom = world.createBody(bodyDef);
        bottom.createFixture(fixtureDef).setUserData("wall");

        shape.dispose();
    }

    /**
     * Builds two blocks, each 12.8 wide, spanning y 0 to 0.72 and y 6.48 to 7.2. With friction 0
     * and restitution 0.1, a body sliding along them keeps its speed and barely bounces.
     */
    private void createGravityContainer(World world) {

        final int BLOCK_RADIUS = 36;

        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        PolygonShape shape = new PolygonShape();

        // BLOCK_RADIUS / PPM = 0.36 is the half-thickness, so a block is 72 px at 100 px per
        // unit.
        shape.setAsBox(6.4f, BLOCK_RADIUS / GameProject.PPM);
        fixtureDef.shape = shape;
        fixtureDef.restitution = 0.1f;
        fixtureDef.density = .8f;
        fixtureDef.friction = 0f;
        fixtureDef.filter.categoryBits = 2;
        fixtureDef.filter.maskBits = 1 | 2 | 16;

        bodyDef.type = BodyDef.BodyType.StaticBody;

        // A centre of y = 0.36 puts the block's lower edge at 0 and its upper edge at 0.72; x =
        // 6.4 with half-width 6.4 spans 0 to 12.8.
        bodyDef.position.set(6.4f, 0 + (BLOCK_RADIUS / GameProject.PPM));
        Body top = world.createBody(bodyDef);
        top.createFixture(fixtureDef).setUserData("wall");

        // 19 * 36 = 684 in integer math, /PPM gives 6.84, so the top edge sits at 7.2.
        bodyDef.position.set(6.4f, 19 * BLOCK_RADIUS / GameProject.PPM);
        Body bottom = world.createBody(bodyDef);
        bottom.createFixture(fixtureDef).setUserData("wall");

        shape.dispose();

    }

    /**
     * Builds the same two horizontal blocks as the gravity container plus two vertical ones,
     * closing a 12.8 by 7.2 box. Friction, restitution and density stay at the FixtureDef
     * defaults.
     */
    private void createFlappyContainer(World world) {

        final int BLOCK_RADIUS = 36;

        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        PolygonShape shape = new PolygonShape();

        // ceiling and floor
        shape.setAsBox(6.4f, BLOCK_RADIUS / GameProject.PPM);
        fixtureDef.shape = shape;
        fixtureDef.filter.categoryBits = 2;
        fixtureDef.filter.maskBits = 1 | 2 | 16;

        bodyDef.type = BodyDef.BodyType.StaticBody;

        bodyDef.position.set(6.4f, 0 + (BLOCK_RADIUS / GameProject.PPM));
        Body top = world.createBody(bodyDef);
        top.createFixture(fixtureDef).setUserData("wall");

        bodyDef.position.set(6.4f, 19 * BLOCK_RADIUS / GameProject.PPM);
        Body bottom = world.createBody(bodyDef);
        bottom.createFixture(fixtureDef).setUserData("wall");

        // side walls

        shape.setAsBox(BLOCK_RADIUS / GameProject.PPM, 3.6f);
        // The side blocks are 0.72 wide and 7.2 tall. Reusing this same shape object is enough,
        // since the ceiling and floor fixtures already copied the earlier dimensions.
        fixtureDef.shape = shape;

        bodyDef.position.set(0 + (BLOCK_RADIUS / GameProject.PPM), 0 + 3.6f);
        Body left = world.createBody(bodyDef);
        left.createFixture(fixtureDef).setUserData("wall");

        // 12.44 + 0.36 = 12.8, so the right block's outer edge meets the world's right edge,
        // mirroring the left block at 0 to 0.72.
        bodyDef.position.set(12.44f, 0 + 3.6f);
        Body right = world.createBody(bodyDef);
        right.createFixture(fixtureDef).setUserData("wall");

        shape.dispose();

    }

    /**
     * Turns each supported object in the "walls" layer into its own static body tagged "wall";
     * ContactManager reacts when a player touches this tag. Texture objects and ellipses are
     * skipped.
     */
    private void addWalls(TiledMap tiledMap, World world) {
        Shape newShape;
        for (MapObject object : tiledMap.getLayers().get("walls").getObjects()) {
            if(object instanceof TextureMapObject){
                continue;
            }
            if (object instanceof RectangleMapObject) {
                newShape = getRectangle((RectangleMapObject) object);
            } else if (object instanceof PolygonMapObject) {
                newShape = getPolygon((PolygonMapObject) object);
            } else if (object instanceof PolylineMapObject) {
                newShape = getPolyline((PolylineMapObject) object);
            } else if (object instanceof CircleMapObject) {
                newShape = getCircle((CircleMapObject) object);
            } else {
                continue;
            }
            BodyDef bd = new BodyDef();
            bd.type = BodyDef.BodyType.StaticBody;
            Body body = world.createBody(bd);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.filter.categoryBits = 2;
            fixtureDef.filter.maskBits = 1 | 4 | 8 | 16;

            fixtureDef.shape = newShape;

            fixtureDef.friction = 0.8f;
            fixtureDef.density = 0.001f;
            fixtureDef.restitution = 0f;
            body.createFixture(fixtureDef).setUserData("wall");
            newShape.dispose();
        }

    }

    /**
     * Uses the polygon's transformed vertices, so its map position, rotation and scale are baked
     * in, then divides each coordinate by PPM. Because the body sits at the origin, these are
     * world coordinates.
     */
    private PolygonShape getPolygon( PolygonMapObject polygonObject) {
        PolygonShape polygon = new PolygonShape();
        float[] vertices = polygonObject.getPolygon().getTransformedVertices();

        float[] worldVertices = new float[vertices.length];

        for (int i = 0; i < vertices.length; ++i) {
            worldVertices[i] = vertices[i] / GameProject.PPM;
        }

        polygon.set(worldVertices);
        return polygon;
    }

    /**
     * Pairs the flat x,y array into Vector2 points: at 100 px per unit, [100, 200, 300, 400]
     * becomes (1, 2) and (3, 4). It then builds an open chain, so the last point is not joined
     * back to the first.
     */
    private ChainShape getPolyline( PolylineMapObject polylineObject) {
        float[] vertices = polylineObject.getPolyline().getTransformedVertices();
        Vector2[] worldVertices = new Vector2[vertices.length / 2];

        for (int i = 0; i < vertices.length / 2; ++i) {
            worldVertices[i] = new Vector2();
            worldVertices[i].x = vertices[i * 2] / GameProject.PPM;
            worldVertices[i].y = vertices[i * 2 + 1] / GameProject.PPM;
        }

        ChainShape chain = new ChainShape();
        chain.createChain(worldVertices);
        return chain;
    }

    private PolygonShape getRectangle( RectangleMapObject rectangleObject) {
        Rectangle rectangle = rectangleObject.getRectangle();
        PolygonShape polygon = new PolygonShape();
        // The box centre comes from the bottom-left corner: x=100, w=50 gives (100+25)/PPM = 1.25.
        Vector2 center = new Vector2((rectangle.x + rectangle.width * 0.5f) / GameProject.PPM, (rectangle.y + rectangle.height * 0.5f) / GameProject.PPM);
        // These are half extents: a 50 by 20 rectangle gives 0.25 by 0.1. Passing the centre
        // offsets the box inside a body placed at the origin.
        polygon.setAsBox(rectangle.width * 0.5f / GameProject.PPM, rectangle.height * 0.5f / GameProject.PPM, center, 0.0f);
        return polygon;
    }

    /**
     * Radius and centre are both divided by PPM. The centre becomes the shape's local position,
     * which equals its world position because the body sits at the origin.
     */
    private CircleShape getCircle( CircleMapObject circleObject) {
        Circle circle = circleObject.getCircle();
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(circle.radius / GameProject.PPM);
        circleShape.setPosition(new Vector2(circle.x / GameProject.PPM, circle.y / GameProject.PPM));
        return circleShape;
    }
}
