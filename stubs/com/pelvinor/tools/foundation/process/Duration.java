// Stand-in for the host class com.pelvinor.tools.foundation.process.Duration: a time interval in
// days, hours, minutes and seconds, optionally counted in business time.
package com.pelvinor.tools.foundation.process;

import com.pelvinor.tools.foundation.labels.Labels;

public class Duration {
    private long days, hours, minutes, seconds;
    private boolean businessTime;

    public Duration() {
    }

    public void setInterval(long days, long hours, long minutes, long seconds, boolean businessTime) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.businessTime = businessTime;
    }

    public long getDays() { return days; }

    public long getHours() { return hours; }

    public long getMinutes() { return minutes; }

    public long getSeconds() { return seconds; }

    public boolean isBusinessTime() { return businessTime; }

    // The "Designer.duration.value" label filled with the four amounts and the business-time text.
    public String toString() {
        Object[] params = { Long.valueOf(days), Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds),
                businessTime ? Labels.get("Designer.duration.", "business_time") : "" };
        return Labels.get("Designer.duration.", "value", params);
    }
}
