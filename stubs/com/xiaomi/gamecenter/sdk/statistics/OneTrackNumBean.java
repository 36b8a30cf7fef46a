// Stand-in for the game-center SDK's numbered tracking event.
package com.xiaomi.gamecenter.sdk.statistics;

public class OneTrackNumBean {
    public final int num;
    public final String eventType;
    public final String step;
    public final String exStack;

    OneTrackNumBean(Builder b) {
        num = b.num;
        eventType = b.eventType;
        step = b.step;
        exStack = b.exStack;
    }

    public static class Builder {
        private int num;
        private String eventType;
        private String step;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
