// Stand-in for the survey module of the game's native library (absent here): only its callback type.
package com.survey;

public class SurveyManager {
    public interface Listener {
        void onEvent(int id, String params1, String params2);
    }
}
