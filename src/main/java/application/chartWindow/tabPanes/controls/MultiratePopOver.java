/*
 * Lays the groups out in a grid inside the pop-over, one row each, and keeps the summary label in
 * step with every combo. Subclasses call addGroup once per group from their constructors. Each
 * call adds a value listener and rewrites the label, so the label lists all groups added so far.
 */
package application.chartWindow.tabPanes.controls;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

import org.controlsfx.control.PopOver;

/**
 * A pop-over with one row a group: its name, its combo, then the group's other nodes. It keeps
 * groupSampleTimesLabel showing each group's combo value.
 */
public abstract class MultiratePopOver extends PopOver {

    private final Button settingsButton;
    private final Label groupSampleTimesLabel;
    private final GridPane grid = new GridPane();
    /**
     * A TreeMap keeps the label and comboBoxes() in ascending group number whatever the order of
     * adding. For example, groups added as 1 and then 0 still read "Group 0: …, Group 1: …".
     */
    private final Map<Integer, ComboBox<String>> groupComboBoxes = new TreeMap<>();

    protected MultiratePopOver(Button settingsButton, Label groupSampleTimesLabel) {
        this.settingsButton = settingsButton;
        this.groupSampleTimesLabel = groupSampleTimesLabel;
        grid.setHgap(5.0);
        grid.setVgap(5.0);
        grid.setPadding(new Insets(10));
        setContentNode(grid);
    }

    /** Adds the group's row, at the row index of its group number. */
    protected void addGroup(int grpNumber, ComboBox<String> comboBox, Node... groupNodes) {
        groupComboBoxes.put(grpNumber, comboBox);
        grid.addRow(grpNumber, new Label("Group " + grpNumber), comboBox);
        // A second addRow on the same index appends the extra nodes after the name and combo, in
        // the next columns.
        grid.addRow(grpNumber, groupNodes);
        comboBox.valueProperty().addListener(observable -> updateGroupSampleTimesLabel());
        updateGroupSampleTimesLabel();
    }

    private void updateGroupSampleTimesLabel() {
        // Each entry is written as "Group n: value", and the entries are joined with ", ".
        groupSampleTimesLabel.setText(groupComboBoxes.entrySet().stream()
                .map(entry -> "Group " + entry.getKey() + ": " + entry.getValue().getValue())
                .collect(Collectors.joining(", ")));
    }

    public List<ComboBox<String>> comboBoxes() {
        return List.copyOf(groupComboBoxes.values());
    }

    /**
     * Disables the button that opens the pop-over and, through the grid, every row inside it.
     */
    public void setDisable(boolean disable) {
        settingsButton.setDisable(disable);
        grid.setDisable(disable);
    }
}
