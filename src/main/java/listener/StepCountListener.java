/*
 * Callback given the current step count each time it changes.
 */
package listener;

public interface StepCountListener {
    void onStepCountChanged(int stepCount);
}
