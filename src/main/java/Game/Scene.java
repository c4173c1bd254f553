package Game;

/**
 * The Class Scene: the type of the current screen.
 */
public class Scene {
}
