/*
 * Puts a coloured "Multi-Rate" label in place of the per-group combos when the groups run at
 * different rates. The label's tooltip lists the current value of every combo.
 */
package application.chartWindow.tabPanes.controls;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;

import utils.javafx.QTooltip;

public class MultirateDummyLabelHoverControl implements MultirateDummyControl {

    private final Label label = new Label("Multi-Rate");

    /** Shows the label and hides the combos when isMultirate, otherwise the other way round. */
    public MultirateDummyLabelHoverControl(List<ComboBox<String>> comboBoxes, Color color, int numGroups, boolean isMultirate) {
        label.setTextFill(color);
        QTooltip tooltip = new QTooltip("");
        // The text is rebuilt each time the tooltip is about to show, so it reflects the current
        // values. For example, combos at 16uS and 1mS give "2 groups: 16uS, 1mS". The count is
        // numGroups as passed in, not the size of comboBoxes.
        tooltip.setOnShowing(event -> tooltip.setText(numGroups + " groups: "
                + comboBoxes.stream().map(ComboBox::getValue).collect(Collectors.joining(", "))));
        label.setTooltip(tooltip);
        label.setVisible(isMultirate);
        label.setManaged(isMultirate);
        for(ComboBox<String> comboBox : comboBoxes) {
            comboBox.setVisible(!isMultirate);
            comboBox.setManaged(!isMultirate);
        }
    }

    @Override
    public Node dummyControl() {
        return label;
    }
}
