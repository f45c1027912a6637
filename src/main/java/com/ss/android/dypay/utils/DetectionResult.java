/*
 * Immutable value that pairs a detection flag with the top ComponentName, with field-based
 * equality, hashing and a readable string form.
 */
package com.ss.android.dypay.utils;

import android.content.ComponentName;

import unnamed.NullCheck;

/**
 * Detection result data class, holds whether a watched component was detected, and the actual top component.
 */
public final class DetectionResult {

    public final boolean detected;
    public final ComponentName topComponent;

    public DetectionResult(boolean detected, ComponentName topComponent) {
        this.detected = detected;
        this.topComponent = topComponent;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once; otherwise both fields must match, and topComponent
        // is compared through NullCheck.areEqual.
        if (this != other) {
            if (other instanceof DetectionResult) {
                DetectionResult src = (DetectionResult) other;
                if (detected != src.detected || !NullCheck.areEqual(topComponent, src.topComponent)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int detectedHash = detected ? 1 : 0;
        // The flag adds 31 when true and 0 when false, so a true result with a null component
        // hashes to 31 and a false one to 0.
        int result = (detectedHash != 0 ? 1 : detectedHash) * 31;
        return result + (topComponent != null ? topComponent.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Result(isDetected=" + detected + ", topComponent=" + topComponent + ")";
    }
}
