/*
 * A Tooltip that only passes its initial text on to the superclass.
 */
package utils.javafx;

import javafx.scene.control.Tooltip;

public class QTooltip extends Tooltip {

    public QTooltip(String text) {
        super(text);
    }
}
