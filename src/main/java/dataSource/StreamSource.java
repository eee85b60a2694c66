/*
 * Carries each group's recorded sample time in nanoseconds, keyed by group number, exactly as
 * given to the constructor.
 */
package dataSource;

import java.util.Map;

public class StreamSource {

    private final Map<Integer, Long> groupSampleTimes_nS;

    public StreamSource(Map<Integer, Long> groupSampleTimes_nS) {
        this.groupSampleTimes_nS = groupSampleTimes_nS;
    }

    public Map<Integer, Long> getGroupSampleTimes_nS() {
        return groupSampleTimes_nS;
    }
}
