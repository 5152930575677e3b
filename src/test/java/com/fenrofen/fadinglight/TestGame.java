package com.fenrofen.fadinglight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.fadinglight.Managers.ActionResolver;
import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.desktop.DesktopActionResolver;
import java.lang.reflect.Field;
import java.nio.IntBuffer;

/**
 * Boots the game headless, the way the desktop launcher does, with a mocked GL that reports every
 * shader compiled and every framebuffer complete, and gives textures a handle. Frames are a fixed
 * 1/60 s.
 */
public final class TestGame {

    /**
     * run() renders Math.round(seconds / FRAME) frames, so run(0.5f) is 30 frames.
     */
    public static final float FRAME = 1 / 60f;

    /** Input that keeps the screen's processor and can report the back key as just pressed. */
    public static final class TestInput extends MockInput {
        public InputProcessor processor;
        public boolean back;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public boolean isKeyJustPressed(int key) {
            // True only for BACK, and only while pressBack() holds the flag for its one render.
            return back && key == Input.Keys.BACK;
        }
    }

    public static GameProject game;
    public static ActionResolver services;
    public static TestInput input;
    /** The screen's width in pixels, as the device reports it. */
    public static int width;

    private TestGame() {}

    /** A new game, rendered through its splash to the main menu. */
    public static GameProject start() {
        boot();
        // At most 600 frames, 10 s at FRAME; if the menu never comes, the game is returned on
        // whatever screen it reached, with no failure here.
        for (int i = 0; i < 600 && !(game.getScreen() instanceof MenuScreen); i++) {
            game.render();
        }
        return game;
    }

    /** A new game, created as the launcher's host creates it: it opens on the splash screen. */
    public static GameProject boot() {
        // Gdx.app is static, so the application and mocked GL are built once per JVM and shared by
        // every later boot; the fields below are reset on each call.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // -1 stops the headless loop from rendering on its own; tests drive render()
            // themselves.
            config.updatesPerSecond = -1;
            new HeadlessApplication(new ApplicationAdapter() {}, config);
            // Assigned after the application is built, so it replaces the graphics that
            // construction installs.
            Gdx.graphics = new MockGraphics() {
                @Override
                public int getWidth() { return width; }
                @Override
                public int getHeight() { return GameProject.HEIGHT; }
                @Override
                public int getBackBufferWidth() { return GameProject.WIDTH; }
                @Override
                public int getBackBufferHeight() { return GameProject.HEIGHT; }
                // Fixed delta: each render advances game time 1/60 s, whatever the wall clock
                // does.
                @Override
                public float getDeltaTime() { return FRAME; }
            };
            // The mock answers 0 to unstubbed calls; a handle of 0 would read as a failed create,
            // hence 1.
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            when(gl.glGenTexture()).thenReturn(1);
            doAnswer(call -> {
                int pname = call.getArgument(1);
                IntBuffer out = call.getArgument(2);
                // Writes at index 0 without moving the buffer; every query other than a status
                // answers 0, such as an empty info log.
                out.put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
            doAnswer(call -> {
                int pname = call.getArgument(1);
                IntBuffer out = call.getArgument(2);
                // Only link status is 1; counts such as active uniforms and attributes come back
                // 0, so none are fetched.
                out.put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
            // Otherwise every frame buffer the game builds would report incomplete.
            when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
            Gdx.gl = gl;
            Gdx.gl20 = gl;
        }
        width = GameProject.WIDTH;
        input = new TestInput();
        Gdx.input = input;
        // A spy, so tests can verify service calls while the real methods still run.
        services = spy(new DesktopActionResolver());
        game = new GameProject(services);
        game.create();
        return game;
    }

    /** Frame buffers and textures the game holds on the GPU. */
    private static String gpuObjects() {
        return GLFrameBuffer.getManagedStatus() + ", textures: " + Texture.getNumManagedTextures();
    }

    /** Clicks the game-over panel's Retry; the screen it leaves gives back what it held on the GPU. */
    public static void retry() {
        // Counted before the click; the Retry's 0.5 s of frames must dispose exactly what the new
        // screen creates.
        String gpuObjects = gpuObjects();
        click(button("btnRetry"));
        assertEquals(gpuObjects, gpuObjects());
    }

    /** Renders the current screen, whichever it becomes, for this many seconds. */
    public static void run(float seconds) {
        // A duration under half a frame renders nothing.
        for (int i = 0; i < Math.round(seconds / FRAME); i++) {
            game.render();
        }
    }

    /** A tap at this x on the screen's middle row, handed to the screen's input. */
    public static void tap(float x) {
        // Raw screen pixels, pointer 0 and button 0; y is always 360.
        input.processor.touchDown((int) x, 360, 0, 0);
        input.processor.touchUp((int) x, 360, 0, 0);
    }

    /** A private field of the owner's class, opened for reading and writing. */
    public static Field field(Object owner, String name) throws Exception {
        // Looks only at the runtime class itself, so a field declared in a superclass throws
        // NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The world's bodies of this type, and with user data of this class unless it is null. */
    public static Array<Body> bodies(World world, BodyDef.BodyType type, Class<?> userData) {
        Array<Body> all = new Array<>();
        Array<Body> found = new Array<>();
        world.getBodies(all);
        for (Body body : all) {
            // A body with null user data never matches a non-null class.
            if (body.getType() == type && (userData == null || userData.isInstance(body.getUserData()))) {
                found.add(body);
            }
        }
        return found;
    }

    /** Reports the back key for one frame. */
    public static void pressBack() {
        input.back = true;
        game.render();
        // Cleared so later frames see no back press.
        input.back = false;
    }

    /** Clicks an actor at its centre, then lets the HUD's slide and screen change run. */
    public static void click(Actor actor) {
        // Fired straight at the actor, so the stage's hit test and input processor are bypassed;
        // the centre keeps the touch-up over the actor, which a click needs.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(centre.x);
            event.setStageY(centre.y);
            actor.fire(event);
        }
        run(0.5f);
    }

    /** The buttons of a screen's HUD drawn with the named skin style, in layout order. */
    public static Array<TextButton> buttons(String style) {
        Array<TextButton> found = new Array<>();
        // Matches the skin's style object by identity, so a button holding a copied style is not
        // found; a name missing from the skin throws.
        Object wanted = game.getSkin().get(style, TextButton.TextButtonStyle.class);
        for (Actor actor : actors()) {
            if (actor instanceof TextButton && ((TextButton) actor).getStyle() == wanted) {
                found.add((TextButton) actor);
            }
        }
        return found;
    }

    public static TextButton button(String style) {
        // Throws when no button has this style.
        return buttons(style).first();
    }

    /** The first label of the current HUD whose text is exactly this. */
    public static Label label(String text) {
        for (Actor actor : actors()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
                return (Label) actor;
            }
        }
        return null;
    }

    /** The first actor of this type in the current HUD. */
    public static <T extends Actor> T actor(Class<T> type) {
        for (Actor actor : actors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /** The current HUD's stage: the screen hands it to the input, first where it multiplexes. */
    public static Stage stage() {
        InputProcessor processor = input.processor;
        if (processor instanceof InputMultiplexer) {
            // The stage must come first in the multiplexer; anything else fails the cast below.
            processor = ((InputMultiplexer) processor).getProcessors().first();
        }
        return (Stage) processor;
    }

    private static Array<Actor> actors() {
        Array<Actor> all = new Array<>();
        // Depth first, each group before its children, in child order.
        collect(stage().getRoot(), all);
        return all;
    }

    private static void collect(Group group, Array<Actor> all) {
        for (Actor child : group.getChildren()) {
            all.add(child);
            if (child instanceof Group) {
                collect((Group) child, all);
            }
        }
    }
}
