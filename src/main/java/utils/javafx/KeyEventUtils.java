/*
 * Consumes key events at a node so they no longer bubble up to its parents.
 */
package utils.javafx;

import javafx.scene.Node;
import javafx.scene.input.KeyEvent;

public class KeyEventUtils {

    public void consumeKeyEvents(Node node) {
        node.addEventHandler(KeyEvent.ANY, KeyEvent::consume);
    }
}
