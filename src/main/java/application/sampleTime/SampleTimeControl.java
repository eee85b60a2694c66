/*
 * Builds the "Sample Time" controls inside a caller-supplied JavaFX HBox, either as a single combo
 * box or as a multi-rate row for live or archive data. Each setup method first empties the box and
 * the old group-to-combo map, then fills the box with a label, the group-0 combo, and, for
 * multi-rate, a placeholder control, a settings button and a label for group sample times. The
 * settings button opens a pop-over that only exists once initialiseLivePopOver or
 * initialiseArchivePopOver has run. That call must follow the matching multi-rate setup, because
 * it picks up the button and label that setup just created.
 */
package application.sampleTime;

import application.chartWindow.tabPanes.controls.MultirateArchivePopOver;
import application.chartWindow.tabPanes.controls.MultirateDummyComboBoxControl;
import application.chartWindow.tabPanes.controls.MultirateDummyControl;
import application.chartWindow.tabPanes.controls.MultirateDummyLabelHoverControl;
import application.chartWindow.tabPanes.controls.MultirateLivePopOver;
import application.chartWindow.tabPanes.controls.MultiratePopOver;
import application.chartWindow.tabPanes.controls.RecordingStreamSampling;
import application.chartWindow.tabPanes.controls.SampleAveragingComboBox;

import com.quarch.qc.utils.Utilities;

import dataSource.StreamSource;

import fixtures.FixtureChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

import properties.AppProperties;

import utils.javafx.QTooltip;

public class SampleTimeControl {

    /**
     * Owned by the caller; every setup method removes all of its children and adds new ones.
     */
    private final HBox controlHBox;
    /**
     * Combos keyed by group number; key 0 is the only one placed in the HBox. Each setup replaces
     * the map, so combos fetched earlier belong to the old layout.
     */
    private Map<Integer, ComboBox<String>> combos;
    private Button settingsButton;

    private Label groupSampleTimesLabel;
    /**
     * Stays null until one of the initialise methods runs; a single-rate setup does not reset it.
     */
    private MultiratePopOver multiratePopOver;

    private StreamSource streamSource;
    private List<Integer> grpNumbers;

    public SampleTimeControl(HBox controlHBox) {
        this.controlHBox = controlHBox;
    }

    /**
     * The null checks cover the first setup, when combos has never been assigned.
     */
    private void clearLive() {

        controlHBox.getChildren().clear();

        if(combos != null) {
            combos.clear();
        }
        if(grpNumbers != null) {
            grpNumbers.clear();
        }
    }

    /**
     * Creates one combo at key 0 with no settings button or pop-over; fields from an earlier
     * multi-rate setup keep their old values.
     */
    public void setupSingleRateControl() {
        clearLive();
        this.combos = new HashMap<>();

        controlHBox.setSpacing(5.0);
        controlHBox.setAlignment(Pos.CENTER_LEFT);

        Label label = new Label("Sample Time:");

        ComboBox<String> combo = new ComboBox<>();
        combo.setPrefHeight(22);
        combo.setMinHeight(30);
        combos.put(0, combo);

        controlHBox.getChildren().add(label);
        controlHBox.getChildren().add(combo);
    }

    /**
     * Needs a combo at key 0 from a prior setup, or combos.get returns null and this throws. Each
     * call appends another item, but the selection stays at index 0. The combo is made
     * mouse-transparent so the fixed archive rate cannot be changed by clicking.
     */
    public void setupSingleRateControlArchive(long sampleTime_nS) {

        ComboBox<String> cbSampleTime = combos.get(0);
        String sampleTimeLabelStr = Utilities.timeHumanReadable(sampleTime_nS, "nS", 3);
        cbSampleTime.getItems().add(sampleTimeLabelStr);
        cbSampleTime.getSelectionModel().select(0);
        cbSampleTime.setMouseTransparent(true);
    }


    /**
     * grpNumbers must contain 0, because only the combo for key 0 is added to the box; the other
     * groups' combos exist only in the map and reach the placeholder control through comboBoxes().
     */
    public void setupMultiRateControl(List<Integer> grpNumbers, boolean isMultirate) {
        clearLive();
        this.combos = new HashMap<>();

        controlHBox.setSpacing(5.0);
        controlHBox.setAlignment(Pos.CENTER_LEFT);

        Label label = new Label("Sample Time:");
        controlHBox.getChildren().add(label);

        for (Integer grpNumber : grpNumbers) {
            ComboBox<String> combo = new ComboBox<>();
            combo.setPrefHeight(22);
            combo.setMinHeight(30);
            combos.put(grpNumber, combo);
            // Hands each combo's editor to the shared key-event utility from AppProperties.
            AppProperties.getInstance().getKeyEventUtils().consumeKeyEvents(combo.getEditor());
        }

        controlHBox.getChildren().add(combos.get(0));

        int numGroups = grpNumbers.size();
        // The placeholder receives every group's combo, in the map's iteration order, plus the
        // group count; with grpNumbers [0, 1, 2], numGroups is 3.
        MultirateDummyControl multirateDummyControl = new MultirateDummyLabelHoverControl(comboBoxes(), Color.BLACK, numGroups, isMultirate);
        Node multirateDummyLabel = multirateDummyControl.dummyControl();

        controlHBox.getChildren().add(multirateDummyLabel);

        // Settings Button
        int buttonWH = 22;
        // Preferred and maximum size are both 22, so the button stays a 22 by 22 square.
        settingsButton = new Button();
        settingsButton.setPrefWidth(buttonWH);
        settingsButton.setPrefHeight(buttonWH);
        settingsButton.setMaxWidth(buttonWH);
        settingsButton.setMaxHeight(buttonWH);

        double factor = 1.0;
        double imageW = 20;
        double imageH = 20;
        double imageWidth = factor*imageW;
        double imageHeight = factor*imageH;
        // The image is requested at 20 by 20 (factor 1.0) with ratio kept and smoothing on.
        // requireNonNull fails here if the icon resource is not found, not later when it is drawn.
        Image settingsImage = new Image(Objects.requireNonNull(getClass().getResource("/application/icons/ic_settings_20px.png")).toExternalForm(), imageWidth,imageHeight,true, true);
        ImageView imageView = new ImageView(settingsImage);
        imageView.setPreserveRatio(true);
        imageView.setFitHeight(buttonWH);
        imageView.setFitWidth(buttonWH);
        settingsButton.setGraphic(imageView);

        settingsButton.setTooltip(new QTooltip("Multi-Rate Sample Averaging Settings"));

        controlHBox.getChildren().add(settingsButton);

        // multiratePopOver is read at click time, so initialiseLivePopOver must have run before
        // the first click, not before this handler is set.
        settingsButton.setOnAction(event -> {
            multiratePopOver.show(settingsButton);
        });

        // Created empty here and passed to the pop-over constructor in the initialise methods.
        groupSampleTimesLabel = new Label();
        controlHBox.getChildren().add(groupSampleTimesLabel);
    }

    /**
     * Needs the combo at key 0. It is wrapped in a 100-wide SampleAveragingComboBox and then set
     * to the initial averaging value. The wrapper object is not kept in a field.
     */
    public void setupToolbarMultiRateControl(String initialSampleAveraging, RecordingStreamSampling streamSampling) {

        ComboBox<String> toolbarSampleTimeComboBox = combos.get(0);
        int preferredWidth = 100;
        SampleAveragingComboBox toolbarSampleAveragingComboBox = new SampleAveragingComboBox(toolbarSampleTimeComboBox,
                                                        preferredWidth, initialSampleAveraging, streamSampling);
        toolbarSampleAveragingComboBox.getComboBox().setValue(initialSampleAveraging);
    }

    /**
     * Uses the current settingsButton and groupSampleTimesLabel, so call it after
     * setupMultiRateControl, not before.
     */
    public void initialiseLivePopOver(Map<Integer, RecordingStreamSampling> controls,
                                      Map<Integer, List<FixtureChannel>> groupFixtureChannels, List<String> deviceGroup) {
        multiratePopOver = new MultirateLivePopOver(settingsButton, groupSampleTimesLabel, controls, groupFixtureChannels, deviceGroup);
    }

    /**
     * Archive layout: same structure as the live one, but the group-0 combo holds one fixed
     * "Multi-Rate" entry and cannot be clicked. It is wrapped by a combo-box placeholder instead
     * of a hover label.
     */
    public void setupMultiRateControlArchive(List<Integer> grpNumbers, boolean isMultirate) {
        clearLive();
        this.combos = new HashMap<>();

        controlHBox.setSpacing(5.0);
        controlHBox.setAlignment(Pos.CENTER_LEFT);

        Label label = new Label("Sample Time:");
        controlHBox.getChildren().add(label);

        for (Integer grpNumber : grpNumbers) {
            ComboBox<String> combo = new ComboBox<>();
            combo.setPrefHeight(22);
            combo.setMinHeight(30);
            combos.put(grpNumber, combo);
            AppProperties.getInstance().getKeyEventUtils().consumeKeyEvents(combo.getEditor());
        }

        controlHBox.getChildren().add(combos.get(0));

        combos.get(0).getItems().add("Multi-Rate");
        combos.get(0).getSelectionModel().select(0);
        combos.get(0).setMouseTransparent(true);
        MultirateDummyControl multirateDummyControl = new MultirateDummyComboBoxControl(isMultirate, combos.get(0));
        Node multirateComboBox = multirateDummyControl.dummyControl();

        controlHBox.getChildren().add(multirateComboBox);

        // Settings Button
        int buttonWH = 22;
        settingsButton = new Button();
        settingsButton.setPrefWidth(buttonWH);
        settingsButton.setPrefHeight(buttonWH);
        settingsButton.setMaxWidth(buttonWH);
        settingsButton.setMaxHeight(buttonWH);

        double factor = 1.0;
        double imageW = 20;
        double imageH = 20;
        double imageWidth = factor*imageW;
        double imageHeight = factor*imageH;
        String imageURL = Objects.requireNonNull(getClass().getResource("/application/icons/ic_settings_20px.png")).toExternalForm();
        Image settingsImage = new Image(imageURL, imageWidth,imageHeight,true, true);
        ImageView imageView = new ImageView(settingsImage);
        imageView.setPreserveRatio(true);
        imageView.setFitHeight(buttonWH);
        imageView.setFitWidth(buttonWH);
        settingsButton.setGraphic(imageView);

        settingsButton.setTooltip(new QTooltip("Multi-Rate Sample Averaging Settings"));

        controlHBox.getChildren().add(settingsButton);

        // Same behaviour as the live handler: the pop-over is looked up when the button is
        // pressed.
        settingsButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent actionEvent) {
                multiratePopOver.show(settingsButton);
            }
        });

        groupSampleTimesLabel = new Label();
        controlHBox.getChildren().add(groupSampleTimesLabel);
    }

    /**
     * Pairs with setupMultiRateControlArchive, which must run first so the button and label exist.
     */
    public void initialiseArchivePopOver(StreamSource streamSource) {
        multiratePopOver = new MultirateArchivePopOver(settingsButton, groupSampleTimesLabel,
                                                       streamSource);
    }

    public ComboBox<String> getComboBox(int grpNumber) {
        return combos.get(grpNumber);
    }

    /**
     * Returns null both for a group number not in the map and for a combo with nothing selected.
     */
    public String getSelectedTime(int grpNumber) {
        ComboBox<String> grpCombo = getComboBox(grpNumber);
        if(grpCombo == null) {
            return null;
        }
        return grpCombo.getSelectionModel().getSelectedItem();
    }

    public String getSelectedTime() {
        return getSelectedTime(0);
    }

    /**
     * Returns a new list, so adding or removing entries does not change the map; the order follows
     * HashMap iteration, not the group numbers given.
     */
    public List<ComboBox<String>> comboBoxes() {
        List<ComboBox<String>> list = new ArrayList<>();
        for(Map.Entry<Integer, ComboBox<String>> comboBoxEntry : combos.entrySet() ) {
            list.add(comboBoxEntry.getValue());
        }
        return list;
    }

    /**
     * Needs an initialised pop-over; the result is a copy of its combo list.
     */
    public List<ComboBox<String>> getMultiRateComboBoxes() {
        return new ArrayList<>(multiratePopOver.comboBoxes());
    }

    /**
     * Disables the pop-over when one exists and every combo in the current map, including group
     * combos that are not shown in the box.
     */
    public void setDisable(boolean disable) {
        if(multiratePopOver != null) {
            multiratePopOver.setDisable(disable);
        }
        combos.values().forEach(box -> box.setDisable(disable));
    }

    /**
     * Returns a map only when both flags are true and the pop-over is the live type; for example,
     * an archive pop-over with isLive true still gives null.
     */
    public Map<Integer, ListView<String>> getGroupListViews(boolean isLive, boolean isMultirate) {
        if(isLive && isMultirate) {
            if(multiratePopOver instanceof MultirateLivePopOver) {
                return ((MultirateLivePopOver) multiratePopOver).getGroupListViews();
            }
        }
        return null;
    }

    public Label getGroupSampleTimesLabel() {
        return groupSampleTimesLabel;
    }
}
