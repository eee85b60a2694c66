package application.chartWindow.tabPanes.controls;

import javafx.scene.Node;

/**
 * Gives the node that the bar shows in place of the real sample time combo while the groups run
 * at different rates.
 */
public interface MultirateDummyControl {

    Node dummyControl();
}
