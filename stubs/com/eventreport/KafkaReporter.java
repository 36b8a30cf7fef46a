// Stand-in for the event-report module of the game's native library (absent here): reports go nowhere.
package com.eventreport;

public class KafkaReporter {
    public static void TDlWKEGhnp(int type, String json) {
    }
}
