package com.lantelix.keyboard.common;

/*
 * This interface must be implemented by any class that wishes
 * to receive events of shake and acceleration of the device
 * (on all three axes).
 *
 */

public interface AccelerometerListener {

    /**
     * Called for every sensor event with the raw axis values.
     */
    public void onAccelerationChanged(float x, float y, float z);

    /**
     * Force is the summed axis change that passed the threshold.
     */
    public void onShake(float force);
}
