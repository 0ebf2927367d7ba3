/*
 * Names the sections of client behavior data; the private constructor means only nested classes
 * can extend it, and each one supplies its name through getName.
 */
package com.lorrovia.sdk.ubform.util.behavior;

public abstract class BehaviorSection {

    private BehaviorSection() {
    }

    public abstract String getName();

    public static final class ScreenshotAnnotationsSection extends BehaviorSection {
        private static String name = "screenshot_annotations";
        /**
         * Singleton whose name is the JSON key under which ClientBehaviorBuilder posts its data.
         */
        public static final BehaviorSection.ScreenshotAnnotationsSection INSTANCE = new BehaviorSection.ScreenshotAnnotationsSection();

        private ScreenshotAnnotationsSection() {
            this.name = "screenshot_annotations";
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
