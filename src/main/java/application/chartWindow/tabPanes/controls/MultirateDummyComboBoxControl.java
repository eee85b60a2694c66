/*
 * Mirrors a real combo in a second combo that ignores the mouse, and shows only one of the two
 * depending on whether the groups run at different rates.
 */
package application.chartWindow.tabPanes.controls;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;

public class MultirateDummyComboBoxControl implements MultirateDummyControl {

    private final ComboBox<String> dummyComboBox = new ComboBox<>();

    /** Shows the dummy and hides comboBox when isMultirate, otherwise the other way round. */
    public MultirateDummyComboBoxControl(boolean isMultirate, ComboBox<String> comboBox) {
        // Sharing the same item list and copying each new value keeps the copy showing what the
        // real combo holds. Turning managed off takes the hidden combo out of layout, so it uses
        // no space.
        dummyComboBox.setItems(comboBox.getItems());
        dummyComboBox.setValue(comboBox.getValue());
        comboBox.valueProperty().addListener((observable, oldValue, newValue) -> dummyComboBox.setValue(newValue));
        dummyComboBox.setMouseTransparent(true);
        dummyComboBox.setVisible(isMultirate);
        dummyComboBox.setManaged(isMultirate);
        comboBox.setVisible(!isMultirate);
        comboBox.setManaged(!isMultirate);
    }

    @Override
    public Node dummyControl() {
        return dummyComboBox;
    }
}
