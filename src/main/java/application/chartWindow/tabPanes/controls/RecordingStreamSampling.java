/*
 * Holds one group's selectable sample averagings and the one currently chosen. The combos write
 * the choice here, and callers read it back from the same object.
 */
package application.chartWindow.tabPanes.controls;

import java.util.List;

public class RecordingStreamSampling {

    private final List<String> sampleAveragings;
    private String sampleAveraging;

    public RecordingStreamSampling(List<String> sampleAveragings, String sampleAveraging) {
        this.sampleAveragings = sampleAveragings;
        this.sampleAveraging = sampleAveraging;
    }

    public List<String> getSampleAveragings() {
        return sampleAveragings;
    }

    public String getSampleAveraging() {
        return sampleAveraging;
    }

    public void setSampleAveraging(String sampleAveraging) {
        this.sampleAveraging = sampleAveraging;
    }
}
