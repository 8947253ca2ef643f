// Stand-in for the AndEngine GLES1 engine: nothing renders, so the ratio is not applied.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
