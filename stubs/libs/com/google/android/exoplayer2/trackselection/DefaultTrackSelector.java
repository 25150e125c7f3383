/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the default track selector with its parameters.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class Parameters {

        private Parameters() {
        }
    }

    public static final class ParametersBuilder {

        public Parameters build() {
            return new Parameters();
        }
    }

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    private Parameters parameters = new Parameters();

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }
}
